/*
 * Same single-method shape as ItemAcceptor: accept takes one Upgrade.
 */
package me.pou.appa.creature;

public interface ItemHandler {

    void accept(Upgrade upgrade);

}
