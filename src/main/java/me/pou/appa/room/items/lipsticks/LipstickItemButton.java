/*
 * Colour card for one lipstick, filled with the item's colour and labelled with the style name for
 * its tier. A tap stores the item in state.lipsticks.selectedItem, applies it to the avatar's
 * needle and closes the screen.
 */
package me.pou.appa.room.items.lipsticks;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.g.o.lipsticks.LipstickItem;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.graphics.TextLabel;

public class LipstickItemButton extends ColorCard {
	
	private LipstickItem item;
	private TextLabel label;
	private Avatar listener;
	
	public LipstickItemButton(ScrollList list, LipstickItem item, Avatar listener) {
		super(list, 215, 170, item.getColor(), true);
		this.item = item;
		this.listener = listener;
		
		// The style name comes from a resource looked up by tier. It is centred horizontally and
		// placed 10 scale units below the card's centre.
		label = new TextLabel(list.app.getResourceString(LipstickItem.getStyleName(item.tier)), 25, Color.WHITE, 5, Color.BLACK, list.app.typeface);
		label.setAlign(Paint.Align.CENTER);
		label.setPosition(width/2, (height/2)+(10*scale));
	}

	@Override
	public void update(double dt) {
		// nothing to update here.
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		
		// Unlike the headband and mask tiles, this tap has no size check before equipping.
		state.lipsticks.selectedItem = item;
		listener.needle.applyStyle(item);
		
		view.clearScreen();
	}

	@Override
	public void draw(Canvas canvas) {
		// The card is drawn first so that the label lands on top of it.
		super.draw(canvas);
		label.draw(canvas);
	}
}
