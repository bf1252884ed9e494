/*
 * Shows one row of the pillow list: a preview image, the name, and a status icon with a label.
 * load fills these from the item and sets ready only at the end, so draw paints nothing until
 * loading is done. Clicking opens PillowSelector for the item.
 */
package me.pou.appa.pillow;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class PillowCell extends Element {

	private boolean ready;
	private PillowItem item;
	private PillowContext context;
	private Sprite image;
	private TextLabel nameLabel;
	private Sprite icon;	
	private TextLabel countLabel;
	
	public PillowCell(ScrollList l, PillowItem i, PillowContext c) {
		super(l, 440, 100);
		item = i;
		context = c;
		image = new Sprite(null);
		nameLabel = new TextLabel("", 30.0F, Color.WHITE, 6.0F, Color.BLACK,
				l.app.typeface, 175 * scale);
		icon = new Sprite(null);
		countLabel = new TextLabel("", 25.0F, Color.WHITE, 4.0F, Color.BLACK,
				app.typeface);
	}

	@Override
	public void update(double delta) {}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		view.setScreen(new PillowSelector(app, state, view, list, item, context));
	}

	@Override
	public void draw(Canvas canvas) {
		if (ready) {
			image.drawTransformed(canvas);
			nameLabel.draw(canvas);
			icon.drawTransformed(canvas);
			countLabel.draw(canvas);
		}
	}

	/**
	 * Called from PillowLoader's thread. The name label is positioned before updateLabels, which
	 * places the icon relative to it.
	 */
	public void load() {
		Pillow level = item.getPillow();
		image.setBitmap(level.getBitmap(true));
		image.snapTo(15 * scale, (height / 2.0F) - (image.height / 2.0F));
		nameLabel.setText(level.getName());
		nameLabel.setPosition(image.x + image.width + (10 * scale),
				(height / 2.0F) - (10 * scale));
		updateLabels();
		ready = true;
	}
	
	/**
	 * The checks run in order: owned, then locked by level, then price. "Max" is shown when the
	 * required level is above the current level curve value. A negative price shows the cash icon
	 * with the context subtitle.
	 */
	public void updateLabels() {
		final int price = item.getPrice();
		if (item.isOwned()) {
			icon.setBitmap(ItemList.ownedIcon());
			countLabel.setText(App.getString2(R.string.Selected));
		}
		else if (item.isLevelLocked(state)) {
			icon.setBitmap(ItemList.lockIcon());
			final int limit = item.getLimit();
			countLabel.setText((limit > PetState.levelCurve.getValue()) ?
					App.getString2(R.string.Max) :
						(App.getString2(R.string.Level) + " " + limit));
		}
		else {
			if (price >= 0) {
				icon.setBitmap(ItemList.coinIcon());
				countLabel.setText(price + "");
			}
			else {
				icon.setBitmap(ItemList.cashIcon());
				countLabel.setText(item.context.getSubtitle());
			}
		}
		icon.snapTo(nameLabel.x, nameLabel.y + (20 * scale));
		countLabel.setPosition(icon.x + icon.width + (5 * scale),
				icon.y + icon.height - (2 * scale));
	}
}
