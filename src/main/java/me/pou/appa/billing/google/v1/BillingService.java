/*
 * Android service that carries the legacy billing path. onCreate registers the instance with
 * LegacyBilling and binds to the store, and onServiceConnected records whether in-app items are
 * supported. LegacyBilling forwards purchase requests and notice confirmations to it. Store
 * notices arrive through onStartCommand, are checked against a key joined from KeyPrefix,
 * BillingHelper.keyPart and KeySuffix, and each order in them goes to
 * LegacyBilling.purchaseStateChanged. billing, supported and bound describe the binding, and
 * unbind clears all three.
 */
package me.pou.appa.billing.google.v1;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import me.pou.appa.billing.google.helper.BillingHelper;
import me.pou.appa.billing.google.helper.KeyPrefix;
import me.pou.appa.billing.google.helper.KeySuffix;

/**
 * Legacy billing service: binds to the store's billing service, asks whether it sells in-app
 * items, opens its buy screen, and takes the store's purchase state notices (action
 * PURCHASE_STATE_CHANGED, extras inapp_signed_data and inapp_signature) as start commands. A
 * notice whose signature does not check out is dropped, so nothing is granted from it.
 */
public class BillingService extends Service implements ServiceConnection {
	public static final String ACTION_PURCHASE_STATE_CHANGED = "com.android.vending.billing.PURCHASE_STATE_CHANGED";
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";

	private IInAppBillingService billing;
	/**
	 * Stays false until the binding connects and the store answers 0.
	 */
	private boolean supported;
	/**
	 * Records that bindService succeeded, so that unbind calls unbindService only for a live
	 * binding.
	 */
	private boolean bound;

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered before binding, so LegacyBilling can reach this instance while the store is
		// still connecting; isSupported reads false meanwhile.
		LegacyBilling.setService(this);
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		List<ResolveInfo> services = getPackageManager().queryIntentServices(serviceIntent, 0);
		// Without a store service nothing is bound, and every later request is ignored.
		if (services != null && !services.isEmpty()) {
			bound = bindService(serviceIntent, this, BIND_AUTO_CREATE);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && ACTION_PURCHASE_STATE_CHANGED.equals(intent.getAction())) {
			purchaseStateChanged(intent.getStringExtra("inapp_signed_data"), intent.getStringExtra("inapp_signature"));
		}
		// The system does not restart the service with a null intent after killing it. The null
		// check above still covers a null intent.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Nothing binds to this service; it is reached only through start commands and
		// LegacyBilling's static reference.
		return null;
	}

	@Override
	public void onDestroy() {
		unbind();
		// Cleared so that LegacyBilling stops calling a destroyed service.
		LegacyBilling.setService(null);
		super.onDestroy();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		billing = IInAppBillingService.Stub.asInterface(binder);
		try {
			supported = billing.isBillingSupported(API_VERSION, getPackageName(), ITEM_TYPE_INAPP) == 0;
		} catch (RemoteException e) {
			supported = false;
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		billing = null;
		supported = false;
	}

	boolean isSupported() {
		return supported;
	}

	void requestPurchase(Activity activity, String sku) {
		// Without a connection the request is dropped, and the caller is not told.
		if (billing == null) {
			return;
		}
		try {
			Bundle buyIntentBundle = billing.getBuyIntent(API_VERSION, getPackageName(), sku, ITEM_TYPE_INAPP, "");
			// Only a zero response opens the buy screen. Any other code, or a failed call, leaves
			// the screen closed with no report.
			if (buyIntentBundle.getInt("RESPONSE_CODE") == 0) {
				PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
				// Started without a request code, so the outcome comes back only as a later store
				// notice.
				activity.startIntentSender(pendingIntent.getIntentSender(), new Intent(), 0, 0, 0);
			}
		} catch (RemoteException e) {
		} catch (IntentSender.SendIntentException e) {
		}
	}

	/**
	 * Tells the store that the notices were handled, so it stops repeating them.
	 */
	void confirmNotifications(String[] notificationIds) {
		if (billing == null) {
			return;
		}
		// Each id goes in its own call, so a failure for one id does not stop the rest.
		for (String notificationId : notificationIds) {
			try {
				billing.b(API_VERSION, getPackageName(), notificationId);
			} catch (RemoteException e) {
			}
		}
	}

	void unbind() {
		if (bound) {
			unbindService(this);
			bound = false;
		}
		// Cleared even when nothing was bound, so isSupported reads false afterwards.
		billing = null;
		supported = false;
	}

	private void purchaseStateChanged(String signedData, String signature) {
		// Joined afresh from the three key parts on every notice.
		String key = KeyPrefix.get() + BillingHelper.keyPart() + KeySuffix.get();
		if (!BillingHelper.verify(key, signedData, signature)) {
			return;
		}
		try {
			// Each element of "orders" becomes one Order. A missing productId or notificationId
			// gives an empty string, and a missing purchaseState gives -1, which isPurchased
			// treats as not purchased.
			JSONArray orders = new JSONObject(signedData).optJSONArray("orders");
			if (orders == null) {
				return;
			}
			for (int i = 0; i < orders.length(); i++) {
				JSONObject order = orders.getJSONObject(i);
				LegacyBilling.purchaseStateChanged(new LegacyBilling.Order(order.optString("productId"), order.optString("notificationId"), order.optInt("purchaseState", -1)));
			}
		} catch (JSONException e) {
		}
	}
}
