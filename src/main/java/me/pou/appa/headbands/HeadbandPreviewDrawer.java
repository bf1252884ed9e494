/*
 * Paints a multi-layer headband icon onto a canvas: the base bitmap first, then layer 2 tinted
 * with color part 2 of itemId, then layer 3 when levels is above 2. HeadbandItem.getIcon passes
 * the counter as itemId and the head id as slot, so each layer comes from that head's folder.
 */
package me.pou.appa.headbands;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

class HeadbandPreviewDrawer implements CanvasListener {
	private final Bitmap baseBitmap;
	final HeadbandItem item;
	private final boolean preview;
	private final int itemId;
	private final int slot;
	private final int levels;

	HeadbandPreviewDrawer(HeadbandItem item,
				  Bitmap baseBitmap,
				  int itemId,
				  int slot,
				  boolean preview,
				  int levels) {
		this.item = item;
		this.baseBitmap = baseBitmap;
		this.itemId = itemId;
		this.slot = slot;
		this.preview = preview;
		this.levels = levels;
	}

	@Override
	public void draw(Canvas canvas) {
		// Draw order matters, because each later layer paints over the earlier ones.
		Sprite sprite = new Sprite(baseBitmap);
		sprite.drawTransformed(canvas);

		int color2 = item.getPart(itemId, 2);
			
		sprite = new Sprite(item.buildBitmap(slot, 2, color2, preview));
		sprite.drawTransformed(canvas);
			
		if (levels > 2) {
			int color3 = item.getPart(itemId, 3);
			
			sprite = new Sprite(item.buildBitmap(slot, 3, color3, preview));
			sprite.drawTransformed(canvas);
		}
	}
}
