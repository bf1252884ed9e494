/*
 * Card filled with an eye color. It shows the color's name, an icon and a value text for owned,
 * level-locked, coin or cash status. A click opens an EyeColorDialog for the entry. The screen
 * calls refresh again when it is dismissed.
 */
package me.pou.appa.eyes.colors;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class EyeColorView extends ColorCard {

	private EyeColorEntry entry;
	private TextLabel titleLabel;
	private TextLabel valueLabel;
	private Sprite icon;
	private EyeColorsState colorState;

	public EyeColorView(ScrollList list, EyeColorEntry entry,
			EyeColorsState colorState) {
		// Adding 0xff000000 makes the RGB opaque: 0x917144 becomes 0xff917144.
		super(list, 215, 100, 0xff000000 + entry.getColor()
				.color(), false);
		this.entry = entry;
		this.colorState = colorState;
		titleLabel = new TextLabel(entry.getColor().label(), 30, -1, 5, 0xff000000,
				this.app.typeface);
		// The title sits 10 * scale above the card's vertical middle.
		titleLabel.setPosition(10 * scale, this.height / 2.0F - 10 * scale);
		icon = new Sprite(null);
		valueLabel = new TextLabel("", 25, -1, 4, 0xff000000, this.app.typeface);
		// refresh needs the icon and both labels, so it runs last.
		this.refresh();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		titleLabel.draw(canvas);
		this.icon.drawTransformed(canvas);
		this.valueLabel.draw(canvas);
	}

	public void refresh() {
		int cost = entry.getPrice();
		// Ownership is checked first, then the level lock, then the price.
		if (entry.isOwned()) {
			this.icon.setBitmap(ItemList.ownedIcon());
			this.valueLabel.setText(App.getString2(R.string.text_owned));
		} else if (entry.isLevelLocked(state)) {
			this.icon.setBitmap(ItemList.lockIcon());
			int lvl = entry.getLimit();
			// A required level above the curve's highest value shows the max-unlocked text;
			// otherwise the unlock text is followed by the level number.
			this.valueLabel
					.setText(lvl > PetState.levelCurve.getValue() ? App
							.getString2(R.string.text_max_unlocked) : App
							.getString2(R.string.text_unlocked_level)
							+ " "
							+ lvl);
		} else if (cost >= 0) {
			this.icon.setBitmap(ItemList.coinIcon());
			this.valueLabel.setText(cost + "");
		} else {
			this.icon.setBitmap(ItemList.cashIcon());
			this.valueLabel.setText(entry.context.getSubtitle());
		}
		// The icon goes 20 * scale below the title. The value label sits 5 * scale to its right,
		// with its baseline 2 * scale above the icon's bottom.
		this.icon.snapTo(titleLabel.x, titleLabel.y + 20 * scale);
		this.valueLabel.setPosition(icon.x + icon.width + 5 * scale, icon.y
				+ icon.height - 2 * scale);
	}

	@Override
	public void onClick(float gx, float gy) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new EyeColorDialog(app, state, view, list,
				entry, colorState));
	}

}
