/*
 * The callback passed to launchPurchaseFlow; BillingHelper calls it once per flow.
 */
package me.pou.appa.billing.google.helper;

/**
 * Told how a purchase flow ended; purchase is null unless the result is a success.
 */
public interface BillingListener {
	void onPurchaseFinished(BillingResult result, Purchase purchase);
}
