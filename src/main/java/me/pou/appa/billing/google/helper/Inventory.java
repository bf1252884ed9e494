/*
 * Filled page by page while BillingHelper reads owned purchases. getPurchases hands out the live
 * list itself, so changes made by a caller show up in it.
 */
package me.pou.appa.billing.google.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchases the store reports as owned and not yet consumed, only those whose signature
 * checks out.
 */
public class Inventory {
	private final List<Purchase> purchases = new ArrayList<Purchase>();

	public List<Purchase> getPurchases() {
		return purchases;
	}

	void addPurchase(Purchase purchase) {
		purchases.add(purchase);
	}
}
