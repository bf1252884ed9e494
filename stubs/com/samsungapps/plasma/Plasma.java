// Stand-in for the Samsung Apps in-app purchase library (Plasma), with only the members the
// project calls. The store is not reachable: every purchase request finishes, on the listener,
// with a failed result code and no item information.
package com.samsungapps.plasma;

import android.app.Activity;

public class Plasma {
	/** The non-zero result code reported when the store can't be reached. */
	private static final int RESULT_UNAVAILABLE = 1;

	private PlasmaListener listener;

	public Plasma(String itemGroupId, Activity activity) {
	}

	public void setPlasmaListener(PlasmaListener plasmaListener) {
		listener = plasmaListener;
	}

	public boolean requestPurchaseItem(int requestId, String itemId) {
		if (listener != null) {
			listener.onPurchaseItemFinished(requestId, RESULT_UNAVAILABLE, null);
		}
		return false;
	}
}
