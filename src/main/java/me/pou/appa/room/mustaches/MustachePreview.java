package me.pou.appa.room.mustaches;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.g.o.mustaches.MustacheItem;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

/**
 * Tile in the room mustache inventory list showing a preview of one
 * selectable mustache. Tapping it equips that mustache on the creature
 * and closes the list.
 */
public class MustachePreview extends Element {

	/** The mustache item this preview represents. */
	private MustacheItem mustache;

	/**
	 * Avatar that receives the selected mustache on tap.
	 */
	private Avatar callback;

	/** Sprite used to render the preview image, centered and scaled to fit. */
	private Sprite sprite;

	/** Paint used to draw the border around the preview rectangle. */
	private Paint borderPaint;

	/**
	 * Creates a new preview tile for a given mustache item.
	 * 
	 * @param list     the parent scrollable list
	 * @param mustache the mustache item to preview
	 * @param callback avatar that receives the selection on tap
	 */
	public MustachePreview(ScrollList list, MustacheItem mustache, Avatar callback) {
		// The 170 height matches the other mustache tiles; neckwear and outfit tiles use 215 by
		// 215.
		super(list, 215, 170);
		this.mustache = mustache;
		this.callback = callback;
		// The sprite starts with no bitmap; fitToFrame fills it in later from the background
		// thread.
		this.sprite = new Sprite(null);
		borderPaint = new Paint();
		borderPaint.setStyle(Paint.Style.STROKE);
		// The stroke is as wide as one scale unit, so the border keeps the same look at any screen
		// density.
		borderPaint.setStrokeWidth(scale);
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
	 * Plays a click sound and equips this mustache on the creature,
	 * then closes the list.
	 */
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// The state and the avatar are both updated, so the saved choice and the drawn creature
		// stay in step.
		state.mustaches.selectedItem = mustache;
		callback.setMustache(mustache);
		view.clearScreen();
	}

	/**
	 * Draws the preview image and a border rectangle around the tile.
	 * 
	 * @param canvas the canvas to draw the preview on
	 */
	@Override
	public void draw(Canvas canvas) {
		sprite.drawTransformed(canvas);
		// The rectangle is inset by one scale unit on each side so the stroke is not cut off at
		// the tile edge.
		canvas.drawRect(scale, scale, width - scale, height - scale, borderPaint);
	}

	/**
	 * Loads the mustache bitmap and scales the sprite to fit within
	 * the tile bounds.
	 */
	public void fitToFrame() {
		sprite.setBitmap(mustache.getBitmap(app));
		sprite.setPosition(width / 2, height / 2);
		// Fifteen scale units of margin are kept on each side. The width is checked first, so a
		// bitmap too wide is scaled by width even if its height is also too big.
		if (sprite.width + scale * 30 > width) {
			// The factor fits the width plus margin into the tile. For example, a 300 wide sprite
			// with a scale of 1 in a 215 wide tile gives 215 / 330, about 0.65.
			float scale = width / (sprite.width + this.scale * 30);
			sprite.setScale(scale, scale);
			// Filtering is turned on only when the sprite is shrunk, to smooth the downscaled
			// image.
			sprite.enableFiltering();
		}
		else if (sprite.height + scale * 30 > height) {
			float scale = height / (sprite.height + this.scale * 30);
			sprite.setScale(scale, scale);
			sprite.enableFiltering();
		}
	}

}
