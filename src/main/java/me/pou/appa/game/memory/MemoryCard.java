package me.pou.appa.game.memory;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.creature.Thing;
import me.pou.appa.food.FoodItem;
import me.pou.appa.util.graphics.Sprite;

/**
 * A card flips by animating its horizontal scale between -scale (face down) and +scale (face up).
 * The face bitmap is swapped when the sign changes.
 */
public class MemoryCard extends Sprite {
	// the symbol on the card
	public Thing symbol;

	// flagged as previewed for the current round
	public boolean previewed;

	// has the card been matched?
	public boolean matched;

	// are we in animation?
	private boolean flipping;

	// are we revealed or covered?
	private boolean revealed;

	// time to hide the card again
	private double closeTime;

	// multiplier for original sprite scale
	private float scale;

	private Bitmap backImage;
	/**
	 * These bitmaps are shared by all cards.
	 */
	private Bitmap frontImage;

	// the symbol that appears on the card
	private Sprite symbolSprite;

	/**
	 * @param back
	 *            back image of the card
	 * @param front
	 *            front image of the card
	 */
	public MemoryCard(Bitmap back, Bitmap front, float s) {
		// The bitmap is set in reset.
		super((Bitmap) null);
		// cache images and scale
		backImage = back;
		frontImage = front;
		symbolSprite = new Sprite((Bitmap) null);
		symbolSprite.enableFiltering();
		// scale down
		setScale(s, s);
		// set initial up/down states etc
		reset();
		// and turn on bilinear scaling
		enableFiltering();
	}

	// reset the card for reuse
	public void reset() {
		// face down
		setBitmap(backImage);
		// and don't draw the symbol
		symbolSprite.setAlpha(0);
		// not flipping
		flipping = false;
		// no symbol yet
		symbol = null;
		// and closed
		scaleX = targetScaleX = -scale;
		// cancel timers
		closeTime = 0;
		// not matched
		matched = false;
		// not previewed
		previewed = false;
	}

	// flip a card face-up
	public void reveal(double t) {
		// A t of 0 leaves the card open until hide is called. A positive t closes it automatically
		// once that time passes.
		flipping = true;
		revealed = true;
		targetScaleX = scale;
		closeTime = t;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		symbolSprite.drawTransformed(canvas);
	}

	// set the symbol that the card hides behind it
	public void setSymbol(Thing symbol) {
		this.symbol = symbol;
		// The symbol must be a FoodItem, or this cast fails.
		symbolSprite.setBitmap(((FoodItem) symbol).getImage());
		// The symbol is centred on the card in the card's local coordinates.
		symbolSprite.setPosition(halfWidth, halfHeight);
	}

	@Override
	public void setScale(float x, float y) {
		super.setScale(x, y);
		// Only the x factor is kept. It is used as the flip target and its sign marks the face.
		scale = x;
	}

	// flip a card back down
	public void hide() {
		flipping = true;
		revealed = false;
		targetScaleX = -scale;
		closeTime = 0;
	}

	// called during update to handle flipping state
	public void update(double t) {
		updateScale();
		if (flipping) {
			if (revealed) // we're opening
			{
				// The front is swapped in only once scaleX has passed zero, so the face never
				// shows while the card is edge-on.
				if (scaleX > 0.0f) // done flipping open
				{
					flipping = false;
					// show the front image
					setBitmap(frontImage);
					// and show the symbol
					symbolSprite.setAlpha(255);
				}
			} else {
				if (scaleX < 0) {
					flipping = false;
					// show the back image
					setBitmap(backImage);
					// and hide the symbol
					symbolSprite.setAlpha(0);
				}
			}
		}
		// if someone scheduled us for close
		if (closeTime > 0 && t > closeTime) {
			// and clear
			closeTime = 0;
			// start closing instantly
			hide();
		}
	}
}
