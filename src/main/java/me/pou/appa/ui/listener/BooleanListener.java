/*
 * Callback that is handed the new boolean value when a setting changes.
 */
package me.pou.appa.ui.listener;

public interface BooleanListener {

    void onChanged(boolean value);
}
