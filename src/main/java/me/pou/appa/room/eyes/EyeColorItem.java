/*
 * A colour card for one owned iris colour with its label centred on the swatch. A tap stores the
 * choice in state.fridge, recolours the avatar's irises and closes the menu.
 */
package me.pou.appa.room.eyes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.eyes.colors.EyeColorEntry;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class EyeColorItem extends ColorCard {
	private EyeColorEntry eyeColor;
	private Avatar avatar;
	private TextLabel colorText;

	public EyeColorItem(ScrollList list, EyeColorEntry entry, Avatar avatar) {
		// the stored colour gets a full alpha channel added
		super(list, 215, 170,
				Color.BLACK + entry.getColor().color(), true);

		eyeColor = entry;
		this.avatar = avatar;

		colorText = new TextLabel(entry.getColor().getLabel(), 25.0F,
				Color.WHITE, 5.0F, Color.BLACK, list.app.typeface);
		colorText.setAlign(Paint.Align.CENTER);
		// The label is centred across the card, with its baseline ten scaled units below the
		// middle.
		colorText.setPosition((float) width / 2,
				(float) height / 2 + 10 * scale);
	}

	@Override
	public void onClick(float tx, float ty) {
		app.soundManager.play(Sounds.click);
		state.fridge.selected = eyeColor;
		avatar.eyes.setIrisColor(eyeColor);
		view.clearScreen();
	}

	@Override
	public void draw(Canvas canvas) {
		// The card is drawn first so that the label paints over the swatch.
		super.draw(canvas);

		colorText.draw(canvas);
	}

}
