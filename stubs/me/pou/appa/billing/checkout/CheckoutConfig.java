// Stand-in for an outside checkout SDK's settings: no merchant account, empty ids; only the fields App reads.
package me.pou.appa.billing.checkout;

/**
 * Settings handed to the checkout service and screen. No merchant account is set up: the ids are
 * empty, so no checkout can take a payment.
 */
public class CheckoutConfig {
	public static final String environment = "sandbox";
	public static final String clientId = "";
	public static final String merchantId = "";
}
