// Stand-in for the Amazon in-app purchasing SDK's PurchasingManager, with only the members the
// project calls. No store is reachable: every purchase request is answered, to the registered
// observer, with status FAILED and no receipt.
package com.amazon.inapp.purchasing;

public final class PurchasingManager {
	private static BasePurchasingObserver observer;
	private static int requestCount;

	private PurchasingManager() {
	}

	public static void registerObserver(BasePurchasingObserver purchasingObserver) {
		observer = purchasingObserver;
	}

	public static String initiatePurchaseRequest(String sku) {
		String requestId = String.valueOf(++requestCount);
		if (observer != null) {
			// This answer comes at once, inside the call; the real SDK answers later and
			// asynchronously.
			observer.onPurchaseResponse(new PurchaseResponse(null, PurchaseResponse.PurchaseRequestStatus.FAILED));
		}
		return requestId;
	}
}
