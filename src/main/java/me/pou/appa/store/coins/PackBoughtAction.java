/*
 * Carries a shop and a pack index to run after a purchase: run refreshes the coin label through
 * the shop's view first, then passes the index to the callback when one is set.
 */
package me.pou.appa.store.coins;

import me.pou.appa.creature.Action2;

/**
 * Runs once a coin pack has been paid for and granted: shows the new coin count and tells the
 * shop's listener, if any.
 */
class PackBoughtAction implements Action2 {
	private final CoinShopScreen shop;
	private final int index;

	PackBoughtAction(CoinShopScreen shop, int index) {
		this.shop = shop;
		this.index = index;
	}

	@Override
	public void run() {
		shop.view.updateCoinLabel();
		if (shop.callback != null) {
			shop.callback.onPackSelected(index);
		}
	}
}
