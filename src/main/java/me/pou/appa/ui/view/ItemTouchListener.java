/*
 * Callback told which list element was tapped and where, in that element's own coordinates.
 */
package me.pou.appa.ui.view;

public interface ItemTouchListener {

    void onItemTouch(Element element, float x, float y);
}
