// Stand-in for the Samsung Apps in-app purchase library's PurchaseTicket (Plasma); the project
// only passes it through a callback.
package com.samsungapps.plasma;

public class PurchaseTicket {
}
