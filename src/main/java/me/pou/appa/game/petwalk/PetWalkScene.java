package me.pou.appa.game.petwalk;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.util.graphics.Sprite;

/**
 * A sprite with no image until one is set, drawn with filtering. step is the course step the
 * sprite stands for; bounce starts a small hop after a hit.
 */
public class PetWalkScene extends Sprite {

	public int step;
	public float bounce;
	public float bounceY;
	
	public PetWalkScene() {
		super(null);
		enableFiltering();
	}

	/**
	 * bounce is the hop's vertical speed: it rises while negative, gravity brings it back, and the
	 * hop ends on the ground line.
	 */
	public void updateBounce() {
		bounceY += bounce * App.scale;
		bounce += 1.5f;
		if (bounceY >= 0) {
			bounceY = 0;
			bounce = 0;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (bitmap != null) {
			canvas.save();
			canvas.translate(x, y + bounceY);
			if (rotation != 0) {
				canvas.rotate(rotation, pivotX, pivotY);
			}
			canvas.scale(scaleX, scaleY, pivotX, pivotY);
			canvas.drawBitmap(bitmap, 0, 0, paint);
			canvas.restore();
		}
	}
}
