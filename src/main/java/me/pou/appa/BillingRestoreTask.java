/*
 * Sends a purchase request for App.pendingSku through billingConnector, in the form
 * "inapp:<package>:<sku>"; a RemoteException is ignored.
 */
package me.pou.appa;

import android.os.RemoteException;

class BillingRestoreTask implements Runnable {
	final App app;

	BillingRestoreTask(App app) {
		this.app = app;
	}

	public void run() {
		try {
			this.app.billingConnector.requestPurchase(
					this.app.billingMode,
					this.app.getPackageName(),
					String.format("inapp:%s:%s", new Object[] {
							this.app.getPackageName(), App.pendingSku }));
		} catch (RemoteException e) {
		}
	}
}
