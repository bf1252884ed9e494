/*
 * A colour card in a mustache list that shows one item's name plus either its price or that it is
 * owned, and opens an unlock dialog or the selection dialog when tapped. The constructor builds
 * the title once and then calls rebuildLabels to pick the icon and price text. A
 * MustacheRefreshListener handed to the unlock dialog can call rebuildLabels again so the card
 * shows the item's new state.
 */
package me.pou.appa.g.o.mustaches;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.ActionHolder;
import me.pou.appa.creature.ResultDialog;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.ColorCard;
import me.pou.appa.ui.view.ScrollList;

public class MustacheEntry extends ColorCard
{
	private MustacheItem item;
	private Avatar owner;
	private TextLabel titleLabel;
	private TextLabel priceLabel;
	private Sprite icon;

	public MustacheEntry(ScrollList superior, MustacheItem item, Avatar owner)
	{
		// The card colour comes straight from the ball palette for the item's level, with no fixed
		// overrides for any level.
		super(superior, 215, 100, BallColors.ballColor(item.getLevel()), false);
		
		this.item = item;
		this.owner = owner;
		
		titleLabel = new TextLabel(item.getLabel(superior.app), 30, 0xffffffff, 5, 0xff000000, app.typeface);
		// The title sits 10 scaled units from the left and 10 above the vertical middle;
		// rebuildLabels places the icon and price relative to it, so it must be set first.
		titleLabel.setPosition(10 * scale, (height / 2.0F) - 10 * scale);
		
		rebuildLabels();
	}
	
	/**
	 * Cases are tried in order: owned (balance above zero, or a coin cost of zero), locked, coin
	 * price, then the cash SKU. Example: balance 0, costCoins 199, not locked gives the coin icon
	 * and the text "199".
	 */
	final void rebuildLabels()
	{
		if(item.getBalance() > 0 || item.costCoins.get() == 0)
		{
			icon = new Sprite(ItemList.ownedIcon());
			priceLabel = new TextLabel(App.localize(R.string.ui_owned), 25, 0xffffffff, 4, 0xff000000, app.typeface);
		}
		else if(item.locked)
		{
			icon = new Sprite(ItemList.lockIcon());
			
			String label;
			
			// When the gem cost is above PetState.levelCurve the label just says locked; otherwise
			// it shows the ui_balls text and the gem count.
			if(item.costGems.get() > PetState.levelCurve.get())
				label = App.localize(R.string.ui_locked);
			else
				label = "" + App.localize(R.string.ui_balls) + " " + item.costGems.get();
			
			priceLabel = new TextLabel(label, 25, 0xffffffff, 4, 0xff000000, app.typeface);
		}
		else if(item.costCoins.get() > 0)
		{
			icon = new Sprite(ItemList.coinIcon());
			priceLabel = new TextLabel("" + item.costCoins.get(), 25, 0xffffffff, 4, 0xff000000, app.typeface);
		}
		else
		{
			icon = new Sprite(ItemList.cashIcon());
			priceLabel = new TextLabel(item.sku, 25, 0xffffffff, 4, 0xff000000, app.typeface);
		}
	
		// The icon goes 20 scaled units below the title, and the price text 5 units to its right
		// with y 2 units above the icon's bottom edge.
		icon.snapTo(titleLabel.x, titleLabel.y + 20 * scale);
		priceLabel.setPosition(icon.x + icon.width + 5 * scale, icon.y + icon.height - 2 * scale);
	}

	@Override
	public void onClick(float x, float y)
	{
		app.soundManager.play(Sounds.click);
		
		// Locked items open the unlock dialog instead of the selector; the listener lets that
		// dialog refresh this card's labels.
		if(item.locked)
		{
			view.setScreen(new ResultDialog(app, state, view, list, new ActionHolder(item, new MustacheRefreshListener(this))));
		}
		else
		{
			view.setScreen(new MustacheSelector(app, state, view, list, item, owner));
		}
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		super.draw(canvas);
		
		titleLabel.draw(canvas);
		icon.drawTransformed(canvas);
		priceLabel.draw(canvas);
	}
}
