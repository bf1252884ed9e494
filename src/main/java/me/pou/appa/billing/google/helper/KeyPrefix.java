/*
 * Supplies the leading piece that BillingService joins with keyPart and KeySuffix to form its
 * verification key.
 */
package me.pou.appa.billing.google.helper;

/**
 * First part of the store's public key. No key is made here: it answers empty, so no purchase
 * signature can be checked and none is granted.
 */
public class KeyPrefix {

	public static String get() {
		return "";
	}
}
