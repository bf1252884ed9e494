/*
 * Callback that is handed a Canvas to draw on.
 */
package me.pou.appa.ui.listener;

import android.graphics.Canvas;

public interface CanvasListener {

    void draw(Canvas canvas);
}
