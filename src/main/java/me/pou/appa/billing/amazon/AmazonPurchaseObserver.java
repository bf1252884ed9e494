/*
 * Receives purchase responses from the Amazon in-app purchasing library, keeps the newest in a
 * static field, and sends empty message 0 to the given Handler so its thread can read it.
 */
package me.pou.appa.billing.amazon;

import android.content.Context;
import android.os.Handler;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.PurchaseResponse;

public class AmazonPurchaseObserver extends BasePurchasingObserver {

	private static final String TAG = AmazonPurchaseObserver.class.getSimpleName();

	private Handler handler;

	/**
	 * Static, so it is shared by every observer, and each response overwrites the one before it.
	 */
	public static PurchaseResponse lastResponse;

	public AmazonPurchaseObserver(Context context, Handler handler) {
		super(context);
		this.handler = handler;
	}

	@Override
	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
		lastResponse = purchaseResponse;

		handler.sendEmptyMessage(0);
	}

}
