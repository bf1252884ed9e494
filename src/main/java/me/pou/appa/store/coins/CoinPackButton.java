/*
 * Lays out one row of the coin shop from an Upgrade pack: coin icon, name, price text with cash
 * icon, and a buy button. All positions are fixed in the constructor from the scale, so draw only
 * paints and update does nothing. A click on the buy button plays the click sound and hands the
 * pack's purchase a PackBoughtAction with this row's index.
 */
package me.pou.appa.store.coins;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.RoundedLabel;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;

/**
 * A coin pack row: its name, its cash price (shown by its sku, as cash items are) and a buy
 * button. Buying goes through the pack's purchase, which starts the store's purchase flow
 * (App.startPurchaseFlow); only a paid purchase runs PackBoughtAction.
 */
public class CoinPackButton extends Element {

	private final CoinShopScreen shop;
	private final Upgrade pack;
	private final int index;
	private Sprite icon, cashIcon;
	private TextLabel nameLabel, priceLabel;
	private RoundedLabel buyButton;
	private float gap;

	public CoinPackButton(CoinShopScreen shop, Upgrade pack, int index) {
		// Base size 440 by 110; the layout below works from the inherited scale, width and height.
		super(shop, 440, 110);
		this.shop = shop;
		this.pack = pack;
		this.index = index;
		// One spacing unit, 5 scaled units, reused for the gaps in the row; at scale 1 the icon
		// sits at (65, 55).
		gap = 5 * scale;

		icon = new Sprite(AppUtils.loadImage("coin/coin.png"));
		icon.setPosition(50 * scale + 3 * gap, 50 * scale + gap);

		nameLabel = new TextLabel(pack.getLabel(), 28, Color.WHITE, 5, Color.BLACK, app.typeface, 195 * scale);
		nameLabel.setPosition(115 * scale, height / 2f);

		cashIcon = new Sprite(ItemList.cashIcon());
		// A pack with no sku gets an empty price label.
		priceLabel = new TextLabel(pack.sku != null ? pack.sku : "", 20, Color.BLACK, 4, Color.WHITE, app.typeface, 80 * scale);
		// Right aligned, so x is the right edge and the cash icon goes left of the text.
		priceLabel.setAlign(Paint.Align.RIGHT);
		priceLabel.setPosition(width - 20 * scale, 35 * scale);
		// At scale 1, with the price's right edge at 420 and text 60 wide, the cash icon ends at
		// 355 (420 - 60 - 5) and its top sits 20 above the label's y.
		cashIcon.snapTo(priceLabel.x - priceLabel.getTextWidth() - gap - cashIcon.width, priceLabel.y - 4 * gap);

		buyButton = new RoundedLabel(App.getString2(R.string.buy), 24, Color.GREEN, app.typeface, 105 * scale);
		// Buy button sits in the bottom right corner, 15 units from the right and 10 from the
		// bottom.
		buyButton.setPosition(width - 3 * gap - buyButton.width, height - 2 * gap - buyButton.height);
	}

	@Override
	public void update(double dt) {
	}

	@Override
	public void onClick(float x, float y) {
		// Only the buy button reacts; a click elsewhere in the row does nothing.
		if (buyButton.containsPoint(x, y)) {
			app.soundManager.play(Sounds.click);
			// The index goes to PackBoughtAction so the paid result can be tied back to this row.
			pack.purchase(app, state, view, shop, new PackBoughtAction(shop, index));
		}
	}

	@Override
	public void draw(Canvas canvas) {
		icon.drawTransformed(canvas);
		nameLabel.draw(canvas);
		cashIcon.drawTransformed(canvas);
		priceLabel.draw(canvas);
		buyButton.draw(canvas);
	}

}
