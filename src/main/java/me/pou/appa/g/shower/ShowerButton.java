/*
 * A list row for one Shower that shows its bitmap at the left, its label, and a status icon with a
 * caption, and opens an unlock dialog or the shower purchase screen when tapped. refresh chooses
 * the icon and caption. It runs from the constructor and again from ShowerButtonCallback after
 * unlocking. updateView sets the image later, from ShowerRefreshThread.
 */
package me.pou.appa.g.shower;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.ActionHolder;
import me.pou.appa.creature.ResultDialog;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class ShowerButton extends Element {

	private TextLabel title;
	private TextLabel caption;
	private Sprite background;
	private Sprite icon;

	private Shower shower;
	
	public ShowerButton(ScrollList list, Shower shower) {
		super(list, 440f, 110f);

		this.shower = shower;
		background = new Sprite(null);

		title = new TextLabel(shower.getLabel(list.app),
				26f, Color.WHITE, 5f, Color.BLACK, list.app.typeface);		
		// The title starts 120 scaled units from the left, leaving room for the image that
		// updateView centers at 60 scaled units.
		title.setPosition( 120f*scale, height / 2f);				
		
		refresh();
	}

	final void refresh() {
		
		// A row counts as purchasable only with a balance of zero or less and a nonzero coin cost;
		// otherwise it shows as owned.
		if (shower.getBalance() <= 0 && shower.costCoins.getValue() != 0) {
			if (shower.locked) {
				icon = new Sprite(ItemList.lockIcon());			
				
				// With a gem price of 20, a level curve value below 20 shows locked, and 20 or
				// more shows the unlock-on-level text followed by 20.
				caption = new TextLabel(shower.costGems.getValue() > PetState.levelCurve.getValue() ? App.getString2(R.string.locked) : App.getString2(R.string.unlock_on_level)+" "+shower.costGems.getValue(), 20f, Color.WHITE, 4f, Color.BLACK, app.typeface);
				
			} else if (shower.costCoins.getValue() > 0) {
				icon = new Sprite(ItemList.coinIcon());			
				
				caption = new TextLabel(""+shower.costCoins.getValue(), 20f, Color.WHITE, 4f, Color.BLACK, app.typeface);							
			} else {

				icon = new Sprite(ItemList.cashIcon());			
				
				// A negative coin cost reaches this branch and shows the sku.
				caption = new TextLabel(shower.sku, 20f, Color.WHITE, 4f, Color.BLACK, app.typeface);							
			}
		} else {			
				icon = new Sprite(ItemList.ownedIcon());						
				caption = new TextLabel(App.getString2(R.string.owned_lowercase), 20f, Color.WHITE, 4f, Color.BLACK, app.typeface);											
		} 
		
		
		// Compared with SceneButton, the icon sits 10 rather than 20 scaled units below the title,
		// and the caption 6 rather than 2 above the icon's bottom.
		icon.snapTo(title.x, title.y+10f*scale);
		caption.setPosition(icon.x+icon.width+5f*scale, icon.y+icon.height-6f*scale);
	}
	
	@Override
	public void update(double delta) {			
	}
	
	@Override
	public void onClick(float x, float y) {
		
		app.soundManager.play(Sounds.CLICK);
		
		// A locked shower gets a ResultDialog whose callback refreshes this row; an unlocked one
		// opens ShowerScreen with the current view.
		if (shower.locked) {
			view.setScreen(new ResultDialog(app, state,view,list, 
					new ActionHolder(shower, new ShowerButtonCallback(this)
					)));
		} else 
			view.setScreen(new ShowerScreen(app, state, view, list, shower));
	}
	
	@Override
	public void draw(Canvas canvas) {		
		background.drawTransformed(canvas);
		title.draw(canvas);				
		icon.drawTransformed(canvas);		
		caption.draw(canvas);		
	}


	public void updateView() {
		this.background.setBitmap(shower.getBitmap(app));
		this.background.setPosition(60f*scale, height / 2f);
	}	
}
