/*
 * A coloured card for one wheel node in a shop list. It shows the brand name, a status icon and a
 * price or status text, and a click opens a WheelBuyScreen for the node with the shared siblings
 * list. updateLabels decides which icon and text apply, and it can be called again after a
 * purchase to refresh them.
 */
package me.pou.appa.g.g.wheels;

import android.graphics.Canvas;
import android.graphics.Color;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.outside.OutsideItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class WheelCard extends ColorCard
{

	private OutsideItem vehicle;

	public WheelCard(ScrollList parent, ArrayList siblings, PurchaseItem item, OutsideItem vehicle)
	{
		// The card background colour comes from the wheel's brand image id, which is taken from
		// its colour index.
		super(parent, 215, 100, ((WheelItem) item.context).getBrandImageId(), false);

		this.siblings = siblings;
		wheel = item;
		this.vehicle = vehicle;
		nameLabel = new TextLabel(((WheelItem) item.context).getBrandName(), 30, Color.WHITE, 5, 0xff000000, app.typeface);
		// The name is placed 10 scaled units from the left edge and 10 units above the vertical
		// middle. Both the icon and the price are positioned relative to it.
		nameLabel.setPosition(10 * scale, height / 2f - 10 * scale);
		iconImage = new Sprite(null);
		priceLabel = new TextLabel("", 25, Color.WHITE, 4, Color.BLACK, app.typeface);

		updateLabels();
	}

	private ArrayList siblings;
	private PurchaseItem wheel;
	private TextLabel nameLabel;
	private Sprite iconImage;
	private TextLabel priceLabel;

	@Override
	public void update(double dt)
	{

	}

	@Override
	public void onClick(float x, float y)
	{
		app.soundManager.play(Sounds.CLICK);
		view.setScreen(new WheelBuyScreen(app, state, view, list, siblings, wheel, vehicle));
	}

	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);

		nameLabel.draw(canvas);
		iconImage.drawTransformed(canvas);
		priceLabel.draw(canvas);
	}

	/**
	 * The checks run in priority order: owned, then level-locked, then coin price, then cash. Only
	 * the first matching case sets the icon and text.
	 */
	public void updateLabels()
	{
		int price = wheel.getPrice();
		if(wheel.isOwned())
		{
			iconImage.setBitmap(ItemList.ownedIcon());
			priceLabel.setText(App.getString2(R.string.gr_owned));
		}
		else if(wheel.isLevelLocked(state))
		{
			iconImage.setBitmap(ItemList.lockIcon());
			int limit = wheel.getLimit();
			// If the required level is higher than the levelCurve value, the gr_other text is
			// shown instead of a number. For example, a limit of 12 against a curve value of 10
			// shows gr_other, while a limit of 8 shows the grLevel text followed by 8.
			priceLabel.setText(limit > PetState.levelCurve.getValue() ? App.getString2(R.string.gr_other): App.getString2(R.string.grLevel) + " " + limit);
		}
		else if(price >= 0)
		{
			// A non-negative price is shown as a plain coin number. A negative price falls through
			// to the cash icon and the context subtitle.
			iconImage.setBitmap(ItemList.coinIcon());
			priceLabel.setText(price + "");
		}
		else
		{
			iconImage.setBitmap(ItemList.cashIcon());
			priceLabel.setText(wheel.context.getSubtitle());
		}
		// Positioning happens after the bitmap is set so the icon's current size is used. The
		// price text goes 5 units right of the icon, with its baseline 2 units above the icon's
		// bottom.
		iconImage.snapTo(nameLabel.x, nameLabel.y + 20 * scale);
		priceLabel.setPosition(iconImage.x + iconImage.width + 5 * scale, iconImage.y + iconImage.height - 2 * scale);
	}
}
