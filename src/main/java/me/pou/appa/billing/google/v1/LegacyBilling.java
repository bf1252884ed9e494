/*
 * Static hub between BillingService and the game. The service registers itself through setService,
 * and isSupported, requestPurchase, confirmNotifications and unbind do nothing while none is
 * registered. Each order from a notice is stored in lastPurchase, and an empty message tells the
 * registered handler to read it.
 */
package me.pou.appa.billing.google.v1;

import android.app.Activity;
import android.os.Handler;

/**
 * Entry points of the legacy (v1) billing path, which runs in BillingService. A purchase whose
 * state changes is kept in lastPurchase and the registered handler gets an empty message; the
 * handler reads lastPurchase and confirms its notification.
 */
public class LegacyBilling {

	/**
	 * One order from a purchase state notice. Purchase state 0 means purchased.
	 */
	public static class Order {
		public final String productId;
		public final String notificationId;
		private final int purchaseState;

		Order(String productId, String notificationId, int purchaseState) {
			this.productId = productId;
			this.notificationId = notificationId;
			this.purchaseState = purchaseState;
		}

		public boolean isPurchased() {
			return purchaseState == 0;
		}
	}

	/**
	 * Each new order overwrites it. The handler gets one message per order and reads whatever is
	 * stored when it runs.
	 */
	public static Order lastPurchase;

	private static Handler handler;
	private static BillingService service;

	/**
	 * Replaces any earlier handler; null stops the messages.
	 */
	public static void register(Handler purchaseHandler) {
		handler = purchaseHandler;
	}

	/**
	 * True only once BillingService has reached the store and the store sells in-app items.
	 */
	public static boolean isSupported() {
		return service != null && service.isSupported();
	}

	public static void requestPurchase(Activity activity, String sku) {
		if (service != null) {
			service.requestPurchase(activity, sku);
		}
	}

	public static void confirmNotifications(String[] notificationIds) {
		if (service != null) {
			service.confirmNotifications(notificationIds);
		}
	}

	public static void unbind() {
		if (service != null) {
			service.unbind();
		}
	}

	static void setService(BillingService billingService) {
		service = billingService;
	}

	static void purchaseStateChanged(Order order) {
		lastPurchase = order;
		if (handler != null) {
			// The message carries no data, so the handler must read lastPurchase.
			handler.sendEmptyMessage(0);
		}
	}
}
