/*
 * Routes in-app billing calls to one of two bound services. getBindIntent picks the bind action
 * from NokiaIapDetector, and connect wraps the binder that comes back as the matching stub, so it
 * needs the binder from that same intent. Each billing call then dispatches on useGoogleBilling.
 * launchPurchase asks for a purchase bundle and, when the response code is 0, starts its
 * BUY_INTENT for a result on the given activity. Other codes and exceptions are only logged, and
 * only when useLogs is set.
 */
package me.pou.appa.billing.payment;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import me.pou.appa.App;

/**
 * Sends billing calls to either Google Play billing or the Nokia IAP service, depending on which
 * one connect last set.
 */
public class PaymentService {

	private IInAppBillingService googleService = null;
	private com.a.a.a.a.a nokiaService = null;
	/**
	 * Holds only after a set call; before connect, calls go to the null Nokia field and throw.
	 */
	private boolean useGoogleBilling = false;

	public PaymentService() {
		super();
	}

	/**
	 * Returns the integer from whichever service is active, unchanged; the nokiaService call takes
	 * an extra null argument between packageName and sku.
	 */
	public int requestPurchase(int apiVersion, String packageName, String sku) throws RemoteException {
		return this.useGoogleBilling ? this.googleService.b(apiVersion, packageName, sku) : this.nokiaService.a(apiVersion, packageName, null, sku);
	}

	public Intent getBindIntent(Context context) {
		// Must agree with connect, which checks the same detector, so the bound binder matches the
		// stub chosen.
		return NokiaIapDetector.isNokiaIapInstalled(context) ? new Intent("com.nokia.payment.iapenabler.InAppBillingService.BIND") : new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
	}

	/**
	 * Both paths get the same five arguments; launchPurchase passes "inapp" as the type and an
	 * empty token.
	 */
	public Bundle getPurchaseBundle(int apiVersion, String packageName, String sku, String type, String token) throws RemoteException {
		return this.useGoogleBilling ? this.googleService.getBuyIntent(apiVersion, packageName, sku, type, token) : this.nokiaService.a(apiVersion, packageName, sku, type, token);
	}

	/**
	 * Code 2 and any code not listed fall to the default, so 2 gives "Unknown error code:2".
	 */
	public String getResponseMessage(int responseCode) {
		String message;
		switch (responseCode) {
		case 0:
			message = "Ok";
			break;
		case 1:
			message = "User canceled";
			break;
		case 3:
			message = "Billing unavailable";
			break;
		case 4:
			message = "Item unavailable";
			break;
		case 5:
			message = "Developer error";
			break;
		case 6:
			message = "Error";
			break;
		case 7:
			message = "Item already owned";
			break;
		case 8:
			message = "Item not owned";
			break;
		case 9:
			message = "No sim card";
			break;
		default:
			message = String.format("Unknown error code:%d", responseCode);
		}
		return message;
	}

	/**
	 * Drops both references but keeps useGoogleBilling, so calls after disconnect throw.
	 */
	public void disconnect() {
		this.googleService = null;
		this.nokiaService = null;
	}

	/**
	 * The detector caches its answer, so this check always agrees with the earlier getBindIntent
	 * call in the same process.
	 */
	public void connect(Context context, IBinder binder) {
		if (NokiaIapDetector.isNokiaIapInstalled(context)) {
			this.setNokiaService(com.a.a.a.a.b.a(binder));
		} else {
			this.setGoogleService(IInAppBillingService.Stub.asInterface(binder));
		}
	}

	/**
	 * The flag and the reference change together, so dispatch always uses the field that was just
	 * set.
	 */
	public void setNokiaService(com.a.a.a.a.a service) {
		this.useGoogleBilling = false;
		this.nokiaService = service;
	}

	public void setGoogleService(IInAppBillingService service) {
		this.useGoogleBilling = true;
		this.googleService = service;
	}

	@SuppressLint("NewApi")
	public void launchPurchase(String sku, int apiVersion, int requestCode, App act, String tag, boolean useLogs) {

		if (useLogs) {
			Log.d(tag, "Nokia X launchPurchase");
		}

		try {
			// A RemoteException thrown here is caught below and only logged, so callers never
			// learn the purchase failed.
			Bundle purchaseIntentBundle = this.getPurchaseBundle(apiVersion, act.getPackageName(), sku, "inapp", "");
			int response = purchaseIntentBundle.getInt("RESPONSE_CODE");

			if (response == 0) {

				// BUY_INTENT is read only after RESPONSE_CODE 0, because other responses need not
				// carry it.
				PendingIntent pendingIntent = (PendingIntent) purchaseIntentBundle.getParcelable("BUY_INTENT");

				if (useLogs) {
					Log.d(tag, String.format("pendingIntent = %s", pendingIntent));
				}

				// The result comes back to act's onActivityResult under requestCode; the empty
				// fill-in Intent and zero flags change nothing.
				act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
			} else if (useLogs) {
				Log.e(tag, String.format("error while buying. response=%s", this.getResponseMessage(response)));
			}

		} catch (RemoteException e) {
			if (useLogs) {
				Log.e(tag, "error while buying", e);
			}
		} catch (IntentSender.SendIntentException e) {
			if (useLogs) {
				Log.e(tag, "error while buying", e);
			}
		}
	}

	@Override
	public String toString() {
		return String.format("PaymentOneAPKService{googleIABService=%s, nokiaIAPService=%s, useGoogleBilling=%s}", this.googleService, this.nokiaService,
				this.useGoogleBilling);
	}

}
