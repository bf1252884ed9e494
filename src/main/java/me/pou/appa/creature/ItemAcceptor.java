/*
 * Callback that receives an Upgrade through a single accept method.
 */
package me.pou.appa.creature;

public interface ItemAcceptor {

    void accept(Upgrade upgrade);

}
