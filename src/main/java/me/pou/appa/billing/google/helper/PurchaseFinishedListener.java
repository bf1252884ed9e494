package me.pou.appa.billing.google.helper;

/**
 * The purchase flow listener under the name its implementations use; App keeps it as a
 * BillingListener.
 */
public interface PurchaseFinishedListener extends BillingListener {
}
