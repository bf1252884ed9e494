// Stand-in for the Nokia in-app payment service stub (AIDL, obfuscated as com.a.a.a.a.b). A
// remote binder gets a service that answers "billing unavailable" (3) to every call. A test may
// bind its own b subclass: b.a hands a local one back as it is, so that test decides the answers.
package com.a.a.a.a;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public abstract class b extends Binder implements a {
	private static final String DESCRIPTOR = "com.nokia.payment.iapenabler.InAppBillingService";
	private static final int BILLING_UNAVAILABLE = 3;

	public b() {
		attachInterface(this, DESCRIPTOR);
	}

	public static a a(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof a) {
			return (a) local;
		}
		return new Unavailable(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * A generated AIDL proxy would send each call through remote as a transaction; these methods
	 * never use it.
	 */
	private static final class Unavailable implements a {
		private final IBinder remote;

		Unavailable(IBinder remote) {
			this.remote = remote;
		}

		public int a(int apiVersion, String packageName, String unused, String purchaseToken) {
			return BILLING_UNAVAILABLE;
		}

		public Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) {
			Bundle bundle = new Bundle();
			bundle.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
			return bundle;
		}

		public IBinder asBinder() {
			return remote;
		}
	}
}
