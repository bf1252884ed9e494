/*
 * Runs one-time in-app purchases against the store's bound billing service. startSetup binds and
 * fills the shared service field; queryInventory, consume and launchPurchaseFlow all go through
 * that field and answer ERROR_NOT_SET_UP while it is null. Inventory reads and consumes each run
 * on a new thread and post their answer through mainHandler, while the purchase flow ends only
 * when the activity passes its result to handleActivityResult. purchaseRequestCode and
 * purchaseListener carry the one pending purchase between those two calls. dispose unbinds and
 * forgets the pending listener.
 */
package me.pou.appa.billing.google.helper;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import me.pou.appa.billing.google.util.ByteEncoder;

/**
 * Talks to the store's in-app billing service (API 3) for one-time items: setup, owned purchases,
 * the purchase flow and consuming. Store calls run off the main thread; every listener is called
 * on the main thread. A purchase is granted only when its signature checks out against the public
 * key given to the constructor.
 */
public class BillingHelper {
	private static final String TAG = "BillingHelper";
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";

	/**
	 * Package-visible so that BillingResult.isSuccess compares against the same zero. The codes
	 * from -1001 down are made by this helper, not by the store.
	 */
	static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_BILLING_UNAVAILABLE = 3;
	private static final int ERROR_REMOTE_EXCEPTION = -1001;
	private static final int ERROR_BAD_RESPONSE = -1002;
	private static final int ERROR_VERIFICATION_FAILED = -1003;
	private static final int ERROR_SEND_INTENT_FAILED = -1004;
	private static final int ERROR_UNKNOWN_PURCHASE_RESPONSE = -1006;
	private static final int ERROR_NOT_SET_UP = -1010;

	private final Context context;
	private final String publicKey;
	/**
	 * Bound to the main looper, so the worker threads hand their listener calls over through it.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean debugLogging;
	/**
	 * Null until the binding connects, and again after a disconnect or dispose. Each worker copies
	 * it to a local first, so a disconnect cannot null it between the check and the call.
	 */
	private IInAppBillingService service;
	private ServiceConnection serviceConnection;
	/**
	 * The request code and listener of the one purchase flow in progress; a second launch replaces
	 * both.
	 */
	private int purchaseRequestCode;
	private BillingListener purchaseListener;

	public BillingHelper(Context context, String base64PublicKey) {
		// Keeps the application context where there is one, so the helper does not hold an
		// activity beyond its life; bindService and unbindService both go through this same
		// context.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.publicKey = base64PublicKey;
	}

	/**
	 * Middle part of the store's public key. No key is made here: it answers empty.
	 */
	public static String keyPart() {
		return "";
	}

	public void setDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	/**
	 * Binds to the store's billing service and asks whether it sells in-app items; the listener is
	 * told the answer. Where no billing service is installed, the answer is "unavailable" at once.
	 */
	public void startSetup(final SetupFinishedListener listener) {
		// Kept in a field so that dispose can unbind with the very instance that was bound.
		serviceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder binder) {
				service = IInAppBillingService.Stub.asInterface(binder);
				int response;
				try {
					// Any non-zero answer, or -1001 after a failed remote call, reaches the
					// listener as a failed setup.
					response = service.isBillingSupported(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP);
				} catch (RemoteException e) {
					response = ERROR_REMOTE_EXCEPTION;
				}
				logDebug("billing supported: " + response);
				listener.onSetupFinished(new BillingResult(response, response == RESULT_OK ? "billing ready" : "store sells no in-app items"));
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				// Only the service is dropped; serviceConnection stays, so dispose still unbinds.
				service = null;
			}
		};

		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		// Checking that the intent resolves first means bindService is never tried where no store
		// app handles it.
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(serviceIntent, 0);
		// On this path the listener is called synchronously, before startSetup returns.
		if (services == null || services.isEmpty() || !context.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)) {
			// Cleared so that dispose does not unbind a connection that was never bound.
			serviceConnection = null;
			listener.onSetupFinished(new BillingResult(RESULT_BILLING_UNAVAILABLE, "no billing service on this device"));
		}
	}

	/**
	 * A second call does nothing more, since serviceConnection is already null. After it, every
	 * store call answers ERROR_NOT_SET_UP. A worker already running can still post its result.
	 */
	public void dispose() {
		if (serviceConnection != null) {
			context.unbindService(serviceConnection);
			serviceConnection = null;
		}
		service = null;
		purchaseListener = null;
	}

	/**
	 * Reads the owned, unconsumed purchases; those whose signature does not check out are left out.
	 */
	public void queryInventory(final InventoryListener listener) {
		// A new thread per call, so two queries in flight each fill their own Inventory.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Made before the read, so the listener always gets a non-null inventory. After a
				// failure it may still hold purchases from pages read before the error.
				final Inventory inventory = new Inventory();
				BillingResult result;
				try {
					result = loadPurchases(inventory);
				} catch (RemoteException e) {
					result = new BillingResult(ERROR_REMOTE_EXCEPTION, "store call failed while reading purchases");
				} catch (JSONException e) {
					result = new BillingResult(ERROR_BAD_RESPONSE, "bad purchase data from the store");
				}
				// Copied into a final local so that the posted Runnable can capture it.
				final BillingResult finalResult = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onInventoryLoaded(finalResult, inventory);
					}
				});
			}
		}).start();
	}

	/**
	 * Uses up a purchase so that the item can be bought again; listener may be null.
	 */
	public void consume(final Purchase purchase, final ConsumeListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				BillingResult result;
				IInAppBillingService billing = service;
				if (billing == null) {
					result = new BillingResult(ERROR_NOT_SET_UP, "not connected to the store");
				} else {
					try {
						// The purchase token names what is to be consumed.
						int response = billing.b(API_VERSION, context.getPackageName(), purchase.getToken());
						result = new BillingResult(response, response == RESULT_OK ? "consumed " + purchase.getSku() : "could not consume " + purchase.getSku());
					} catch (RemoteException e) {
						result = new BillingResult(ERROR_REMOTE_EXCEPTION, "store call failed while consuming");
					}
				}
				logDebug(result.toString());
				// Without a listener the result is only logged.
				if (listener != null) {
					final BillingResult finalResult = result;
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onConsumeFinished(purchase, finalResult);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Asks the store for the buy screen of sku and opens it; its answer comes back to the
	 * activity's onActivityResult with requestCode, to be handed to handleActivityResult. When the
	 * store refuses, the listener is told at once.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, BillingListener listener) {
		// Checked first, so that no request code or listener is stored when the helper is not set
		// up.
		if (service == null) {
			listener.onPurchaseFinished(new BillingResult(ERROR_NOT_SET_UP, "not connected to the store"), null);
			return;
		}
		try {
			Bundle buyIntentBundle = service.getBuyIntent(API_VERSION, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
			// A bundle without RESPONSE_CODE reads as 0 and is taken as an agreement.
			int response = buyIntentBundle.getInt("RESPONSE_CODE");
			if (response != RESULT_OK) {
				logDebug("store refused " + sku + ": " + response);
				listener.onPurchaseFinished(new BillingResult(response, "store refused the purchase"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			// Stored only once the store has agreed, and before the screen opens, so
			// handleActivityResult can match the answer.
			purchaseRequestCode = requestCode;
			purchaseListener = listener;
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			// Cleared so that a later activity result with this request code is not taken for the
			// failed flow.
			purchaseListener = null;
			listener.onPurchaseFinished(new BillingResult(ERROR_SEND_INTENT_FAILED, "could not open the buy screen"), null);
		} catch (RemoteException e) {
			purchaseListener = null;
			listener.onPurchaseFinished(new BillingResult(ERROR_REMOTE_EXCEPTION, "store call failed opening the buy screen"), null);
		}
	}

	/**
	 * Reads the store's answer to a purchase flow and tells its listener. Only a paid purchase
	 * whose signature checks out is a success. Returns false when the result is not for this
	 * helper.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Both checks are needed: a matching code alone could repeat an answer already handled.
		// Example: the same result for request code 10001 arrives twice, and the second time false
		// is returned because the listener is already gone.
		if (requestCode != purchaseRequestCode || purchaseListener == null) {
			return false;
		}
		BillingListener listener = purchaseListener;
		// Cleared before the listener runs, so each flow is reported once, and a listener that
		// starts a new flow does not lose it afterwards.
		purchaseListener = null;

		if (data == null) {
			listener.onPurchaseFinished(new BillingResult(ERROR_BAD_RESPONSE, "no data in the store's answer"), null);
			return true;
		}
		// A missing RESPONSE_CODE extra reads as success, so the activity's result code and the
		// signature decide.
		int response = data.getIntExtra("RESPONSE_CODE", RESULT_OK);
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

		if (resultCode == Activity.RESULT_OK && response == RESULT_OK) {
			if (!verify(publicKey, purchaseData, dataSignature)) {
				listener.onPurchaseFinished(new BillingResult(ERROR_VERIFICATION_FAILED, "purchase signature does not check out"), null);
				return true;
			}
			Purchase purchase;
			try {
				purchase = new Purchase(purchaseData);
			} catch (JSONException e) {
				listener.onPurchaseFinished(new BillingResult(ERROR_BAD_RESPONSE, "bad purchase data from the store"), null);
				return true;
			}
			listener.onPurchaseFinished(new BillingResult(RESULT_OK, "paid"), purchase);
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onPurchaseFinished(new BillingResult(response, "purchase failed"), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onPurchaseFinished(new BillingResult(RESULT_USER_CANCELED, "purchase cancelled"), null);
		} else {
			listener.onPurchaseFinished(new BillingResult(ERROR_UNKNOWN_PURCHASE_RESPONSE, "unexpected answer from the buy screen"), null);
		}
		return true;
	}

	/**
	 * Checks signedData against its base64 SHA1withRSA signature with the base64 X.509 public key.
	 * Without a key (or data, or signature) nothing can be checked, and the answer is false.
	 */
	public static boolean verify(String base64PublicKey, String signedData, String signature) {
		// TextUtils.isEmpty treats null the same as empty, so missing extras from the store land
		// here.
		if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
			return false;
		}
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(ByteEncoder.decode(base64PublicKey)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			// The signature covers the exact UTF-8 bytes of the string the store sent, so the data
			// must not be re-encoded or reformatted first.
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(ByteEncoder.decode(signature));
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Pages through the owned list: each call passes the continuation token from the previous
	 * page, and the loop stops when none comes back. Example: page one returns token t1, so a
	 * second call passes t1; page two returns none, and the read is done.
	 */
	private BillingResult loadPurchases(Inventory inventory) throws RemoteException, JSONException {
		IInAppBillingService billing = service;
		if (billing == null) {
			return new BillingResult(ERROR_NOT_SET_UP, "not connected to the store");
		}
		String continueToken = null;
		do {
			Bundle owned = billing.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE_INAPP, continueToken);
			int response = owned.getInt("RESPONSE_CODE");
			// A failing page ends the read with its code; purchases from earlier pages stay in the
			// inventory.
			if (response != RESULT_OK) {
				return new BillingResult(response, "could not read owned purchases");
			}
			ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			if (dataList != null && signatureList != null) {
				// Data and signatures are paired by index, stopping at the shorter list, so an
				// uneven answer cannot index past either list.
				for (int i = 0; i < dataList.size() && i < signatureList.size(); i++) {
					if (verify(publicKey, dataList.get(i), signatureList.get(i))) {
						// A JSONException from the Purchase constructor ends the whole read;
						// queryInventory reports it as a bad response.
						inventory.addPurchase(new Purchase(dataList.get(i)));
					} else {
						logDebug("owned purchase left out: signature does not check out");
					}
				}
			}
			continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
		} while (!TextUtils.isEmpty(continueToken));
		return new BillingResult(RESULT_OK, "owned purchases read");
	}

	private void logDebug(String msg) {
		if (debugLogging) {
			Log.d(TAG, msg);
		}
	}
}
