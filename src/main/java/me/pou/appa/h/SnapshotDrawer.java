/*
 * Canvas callback that SnapshotRenderThread uses to paint a thumbnail. It decodes the item's full
 * image and draws it at half scale, centered in the item's width and height.
 */
package me.pou.appa.h;

import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

class SnapshotDrawer implements CanvasListener {
	final SnapshotRenderThread thread;

	SnapshotDrawer(SnapshotRenderThread thread) {
		this.thread = thread;
	}

	@Override
	public void draw(Canvas canvas) {
		// A new bitmap and sprite are created on every draw call.
		Sprite sprite = new Sprite(thread.item.app.decodeBitmap(thread.item.name)).enableFiltering();
		sprite.setScale(0.5f, 0.5f);
		sprite.setPosition(thread.item.width / 2, thread.item.height / 2);
		sprite.drawTransformed(canvas);
	}
}
