/*
 * Callback that takes one int result, such as the one BuyResultCallback receives.
 */
package me.pou.appa;

public abstract interface IntCallback {
	public abstract void onSlotSelected(int value);
}
