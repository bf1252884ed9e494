/*
 * A scrolling-list card for one pool, coloured and titled by the pool's colour index, with an icon
 * and status text showing whether the pool is owned, locked by level, priced in coins or sold by
 * SKU. refresh() rebuilds the icon and status label from the pool's current state, and
 * PoolRefreshListener reruns it after the unlock dialog. A click opens that unlock dialog for a
 * locked pool and a PoolSelector otherwise.
 */
package me.pou.appa.pools;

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

public class PoolButton extends ColorCard {

	private TextLabel statusLabel, nameLabel;
	private Pool pool;
	private Sprite icon;

	public PoolButton(ScrollList list, Pool pool) {
		super(list, 215, 100, BallColors.ballColor(pool.getSize()), false);
		this.pool = pool;

		nameLabel = new TextLabel(list.app.getResourceString(BallColors.ballName(pool.getSize())),
				30, Color.WHITE, 5, Color.BLACK, list.app.typeface);
		nameLabel.setPosition(10 * scale, height / 2f - 10 * scale);

		refresh();
	}

	/**
	 * The status is picked in priority order: a positive balance or a zero coin price means owned,
	 * then locked, then a coin price above zero, and otherwise the SKU text with a cash icon.
	 */
	final void refresh() {


        /* select status */
		if (pool.getBalance() > 0 || pool.costCoins.get() == 0) {
			icon = new Sprite(ItemList.ownedIcon());
			statusLabel = new TextLabel(App.getString2(R.string.owned),
					20, Color.WHITE, 4, Color.BLACK, app.typeface);
		} else {
			if (pool.locked) {
				icon = new Sprite(ItemList.lockIcon());
				String text;
				int gemsCost = pool.costGems.get();
				// costGems serves as the required level here: if it is above the current
				// levelCurve value the label asks for more levels, otherwise it reads "require
				// level" followed by the number, e.g. 30.
				if (gemsCost > PetState.levelCurve.get()) {
					text = App.getString2(R.string.more_levels);
				} else {
					text = App.getString2(R.string.require_level) + " " + gemsCost;
				}
				statusLabel = new TextLabel(text, 20, Color.WHITE, 4, Color.BLACK, app.typeface);
			} else {

				if (pool.costCoins.get() > 0) {
					icon = new Sprite(ItemList.coinIcon());
					statusLabel = new TextLabel(pool.costCoins.get() + "", 20, Color.WHITE, 4,
							Color.BLACK, app.typeface);

				} else {
					icon = new Sprite(ItemList.cashIcon());
					statusLabel = new TextLabel(pool.sku, 20, Color.WHITE, 4, Color.BLACK,
							app.typeface);

				}
			}
		}

		// The icon goes under the name label and the status text to its right, so both must be
		// created before this positioning.
		icon.snapTo(nameLabel.x, nameLabel.y + 10 * scale);
		statusLabel.setPosition(icon.x + icon.width + 5 * scale, icon.y + icon.height - 6 * scale);
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.buttonSound);
		if (pool.locked) {

			ActionHolder ah = new ActionHolder(pool, new PoolRefreshListener(this));
			view.setScreen(new ResultDialog(app, state, view, list, ah));

		} else {
			// The cast to OutsideView relies on the card being shown over an outside view, which
			// is where PoolsButton opens the list.
			view.setScreen(new PoolSelector(app, state, (OutsideView) view, list, pool));
		}
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		nameLabel.draw(canvas);
		icon.drawTransformed(canvas);
		statusLabel.draw(canvas);
	}

}
