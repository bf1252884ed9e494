/*
 * Composes one dress image from a base bitmap, an optional overlay layer, and at most one more
 * layer. Layers come from the owning DressOutfit's loadLayer; the id gives the tint and the prefix
 * chooses the image.
 */
package me.pou.appa.outfit.dress;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.ui.listener.CanvasListener;
import me.pou.appa.util.graphics.Sprite;

/**
 * Draws the base dress bitmap and the selected extra layers onto a canvas.
 */
class DressLayerDrawer implements CanvasListener {
	/**
	 * The owner is used only for its loadLayer method.
	 */
	final DressOutfit outer;
	private final Bitmap bitmap;
	private final int overlayId;
	private final int detailId;
	private final boolean shiny;
	private final int frontId;
	private final int hatId;

	DressLayerDrawer(DressOutfit owner, Bitmap bitmap, int overlayId, int detailId, boolean shiny, int frontId, int hatId) {
		this.outer = owner;
		this.bitmap = bitmap;
		this.overlayId = overlayId;
		this.detailId = detailId;
		this.shiny = shiny;
		this.frontId = frontId;
		this.hatId = hatId;
	}

	@Override
	public void draw(Canvas canvas) {
		// Every layer sprite is new and drawn at its default position. Later layers paint over
		// earlier ones.
		new Sprite(bitmap).drawTransformed(canvas);  // base dress
		// An id of zero or less means the layer is absent.
		if (overlayId > 0) new Sprite(outer.loadLayer("o", overlayId)).drawTransformed(canvas);
		// Only the first positive id among detail, front and hat is drawn. A shiny drawer adds "S"
		// to the prefix, so detail id 2 loads layer "dS" tinted with index 2.
		if (detailId > 0) new Sprite(outer.loadLayer("d" + (shiny ? "S" : ""), detailId)).drawTransformed(canvas);
		else if (frontId > 0) new Sprite(outer.loadLayer("f" + (shiny ? "S" : ""), frontId)).drawTransformed(canvas);
		else if (hatId > 0) new Sprite(outer.loadLayer("h" + (shiny ? "S" : ""), hatId)).drawTransformed(canvas);
	}
}
