/*
 * Composites a wheel image for Wheel.getImage: draws the tinted base bitmap, then the overlay part
 * for the given level in the color of field 2 of itemId, at the same resolution.
 */
package me.pou.appa.skateboard.wheels;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

class WheelImageDrawer implements CanvasListener {
	
	final Wheel wheel;
	private final Bitmap baseImage;
	private final int level;
	private final int itemId;
	private final float scale;

	WheelImageDrawer(Wheel wheel, Bitmap baseImage, int level, int itemId, float scale) {
		this.wheel = wheel;
		this.baseImage = baseImage;
		this.level = level;
		this.itemId = itemId;
		this.scale = scale;
	}

	@Override
	public void draw(Canvas cnv) {
		new Sprite(baseImage).drawTransformed(cnv);
		new Sprite(wheel.loadPartImage(level, wheel.getField(itemId, 2), scale)).drawTransformed(cnv);
	}
	
}
