/*
 * Single no-argument callback that Upgrade.purchase and PurchaseCheck run after a purchase.
 */
package me.pou.appa.creature;

public interface Action2 {

    void run();

}
