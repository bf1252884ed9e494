// Stand-in for an outside checkout SDK's checkout screen: always answers cancelled, so nothing is paid.
package me.pou.appa.billing.checkout.payment;

import android.app.Activity;
import android.os.Bundle;

/**
 * Checkout screen, started for a result with the Payment to take. No merchant account is set up
 * (see CheckoutService), so no payment can be taken: it answers RESULT_CANCELED with no
 * PaymentConfirmation, and nothing is granted.
 */
public class PaymentActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
