/*
 * Decides which billing path App uses once the helper setup ends. Success sets useGoogleBilling.
 * Failure disposes the helper, starts BillingService and registers a PurchaseHandler2 to receive
 * LegacyBilling results.
 */
package me.pou.appa;

import android.content.Intent;

import me.pou.appa.billing.google.helper.BillingResult;
import me.pou.appa.billing.google.helper.SetupFinishedListener;
import me.pou.appa.billing.google.v1.BillingService;
import me.pou.appa.billing.google.v1.LegacyBilling;

class BillingStartListener implements SetupFinishedListener {
	final App app;
	private final App appContext;

	BillingStartListener(App app, App appContext) {
		this.app = app;
		this.appContext = appContext;
	}

	public void onSetupFinished(BillingResult result) {
		if (result.isSuccess()) {
			this.app.useGoogleBilling = true;
		} else {
			// fall back to the legacy billing service
			try {
				// Any exception from dispose is ignored so that the fallback below still runs.
				this.app.billingHelper.dispose();
			} catch (Exception e) {
			}
			this.app.startService(new Intent(this.app.getApplicationContext(),
					BillingService.class));
			LegacyBilling.register(new PurchaseHandler2(this.appContext));
		}
	}
}
