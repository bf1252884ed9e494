/*
 * Passes the billing service's bind events on to the App's billingConnector: a connected binder is
 * handed over with appContext, and a lost connection calls disconnect.
 */
package me.pou.appa;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BillingServiceConnection implements ServiceConnection {
	final App app;
	private final App appContext;

	BillingServiceConnection(App app, App appContext) {
		this.app = app;
		this.appContext = appContext;
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		this.app.billingConnector.connect(this.appContext, service);
	}

	public void onServiceDisconnected(ComponentName name) {
		this.app.billingConnector.disconnect();
	}
}
