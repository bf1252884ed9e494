/*
 * After the item query for a SKU returns, starts the samsungIap payment for that SKU, with the App
 * as listener. This happens only when an ErrorVo is present and its code is 0.
 */
package me.pou.appa;

import com.sec.android.iap.lib.listener.OnGetItemListener;
import com.sec.android.iap.lib.vo.ErrorVo;

import java.util.ArrayList;

class ItemQueryListener implements OnGetItemListener {
	final App app;
	private final String sku;

	ItemQueryListener(App app, String sku) {
		this.app = app;
		this.sku = sku;
	}

	public void onGetItem(ErrorVo error, ArrayList items) {
		if ((error != null) && (error.getErrorCode() == 0))
			this.app.samsungIap.startPayment("YOUR_ITEM_GROUP_ID", this.sku, false,
					this.app);
	}
}
