/*
 * One callback that receives the bought pack's row index from PackBoughtAction.
 */
package me.pou.appa.store.coins;

/**
 * Told by CoinShopScreen once a coin pack has been bought and its coins added; index is the pack's
 * position in the shop.
 */
public interface PackListener {
	void onPackSelected(int index);
}
