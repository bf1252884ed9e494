/*
 * Asks the App's Plasma object to buy the given SKU, first raising plasmaRequestId by one so that
 * each request gets a new id, e.g. 3 becomes 4.
 */
package me.pou.appa;

import com.samsungapps.plasma.Plasma;

class PurchaseRequestTask implements Runnable {
	final App app;
	private final String sku;

	PurchaseRequestTask(App app, String sku) {
		this.app = app;
		this.sku = sku;
	}

	public void run() {
		Plasma plasma = this.app.plasma;
		App app = this.app;
		int i = app.plasmaRequestId + 1;
		app.plasmaRequestId = i;
		plasma.requestPurchaseItem(i, this.sku);
	}
}
