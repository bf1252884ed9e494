// Stand-in for the Samsung IAP library's purchase value object; the stand-in helper never makes
// one, a test may.
package com.sec.android.iap.lib.vo;

public class PurchaseVo {
	private final String itemId;

	public PurchaseVo(String itemId) {
		this.itemId = itemId;
	}

	public String getItemId() {
		return itemId;
	}
}
