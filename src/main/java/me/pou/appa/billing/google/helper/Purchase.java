/*
 * Parses a purchase's JSON once, keeping the product id and token. A missing field becomes an
 * empty string through optString; malformed JSON throws JSONException to the caller.
 */
package me.pou.appa.billing.google.helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it: its JSON data (already checked against its signature)
 * with the product id and the token that consumes it.
 */
public class Purchase {
	private final String sku;
	private final String token;

	Purchase(String purchaseData) throws JSONException {
		JSONObject json = new JSONObject(purchaseData);
		sku = json.optString("productId");
		token = json.optString("purchaseToken");
	}

	public String getSku() {
		return sku;
	}

	/**
	 * Package-visible because only BillingHelper.consume needs the token.
	 */
	String getToken() {
		return token;
	}
}
