// Stand-in for the Amazon in-app purchasing SDK's Receipt, with only the member the project reads.
package com.amazon.inapp.purchasing;

public class Receipt {
	private final String sku;

	public Receipt(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
