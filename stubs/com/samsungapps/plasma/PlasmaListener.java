// Stand-in for the Samsung Apps in-app purchase library's listener (Plasma): the four callbacks
// the project implements.
package com.samsungapps.plasma;

import java.util.ArrayList;

public interface PlasmaListener {
	void onItemInformationListReceived(int requestId, int resultCode, ArrayList items);

	void onPurchaseItemFinished(int requestId, int resultCode, PurchasedItemInformation info);

	void onPurchaseItemInitialized(int requestId, int resultCode, PurchaseTicket ticket);

	void onPurchasedItemInformationListReceived(int requestId, int resultCode, ArrayList items);
}
