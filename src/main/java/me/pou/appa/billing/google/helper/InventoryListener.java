/*
 * Receives queryInventory's result on the main thread; the inventory is never null.
 */
package me.pou.appa.billing.google.helper;

public interface InventoryListener {
	void onInventoryLoaded(BillingResult result, Inventory inventory);
}
