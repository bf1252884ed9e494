// Stand-in for the Samsung IAP library's SamsungIapHelper, with only the members the project
// calls. The IAP service is not reachable: the item list and every payment are answered with an
// error code that is not 0 and no items or purchase.
package com.sec.android.iap.lib.helper;

import android.content.Context;

import java.util.ArrayList;

import com.sec.android.iap.lib.listener.OnGetItemListener;
import com.sec.android.iap.lib.listener.OnPaymentListener;
import com.sec.android.iap.lib.vo.ErrorVo;

public class SamsungIapHelper {
	/** The error code reported when the IAP service can't be reached. */
	private static final int ERROR_UNAVAILABLE = -1;

	private static SamsungIapHelper instance;

	private SamsungIapHelper() {
	}

	public static SamsungIapHelper getInstance(Context context, int mode) {
		if (instance == null) {
			instance = new SamsungIapHelper();
		}
		return instance;
	}

	public void getItemList(String itemGroupId, int startNum, int endNum, String itemType, int mode, OnGetItemListener listener) {
		listener.onGetItem(new ErrorVo(ERROR_UNAVAILABLE), new ArrayList());
	}

	public void startPayment(String itemGroupId, String itemId, boolean showSuccessDialog, OnPaymentListener listener) {
		listener.onPayment(new ErrorVo(ERROR_UNAVAILABLE), null);
	}
}
