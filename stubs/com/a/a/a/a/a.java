// Stand-in for the Nokia in-app payment service interface (AIDL, obfuscated as com.a.a.a.a.a),
// with only the members the project calls. Every call answers "billing unavailable" (3) when the
// service is reached through a binder (see b.a); no purchase is ever paid.
package com.a.a.a.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface a extends IInterface {

	/** Consumes a purchase; the third argument is unused by the project (null). */
	int a(int apiVersion, String packageName, String unused, String purchaseToken) throws RemoteException;

	/** Asks for the buy intent; the bundle holds RESPONSE_CODE and, when 0, BUY_INTENT. */
	Bundle a(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;
}
