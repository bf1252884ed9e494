/*
 * Callback that receives one String value through onString.
 */
package me.pou.appa.ui.listener;

public interface StringListener {

    void onString(String str);
}
