/*
 * Called on the main thread after consume, with the same purchase that was passed in.
 */
package me.pou.appa.billing.google.helper;

public interface ConsumeListener {
	void onConsumeFinished(Purchase purchase, BillingResult result);
}
