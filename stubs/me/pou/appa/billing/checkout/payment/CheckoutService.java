// Stand-in for an outside checkout SDK's background service: holds no session and does nothing.
package me.pou.appa.billing.checkout.payment;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service of the checkout, started with the CheckoutConfig settings. No merchant
 * account is set up (CheckoutConfig's ids are empty), so it holds no checkout session and takes
 * no payments.
 */
public class CheckoutService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
