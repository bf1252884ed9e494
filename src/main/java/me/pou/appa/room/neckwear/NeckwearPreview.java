package me.pou.appa.room.neckwear;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.g.outfit.remove.NeckwearChoice;
import me.pou.appa.g.outfit.remove.NeckwearItem;
import me.pou.appa.room.items.AdultOnlyDialog;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

/**
 * Tile in the room neckwear inventory list showing a preview of one
 * selectable neckwear item. Tapping it equips that neckwear on the
 * creature and closes the list. Creatures that are not yet full-sized
 * get an {@link AdultOnlyDialog} instead.
 */
public class NeckwearPreview extends Element {

	/** The neckwear choice this preview represents. */
	private NeckwearChoice item;

	/**
	 * Avatar that receives the selected neckwear on tap.
	 */
	private Avatar callback;

	/** Sprite used to render the avatar body image, centered. */
	private Sprite sprite;

	/** Sprite used to render the neckwear overlay on top of the avatar. */
	private Sprite overlaySprite;

	/** Paint used to draw the border around the preview rectangle. */
	private Paint borderPaint;

	/** Right edge of the border rectangle, in pixels. */
	private float clipWidth;

	/** Bottom edge of the border rectangle, in pixels. */
	private float clipBottom;

	/**
	 * Creates a new preview tile for a given neckwear choice.
	 * 
	 * @param list     the parent scrollable list
	 * @param item     the neckwear choice to preview
	 * @param callback avatar that receives the selection on tap
	 */
	public NeckwearPreview(ScrollList list, NeckwearChoice item, Avatar callback) {
		// The tile is square, 215 by 215, to fit a whole-body preview of the creature.
		super(list, 215, 215);
		this.item = item; this.callback = callback;
		sprite = new Sprite(null);
		overlaySprite = new Sprite(null);
		// The overlay is always drawn scaled, so filtering is turned on from the start.
		overlaySprite.enableFiltering();
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(scale);
		borderPaint.setColor(Color.BLACK);
		// The right edge of the border sits at the full width, while the left edge is inset by
		// scale in draw.
		clipWidth = width;
		clipBottom = height - scale;
	}

	/**
	 * Unused update hook; the preview has no per-frame logic.
	 * 
	 * @param time elapsed time since the last update
	 */
	@Override
	public void update(double time) {
	}

	/**
	 * Handles a tap on this preview. Full-sized creatures (size >= 1)
	 * equip the neckwear immediately and close the list. Smaller
	 * creatures are shown an {@link AdultOnlyDialog} instead.
	 */
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// Neckwear is allowed only for full-sized creatures, with a size of 1 or more; the chosen
		// item is left unchanged otherwise.
		if (state.size >= 1) {
			// The choice is stored in state.clocks, which is the same slot that NeckwearList reads
			// and that RemoveNeckwearButton clears.
			state.clocks.selected = item;
			callback.setNeckwear(item);
			view.clearScreen();
		}
		else view.setScreen(new AdultOnlyDialog(app, state, view, list));
	}

	/**
	 * Sets the preview image bitmaps for the avatar body and neckwear overlay.
	 * The neckwear overlay is positioned relative to the avatar sprite using
	 * the neckwear item's offset and vertical offset values.
	 * 
	 * @param bitmap the avatar body image
	 * @param scale  the avatar render scale
	 */
	public void setPreviewBitmap(Bitmap bitmap, float scale) {
		// This is called from the renderer thread, so it may run while draw is using these
		// sprites.
		NeckwearItem neckwear = item.getNeckwear();
		sprite.setBitmap(bitmap);
		sprite.setPosition(width / 2, height / 2);
		overlaySprite.setBitmap(neckwear.getBitmap(scale));
		// The overlay's horizontal center is moved to the avatar's center plus the item's offset.
		// The offsets are multiplied by both the tile scale and the render scale, so at a render
		// scale of 0.5 an offset counts for half as much.
		overlaySprite.snapTo(
				sprite.getCenterX() - overlaySprite.halfWidth + neckwear.getOffset() * this.scale * scale,
				sprite.getCenterY() + neckwear.getVerticalOffset() * this.scale * scale);
	}

	/**
	 * Draws the avatar sprite with its neckwear overlay on top,
	 * surrounded by a border rectangle.
	 * 
	 * @param canvas the canvas to draw the preview on
	 */
	@Override
	public void draw(Canvas canvas) {
		// The body is drawn first so the neckwear overlay appears on top of it.
		sprite.drawTransformed(canvas);
		overlaySprite.drawTransformed(canvas);
		canvas.drawRect(scale, 0, clipWidth, clipBottom, borderPaint);
	}

}
