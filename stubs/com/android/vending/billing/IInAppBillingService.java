// Stand-in for the Google Play in-app billing service interface (AIDL), with only the members the
// project calls. A service reached through a binder answers "billing unavailable" (3) to every
// call, so no purchase is ever paid. A test may bind its own Stub subclass: asInterface hands a
// local Stub back as it is, like generated AIDL code does, so that test decides the answers.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

	int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

	Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

	Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

	/** Consumes a purchase by its token. */
	int b(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

	abstract class Stub extends Binder implements IInAppBillingService {
		private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IInAppBillingService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IInAppBillingService) {
				return (IInAppBillingService) local;
			}
			return new Unavailable(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}

	/** What a remote billing service answers here: billing unavailable. */
	final class Unavailable implements IInAppBillingService {
		private static final int BILLING_UNAVAILABLE = 3;
		/**
		 * Used only by asBinder; unlike a generated AIDL proxy, no method sends a transaction
		 * through it.
		 */
		private final IBinder remote;

		Unavailable(IBinder remote) {
			this.remote = remote;
		}

		public int isBillingSupported(int apiVersion, String packageName, String type) {
			return BILLING_UNAVAILABLE;
		}

		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			return unavailable();
		}

		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			return unavailable();
		}

		public int b(int apiVersion, String packageName, String purchaseToken) {
			return BILLING_UNAVAILABLE;
		}

		public IBinder asBinder() {
			return remote;
		}

		private static Bundle unavailable() {
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
			return bundle;
		}
	}
}
