/*
 * Draws the hat and style layers of a pillow over its already loaded level layer, onto the canvas
 * that Pillow.getBitmap renders.
 */
package me.pou.appa.pillow;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

class PillowPreviewPainter implements CanvasListener {
	
	final Pillow pillow;
	private final Bitmap bitmap;
	private final boolean preview;
	
	PillowPreviewPainter(Pillow pill, Bitmap bm, boolean pre) {
		pillow = pill;
		bitmap = bm;
		preview = pre;
	}

	@Override
	public void draw(Canvas canvas) {
		// Draw order sets the stacking: the base comes first, then the hat layer, then the style
		// layer on top.
		new Sprite(bitmap).drawTransformed(canvas);
		Sprite shape = new Sprite(Pillow.loadLayer(pillow, PillowState.PART_HAT,
				preview));
		shape.drawTransformed(canvas);
		shape = new Sprite(Pillow.loadLayer(pillow, PillowState.PART_STYLE,
				preview));
		shape.drawTransformed(canvas);
	}
	
	
}
