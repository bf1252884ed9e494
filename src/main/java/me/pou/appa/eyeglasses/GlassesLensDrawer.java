/*
 * Paints a glasses preview onto a canvas: first the lens image from the Glasses, then the given
 * frame bitmap over it, so the frame hides the lens edges.
 */
package me.pou.appa.eyeglasses;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

class GlassesLensDrawer implements CanvasListener {
	final Glasses glasses;
	private final Bitmap bitmap;

	GlassesLensDrawer(Glasses glasses, Bitmap bitmap) {
		this.glasses = glasses;
		this.bitmap = bitmap;
	}

	public void draw(Canvas canvas) {
		new Sprite(glasses.lensBitmap()).drawTransformed(canvas);
		new Sprite(bitmap).drawTransformed(canvas);
	}
}
