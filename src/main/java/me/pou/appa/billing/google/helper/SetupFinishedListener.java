/*
 * Called once per startSetup with whether in-app billing is ready.
 */
package me.pou.appa.billing.google.helper;

public interface SetupFinishedListener {
	void onSetupFinished(BillingResult result);
}
