/*
 * Scrolling-list row for one potion, showing its icon and owned count, name, description, a price
 * or level requirement, and a Use or Unlock button. refresh() sets the button text, colour, status
 * icon and price text from the potion's lock and price and repositions them; it runs at
 * construction and again through PotionRefreshListener after the unlock dialog. Only clicks inside
 * the button act: a locked potion opens the unlock ResultDialog, and otherwise purchase runs with
 * a PotionUseListener that updates the count and sets the button's alpha to 0, from which update()
 * fades it each frame.
 */
package me.pou.appa.store.potions;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.ActionHolder;
import me.pou.appa.creature.ResultDialog;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class PotionButton extends Element {

	Potion potion;
	TextLabel countLabel;
	RoundedLabel useButton;
	private Sprite icon, statusIcon;
	private TextLabel nameLabel, descLabel, priceLabel;
	private float gap;

	public PotionButton(ScrollList list, Potion Potion) {
		super(list, 440, 110);
		this.potion = Potion;
		// gap is the base spacing unit, five scaled pixels, used for most of the offsets below.
		gap = 5 * scale;

		Bitmap image = potion.loadImage(app);
		icon = new Sprite(image);
		icon.setPosition(50 * scale + 3 * gap, 50 * scale + gap);

		int n = Potion.getBalance();
		// A balance of zero or less shows no text; a balance of 3 shows "x3".
		countLabel = new TextLabel(n > 0 ? "x" + n : "", 20, Color.BLACK, 3, Color.WHITE,
				list.app.typeface);
		countLabel.setPosition(icon.x + icon.width + 5 * scale, icon.y + icon.height - gap);

		nameLabel = new TextLabel(Potion.getName(), 28, Color.WHITE, 5, Color.BLACK,
				list.app.typeface, 195 * scale);

		nameLabel.setPosition(115 * scale, height / 2f - 2 * gap);

		descLabel = new TextLabel(Potion.getDescription(), 20, Color.BLACK, 4, Color.WHITE,
				list.app.typeface, 195 * scale);

		descLabel.setPosition(nameLabel.x, nameLabel.y + 5 * gap);

		useButton = new RoundedLabel("", 24, Color.GREEN, list.app.typeface, 105 * scale);

		statusIcon = new Sprite(null);
		priceLabel = new TextLabel("", 20, Color.BLACK, 4, Color.WHITE, app.typeface, 80 * scale);
		// Right alignment makes x the text's right edge, 20 scaled pixels in from the card edge;
		// refresh places statusIcon leftward from that edge.
		priceLabel.setAlign(Paint.Align.RIGHT);

		// align to right
		priceLabel.setPosition(width - 20 * scale, 35 * scale);
		refresh();
	}

	final void refresh() {
		/* select button title */
		if (potion.locked) {
			useButton.setText(App.getString2(R.string.unlock));
			useButton.setColor(Color.YELLOW);
			statusIcon.setBitmap(ItemList.lockIcon());

			int gemsCost = potion.costGems.get();
			// As in PoolButton, costGems is compared with levelCurve: above it the label asks for
			// more levels, otherwise it reads "require level" and the number.
			priceLabel.setText(gemsCost > PetState.levelCurve.get() ? App
					.getString2(R.string.more_levels) : App
					.getString2(R.string.require_level) + " " + gemsCost);

		} else {
			useButton.setText(App.getString2(R.string.use));
			useButton.setColor(Color.GREEN);
			// A coin price of zero or more shows the coin icon and amount; only a negative coin
			// price shows the SKU with the cash icon.
			if (potion.costCoins.get() >= 0) {
				statusIcon.setBitmap(ItemList.coinIcon());
				priceLabel.setText(potion.costCoins.get() + "");
			} else {
				statusIcon.setBitmap(ItemList.cashIcon());
				priceLabel.setText(potion.sku);
			}
		}

		// Places the button at the bottom right of the card, inset by three gaps horizontally and
		// two vertically.
		useButton.setPosition(width - 3 * gap - useButton.width, height - 2 * gap - useButton.height);
		useButton.fadeStep = 5;


		// Uses the current text width, so the icon sits one gap to the left of whatever price or
		// level text was just set.
		statusIcon.snapTo(priceLabel.x - priceLabel.getTextWidth() - gap - statusIcon.width, priceLabel.y - 4 * gap);
	}

	@Override
	public void update(double dt) {
		useButton.fade();
	}

	@Override
	public void onClick(float x, float y) {
		if (useButton.containsPoint(x, y)) {
			app.soundManager.play(Sounds.buttonSound);

			if (potion.locked) {

				ActionHolder ah = new ActionHolder(potion, new PotionRefreshListener(this));
				view.setScreen(new ResultDialog(app, state, view, list, ah));

			} else {
				potion.purchase(app, state, view, list, new PotionUseListener(this));
			}

		}
	}

	@Override
	public void draw(Canvas canvas) {
		icon.drawTransformed(canvas);
		countLabel.draw(canvas);
		nameLabel.draw(canvas);
		descLabel.draw(canvas);
		statusIcon.drawTransformed(canvas);
		priceLabel.draw(canvas);
		useButton.draw(canvas);
	}

}
