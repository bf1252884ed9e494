/*
 * Single dispose hook; Control.dispose forwards to it when its field is non-null.
 */
package me.pou.appa.ui.view;

public interface Disposable {

    void dispose();
}
