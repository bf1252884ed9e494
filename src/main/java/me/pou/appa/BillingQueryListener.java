/*
 * Handles the inventory query made before buying a SKU. If the query fails, loading is turned off
 * and nothing is bought. If a purchase is already owned, it is consumed first and
 * BillingPurchaseListener launches the purchase afterwards; otherwise the purchase flow starts at
 * once.
 */
package me.pou.appa;

import java.util.List;

import me.pou.appa.billing.google.helper.BillingResult;
import me.pou.appa.billing.google.helper.Inventory;
import me.pou.appa.billing.google.helper.InventoryListener;
import me.pou.appa.billing.google.helper.Purchase;

class BillingQueryListener implements InventoryListener {
	final App app;
	private final App appContext;
	private final String sku;

	BillingQueryListener(App app, App appContext, String sku) {
		this.app = app;
		this.appContext = appContext;
		this.sku = sku;
	}

	public void onInventoryLoaded(BillingResult result, Inventory inventory) {
		try {
			this.app.setLoading(false);
			if (!result.isFailure()) {
				List subscriptions = inventory.getPurchases();
				// Only the first owned purchase is consumed, whatever its SKU, and loading stays
				// on until the consume callback turns it off.
				if (subscriptions.size() > 0) {
					this.app.setLoading(true);

					BillingPurchaseListener callback = new BillingPurchaseListener(
							this, this.appContext, this.sku);
					this.app.billingHelper.consume(
							(Purchase) subscriptions.get(0), callback);
				} else {
					this.app.billingHelper.launchPurchaseFlow(this.appContext, this.sku, 2,
							this.app.purchaseListener);
				}
			}
		} catch (Exception e) {
		}
	}
}
