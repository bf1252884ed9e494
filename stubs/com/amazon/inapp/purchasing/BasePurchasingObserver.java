// Stand-in for the Amazon in-app purchasing SDK's BasePurchasingObserver, with only the members
// the project calls: the constructor and the purchase response callback (does nothing here).
package com.amazon.inapp.purchasing;

import android.content.Context;

public abstract class BasePurchasingObserver {
	public BasePurchasingObserver(Context context) {
	}

	public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
	}
}
