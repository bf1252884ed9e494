/*
 * Couples a jbox2d body with whichever of two avatar sprites is set. syncPosition copies the
 * body's position into sprite coordinates, and the other methods forward to spriteBody when it is
 * set, else to simpleSprite. The inPlay, hit, bounced and scored flags are public and set from
 * outside; reset clears them between rallies. Two classes named Avatar are used: the imported one
 * for spriteBody and the fully named one for simpleSprite.
 */
package me.pou.appa.game.beachvolley;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;

import org.jbox2d.dynamics.Body;

/**
 * Game ball: a physics body plus one of two sprites; every draw/move call prefers spriteBody and
 * falls back to simpleSprite, so at least one must be set.
 */
public class Player {
	/**
	 * Written out in full because the imported Avatar name is taken by spriteBody's type.
	 */
	public me.pou.appa.character.avatar.Avatar simpleSprite;
	public Avatar spriteBody;
	public Body body;
	public boolean inPlay;
	public boolean ready;
	public boolean hit;
	public boolean bounced;
	public boolean touched;
	public boolean scored;
	public boolean wasTouched;
	public boolean hidden;
	public double angle;
	
	/**
	 * Turns physics units into pixels in syncPosition.
	 */
	private float scale;
	private float offsetY;
	
	public Player(float scale) {
		this.scale = scale;
		// Fixed at construction from App.scale: 40 scaled pixels.
		this.offsetY = 40 * App.scale;
	}
	
	/**
	 * Clears per-rally flags and unhides; touched and wasTouched are left as they are.
	 */
	public void reset() {
		ready = true;
		inPlay = true;
		scored = false;
		bounced = false;
		hit = false;
		show();
	}
	
	public void moveTo(float x, float y) {
		if (spriteBody != null)
			spriteBody.moveTo(x, y);
		else
			simpleSprite.moveTo(x, y);
	}
	
	public void draw(Canvas canvas, float physScale) {
		// save and restore keep the translation from reaching later drawing on the canvas.
		canvas.save();
		// Physics y grows upward and canvas y grows downward, hence the negated y.
		canvas.translate(body.m_linearVelocity.x * physScale, -body.m_linearVelocity.y * physScale);
		
		if (spriteBody != null)
			spriteBody.draw(canvas);
		else
			simpleSprite.draw(canvas);
		
		canvas.restore();
	}
	
	public void hide(boolean doSway) {
		hidden = true;
		// With spriteBody the flag chooses flipping; with simpleSprite it chooses swaying.
		if (spriteBody != null)
			spriteBody.setFlipped(doSway);
		else
			simpleSprite.startSway(doSway);
	}
	
	public void syncPosition() {
		if (spriteBody != null) {
			// Example: a body at x 2.5 with scale 100 gives posX 250.
			spriteBody.posX = body.getPosition().x * this.scale;
			// Sprite y is its top edge, so height is subtracted to sit the sprite's base at the
			// body position plus offsetY.
			spriteBody.posY = -body.getPosition().y * this.scale + this.offsetY - spriteBody.height;
		} else {
			simpleSprite.setOffset(body.getPosition().x * this.scale, -body.getPosition().y * this.scale + this.offsetY);
		}
	}
	
	public void show() {
		// Only acts when hidden, so repeated calls do not restart the sprite state.
		if (hidden) {
			hidden = false;
			if (spriteBody != null)
				spriteBody.clearMoving();
			else
				simpleSprite.stopSway();
		}
	}
}
