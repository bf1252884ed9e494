/*
 * A colour card that shows one owned body colour with its label centred on the swatch. Tapping it
 * makes that colour the selection in the saved state and on the avatar, then closes the menu.
 */
package me.pou.appa.room.body;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.bodycolor.BodyColorSlot;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class BodyColorItem extends ColorCard {
	private BodyColorSlot bodyColor;
	private Avatar avatar;
	private TextLabel colorText;

	public BodyColorItem(ScrollList list, BodyColorSlot slot, Avatar avatar) {
		// the stored colour gets a full alpha channel added
		super(list, 215, 170, Color.BLACK + slot.getBodyColor()
				.color, true);

		this.bodyColor = slot;
		this.avatar = avatar;

		colorText = new TextLabel(slot.getBodyColor().getLabel(), 25.0F,
				Color.WHITE, 5.0F, Color.BLACK, list.app.typeface);
		colorText.setAlign(Paint.Align.CENTER);
		// The label is centred across the card, with its baseline ten scaled units below the
		// middle.
		colorText.setPosition((float)width / 2,
				(float)height / 2 + 10 * scale);
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		// The choice is recorded in the state and also applied to the avatar, so both agree before
		// the screen is cleared.
		state.bodyColor.selected = bodyColor;
		avatar.setBodyColor(bodyColor);
		view.clearScreen();
	}

	@Override
	public void draw(Canvas canvas) {
		// The card is drawn first so that the label paints over the swatch.
		super.draw(canvas);

		colorText.draw(canvas);
	}

}
