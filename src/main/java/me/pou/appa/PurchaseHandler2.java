/*
 * Handles legacy billing messages for a pending purchase. When LegacyBilling's last purchase
 * matches App.pendingSku and is purchased, it grants the item through pendingPurchaseCallback,
 * clears pendingSku so it is granted once, and confirms the purchase's notification id.
 */
package me.pou.appa;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import me.pou.appa.billing.google.v1.LegacyBilling;

class PurchaseHandler2 extends Handler {
	private final WeakReference appRef;

	PurchaseHandler2(App app) {
		appRef = new WeakReference(app);
	}

	public void handleMessage(Message message) {
		App app = (App) appRef.get();
		if (app != null) {
			if ((LegacyBilling.lastPurchase != null)
					&& (LegacyBilling.lastPurchase.productId.equals(App.pendingSku))
					&& (LegacyBilling.lastPurchase.isPurchased())) {
				App.pendingPurchaseCallback.isAllowed();
				App.pendingSku = "";
				LegacyBilling.confirmNotifications(new String[] { LegacyBilling.lastPurchase.notificationId });
			}
		}
	}
}
