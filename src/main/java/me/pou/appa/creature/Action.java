/*
 * Single-method callback; ActionHolder stores one and forwards its run call to it.
 */
package me.pou.appa.creature;

public interface Action {

    void run();

}
