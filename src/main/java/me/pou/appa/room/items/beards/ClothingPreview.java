/*
 * A list card showing one beard item's bitmap inside a thin border. PreviewLoader's thread sets
 * the bitmap later through updatePreview. A click wears the item and records it as selected when
 * state.size is at least 1. Otherwise the click opens the AdultOnlyDialog with this list as
 * parent.
 */
package me.pou.appa.room.items.beards;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.beard.Beard;
import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.AdultOnlyDialog;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class ClothingPreview extends Element{
	private Sprite preview;
	private Avatar wardrobe;
	private PurchaseItem item;
	private Paint borderPaint;

	public ClothingPreview(ScrollList list, PurchaseItem item, Avatar wardrobe) {
		super(list, 215, 170);
		this.item = item;
		this.wardrobe = wardrobe;
		preview = new Sprite(null);
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(scale);
	}

	// loads the bitmap and shrinks it to fit inside the card with a margin
	public void updatePreview() {
		preview.setBitmap(((Beard)item.context).getBitmap());
		preview.setPosition(width/2.0f, height/2.0f);
		// Scales so that the bitmap plus a 30-unit scaled margin fits. For example, card width 215
		// and bitmap width 400 at scale 1 gives 430 > 215, so both axes scale by 0.5. The height
		// test runs only when the width already fits.
		if(preview.width+scale*30>width){
			float fit = width/(preview.width+scale*30);
			preview.setScale(fit, fit);
			preview.enableFiltering();
		}else if(preview.height+scale*30>height){
			float fit = height/(preview.height+scale*30);
			preview.setScale(fit, fit);
			preview.enableFiltering();
		}
	}
	public void update(double tpf) {	
	}

	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		if(state.size>=1){
			state.hairstyles.selected = item;
			wardrobe.setBeard((PurchaseItem)item);
			view.clearScreen();
		}else
			view.setScreen(new AdultOnlyDialog(app, state, view, list));
	}

	public void draw(Canvas c) {
		preview.drawTransformed(c);
		// The border is inset by one scaled unit so that a stroke of that width stays inside the
		// card.
		c.drawRect(scale,scale,width-scale,height-scale, borderPaint);
	}
}
