/*
 * On a successful purchase of App.pendingSku, grants it through pendingPurchaseCallback, clears
 * pendingSku and consumes the purchase; other SKUs and failed results are ignored.
 */
package me.pou.appa;

import me.pou.appa.billing.google.helper.BillingResult;
import me.pou.appa.billing.google.helper.Purchase;
import me.pou.appa.billing.google.helper.PurchaseFinishedListener;

class PurchaseListener implements PurchaseFinishedListener {
	final App app;

	PurchaseListener(App app) {
		this.app = app;
	}

	public void onPurchaseFinished(BillingResult result, Purchase purchase) {
		if (result.isSuccess()) {
			if (purchase.getSku().equals(App.pendingSku)) {
				App.pendingPurchaseCallback.isAllowed();
				App.pendingSku = "";
				this.app.billingHelper.consume(purchase, null);
			}
		}
	}
}
