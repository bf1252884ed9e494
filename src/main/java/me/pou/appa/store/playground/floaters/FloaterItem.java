/*
 * Shop card for one floater, coloured and labelled by its level through BallColors. It shows a
 * status icon and text under the label, built by updateStatus at construction and again through
 * FloaterItemListener, which is handed to the result dialog. Tapping a locked floater opens that
 * dialog, and tapping an unlocked one opens the selection screen, which sets it on the outside
 * view.
 */
package me.pou.appa.store.playground.floaters;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.outside.OutsideView;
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

public class FloaterItem extends ColorCard
{		
	private TextLabel levelText;			
	/**
	 * Both status fields are replaced on every updateStatus call and are positioned relative to
	 * levelText.
	 */
	private TextLabel statusText;	
	private Sprite statusIcon;
	private Floater floater;
	
	public FloaterItem(ScrollList list, Floater floater) 
	{
		super(list, 215, 100, BallColors.ballColor(floater.getLevel()), false);
		this.floater = floater;		
		
		levelText = new TextLabel(list.app.getResourceString(BallColors.ballName(floater.getLevel())), 30, Color.WHITE, 5, Color.BLACK, list.app.typeface); 
		// The label sits 10 scaled units from the left and 10 above the vertical middle, and must
		// be placed before updateStatus, which anchors the icon to it.
		levelText.setPosition(10 * scale, height/2f - 10 * scale);
		updateStatus();		
	}
	
	/**
	 * The card counts as owned when the balance is above zero or the coin cost is zero. Otherwise
	 * a locked card shows a lock with either the level string, when the gem cost exceeds
	 * PetState.levelCurve, or "buy" plus the gem cost. A positive coin cost shows coins, and a
	 * negative one shows the sku with a cash icon. For example, balance 0, unlocked and 999 coins
	 * gives the coin icon and "999".
	 */
	final void updateStatus()
	{
		if (floater.getBalance() <= 0 && floater.costCoins.get() != 0)
		{
			if (floater.locked)
			{
				statusIcon = new Sprite(ItemList.lockIcon());
				statusText = new TextLabel((floater.costGems.get() > PetState.levelCurve.get()) ? App.getString2(R.string.level) : (App.getString2(R.string.buy) + " " + floater.costGems.get()), 20, Color.WHITE, 4, Color.BLACK, app.typeface);
			}
			else if (floater.costCoins.get() > 0)
			{
				statusIcon = new Sprite(ItemList.coinIcon());
				statusText = new TextLabel(floater.costCoins.get() + "", 20, Color.WHITE, 4, Color.BLACK, app.typeface);
			}
			else
			{
				statusIcon = new Sprite(ItemList.cashIcon());
				statusText = new TextLabel(floater.sku, 20, Color.WHITE, 4, Color.BLACK, app.typeface);
			}
		}
		else
		{
			statusIcon = new Sprite(ItemList.ownedIcon());
			statusText = new TextLabel(App.getString2(R.string.owned), 20, Color.WHITE, 4, Color.BLACK, app.typeface);
		}		
		
		// The icon snaps 10 scaled units below the label's y, and the text sits 5 units to the
		// right of the icon and 6 units above its bottom.
		statusIcon.snapTo(levelText.x, levelText.y + 10 * scale);
		statusText.setPosition(statusIcon.x + statusIcon.width + 5 * scale, statusIcon.y + statusIcon.height - 6 * scale);
	}

	/**
	 * Left empty, so the card does no per-frame work here.
	 */
	@Override
	public void update(double delta)
	{
	}

	@Override
	public void onClick(float x, float y)
	{
		app.soundManager.play(Sounds.click);	
		
        // The listener refreshes this card's status from the result dialog.
        if (floater.locked)
		{	
			view.setScreen(new ResultDialog(app, state, view, list,  new ActionHolder(floater, new FloaterItemListener(this))));
		}		
		else
		{
			view.setScreen(new FloaterSelectScreen(app, state, (OutsideView)view, list, floater));
		}			
	}
	
	@Override
	public void draw(Canvas canvas)
	{
		// The card background is drawn first, with the label, icon and status text on top.
		super.draw(canvas);
		levelText.draw(canvas);		
		statusIcon.drawTransformed(canvas);
		statusText.draw(canvas);
	}
}
