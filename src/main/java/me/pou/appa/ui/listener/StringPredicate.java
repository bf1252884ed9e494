/*
 * Test that accepts or rejects a String by returning true or false.
 */
package me.pou.appa.ui.listener;

public interface StringPredicate {

    boolean test(String str);
}
