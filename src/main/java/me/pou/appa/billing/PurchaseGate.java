/*
 * Declares one boolean check, isAllowed, for implementers to answer.
 */
package me.pou.appa.billing;

public interface PurchaseGate {
	boolean isAllowed();
}
