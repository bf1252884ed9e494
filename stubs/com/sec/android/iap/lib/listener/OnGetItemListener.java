// Stand-in for the Samsung IAP library's item list callback.
package com.sec.android.iap.lib.listener;

import java.util.ArrayList;

import com.sec.android.iap.lib.vo.ErrorVo;

public interface OnGetItemListener {
	void onGetItem(ErrorVo error, ArrayList items);
}
