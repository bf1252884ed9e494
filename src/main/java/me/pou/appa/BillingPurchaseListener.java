/*
 * Once the consume of an already owned item finishes, whatever its result, turns loading off and
 * starts the purchase flow for the saved SKU with request code 2, reporting to the App's
 * purchaseListener.
 */
package me.pou.appa;

import me.pou.appa.billing.google.helper.BillingResult;
import me.pou.appa.billing.google.helper.ConsumeListener;
import me.pou.appa.billing.google.helper.Purchase;

class BillingPurchaseListener implements ConsumeListener {
	final BillingQueryListener parent;
	private final App app;
	private final String sku;

	BillingPurchaseListener(BillingQueryListener parent, App app, String sku) {
		this.parent = parent;
		this.app = app;
		this.sku = sku;
	}

	public void onConsumeFinished(Purchase purchase, BillingResult result) {
		this.parent.app.setLoading(false);
		this.parent.app.billingHelper.launchPurchaseFlow(this.app, this.sku, 2,
				this.parent.app.purchaseListener);
	}
}
