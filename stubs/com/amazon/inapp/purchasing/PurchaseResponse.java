// Stand-in for the Amazon in-app purchasing SDK's PurchaseResponse, with only the members the
// project reads. The stand-in PurchasingManager makes only FAILED responses without a receipt; a
// test may build another one with this constructor and hand it to an observer itself.
package com.amazon.inapp.purchasing;

public class PurchaseResponse {

	public enum PurchaseRequestStatus {
		SUCCESSFUL, FAILED
	}

	private final Receipt receipt;
	private final PurchaseRequestStatus status;

	public PurchaseResponse(Receipt receipt, PurchaseRequestStatus status) {
		this.receipt = receipt;
		this.status = status;
	}

	public Receipt getReceipt() {
		return receipt;
	}

	public PurchaseRequestStatus getPurchaseRequestStatus() {
		return status;
	}
}
