package me.pou.appa.room.outfits;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.outfit.OutfitItemHolder;
import me.pou.appa.room.items.AdultOnlyDialog;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

/**
 * Tile in the room outfit inventory list showing a preview of one
 * selectable outfit. Tapping it equips that outfit on the creature
 * and closes the list. Creatures smaller than the outfit's minimum
 * size see an {@link AdultOnlyDialog} instead.
 */
public class OutfitPreview extends Element {

	/** The outfit holder this preview represents. */
	OutfitItemHolder item;

	/**
	 * Avatar that receives the selected outfit on tap.
	 */
	private Avatar callback;

	/** Sprite used to render the preview image, centered. */
	Sprite sprite;

	/** Paint used to draw the border around the preview rectangle. */
	private Paint borderPaint;

	/** Right edge of the border rectangle, in pixels. */
	private float clipWidth;

	/** Bottom edge of the border rectangle, in pixels. */
	private float clipBottom;

	/**
	 * Creates a new preview tile for a given outfit item.
	 * 
	 * @param list     the parent scrollable list
	 * @param item     the outfit holder to preview
	 * @param callback avatar that receives the selection on tap
	 */
	public OutfitPreview(ScrollList list, OutfitItemHolder item, Avatar callback) {
		// The square size matches the other outfit tiles.
		super(list, 215, 215);
		this.item = item;
		this.callback = callback;
		sprite = new Sprite(null);
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(scale);
		borderPaint.setColor(Color.BLACK);
		clipWidth = width;
		clipBottom = height - scale;
	}

	/**
	 * Releases the preview bitmap.
	 */
	@Override
	public void onScrolledOut() {
		super.onScrolledOut();
		// The bitmap is dropped while the tile is off screen so memory is not held for every
		// outfit.
		sprite.setBitmap((Bitmap) null);
	}

	/**
	 * Starts loading the preview bitmap on a background
	 * {@link OutfitPreviewRenderer} thread.
	 */
	@Override
	public void onScrolledIn() {
		super.onScrolledIn();
		// Each time the tile scrolls in, a new thread is started; the sprite stays empty until it
		// finishes.
		new OutfitPreviewRenderer(this).start();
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
	 * Handles a tap on this preview. Creatures at or above the outfit's
	 * minimum size equip the outfit immediately and close the list.
	 * Smaller creatures are shown an {@link AdultOnlyDialog} instead.
	 */
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// The minimum size comes from each outfit's definition instead of a fixed 1.
		if (state.size >= item.getItem().minSize) {
			// The choice is stored in state.bathroomDecor, which is the slot that OutfitList
			// reads.
			state.bathroomDecor.outfit = item;
			callback.setOutfit(item);
			view.clearScreen();
		}
		else view.setScreen(new AdultOnlyDialog(app, state, view, list));
	}

	/**
	 * Draws the outfit preview image and a border rectangle around the tile.
	 * 
	 * @param canvas the canvas to draw the preview on
	 */
	@Override
	public void draw(Canvas canvas) {
		sprite.drawTransformed(canvas);
		canvas.drawRect(scale, 0, clipWidth, clipBottom, borderPaint);
	}

}
