// Stand-in for Google Play services' GooglePlayServicesUtil; a(Context) is the availability check,
// which here always answers that the services are missing.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int a(Context context) {
		return ConnectionResult.SERVICE_MISSING;
	}
}
