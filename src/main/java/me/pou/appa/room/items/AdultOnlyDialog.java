/*
 * A dialog showing an "Adult Only!" message with a close button, an optional back button and an
 * "Adult Potion" button. onTouch tests them in that order. Close clears the screen and back
 * returns to the parent control. The potion button either uses an owned potion with id 7 or opens
 * the potion list. layout must run before draw, because it places every part and creates the
 * wrapped description text that draw paints. setBounds, update, onDrag and onRelease do nothing.
 */
package me.pou.appa.room.items;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.store.potions.PotionList;
import me.pou.appa.potion.AdultPotion;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.MultiLineText;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Control;

public class AdultOnlyDialog extends Control{
	private TextLabel title;
	private RoundedLabel potionLabel;
	private Sprite closeButton;
	private Sprite backButton;
	/**
	 * Built in layout rather than in the constructor, because its wrap width depends on the
	 * dialog's size.
	 */
	private MultiLineText adultText;
	
	public AdultOnlyDialog(App app, PetState state, AppView view, Control c) {
		super(app, state, view, c, true);
		title = new TextLabel("Adult Only!", 35, Color.WHITE, 6, Color.RED, app.typeface);
		title.setAlign(Paint.Align.CENTER);
		// A back button exists only when a parent control is given; without one the dialog offers
		// only close and the potion button.
		if(c!=null)
			backButton = new Sprite(AppUtils.loadImage("dialog/back.png"));
		closeButton = new Sprite(AppUtils.loadImage("dialog/close.png"));
		potionLabel = new RoundedLabel("Adult Potion", 25, (int)0xFFCD3FCB, app.typeface);
	}

	public void setBounds(float left, float top, float right, float bottom) {
		
	}

	public void draw(Canvas c) {
		super.draw(c);
		title.draw(c);
		adultText.draw(c);
		if(backButton!=null)
			backButton.drawTransformed(c);
		closeButton.drawTransformed(c);
		potionLabel.draw(c);
	}

	public void update(double tpf) {
		
	}

	/**
	 * The first part that is hit plays a click and consumes the touch; a touch outside all three
	 * returns false.
	 */
	public boolean onTouch(float x, float y) {
		if(closeButton.checkTouch(x, y, false)){
			app.soundManager.play(Sounds.click);
			view.clearScreen();
			return true;
		}
		if(backButton!=null && backButton.checkTouch(x, y, false)){
			app.soundManager.play(Sounds.click);
			view.setScreen(parent);
			return true;
		}
		if(potionLabel.containsPoint(x, y)){
			app.soundManager.play(Sounds.click);
			((RoomView)view).setState(3);
			// put an owned adult potion on the counter, otherwise open the potion list
			if(((AdultPotion)state.potions.findById(7)).getBalance()>0){
				// The owned potion is added to the state's potion items, the room's fun colour is
				// updated and the dialog closes.
				state.potionItems.add(7);
				((RoomView)view).updateFunColor();
				view.clearScreen();
			}else
				view.setScreen(new PotionList(app, state, view, this));
			return true;
		}
		return false;
	}

	public void onDrag(float x, float y) {
		
	}

	public void onRelease() {
		
	}
	/**
	 * Fits a square with the smaller view side, less zeroMargin on each side, centred in the view.
	 * For example, an 800x480 view with zeroMargin 20 gives a 440-wide square from x 180 to 620
	 * and y 20 to 460.
	 */
	public void layout() {
		centerX = view.width/2.0f;
		centerY = view.height/2.0f;
		float width = view.width;
		if(view.height<view.width)
			width = view.height;
		left = centerX - (width-zeroMargin*2)/2;
		right = centerX + (width-zeroMargin*2)/2;
		top = centerY - (width-zeroMargin*2)/2;
		bottom = centerY + (width-zeroMargin*2)/2;
		title.setPosition(centerX, top+smallMargin*5);
		if(backButton!=null)
			backButton.snapTo(left+largeMargin, top+smallMargin);
		closeButton.snapTo(right-largeMargin-closeButton.width, top+smallMargin);
    	// Centres the potion button horizontally, 30 scaled units above the square's bottom edge.
    	potionLabel.setPosition(centerX-potionLabel.width/2, bottom-30*scale-potionLabel.height);
    	// A new text is made on each layout, wrapping both description strings to the square's
    	// width minus a large margin on each side.
    	adultText = new MultiLineText(app.getResources().getString(R.string.adultGaugeDesc1)+" "+app.getResources().getString(R.string.adultGaugeDesc2), right-left-largeMargin*2, Layout.Alignment.ALIGN_CENTER,
    			35, Color.YELLOW, 6, Color.BLACK, app.typeface);
    	// center the text between the title area and the potion button
    	adultText.setPosition(left+largeMargin, top+60*scale+(potionLabel.getTop()-(top+60*scale))/2-adultText.getHeight()/2);
	}
}
