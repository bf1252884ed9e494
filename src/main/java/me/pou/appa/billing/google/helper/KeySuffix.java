/*
 * Supplies the trailing piece of the key that BillingService appends after KeyPrefix and keyPart.
 */
package me.pou.appa.billing.google.helper;

/**
 * Last part of the store's public key. No key is made here: it answers empty, so no purchase
 * signature can be checked and none is granted.
 */
public class KeySuffix {

	public static String get() {
		return "";
	}
}
