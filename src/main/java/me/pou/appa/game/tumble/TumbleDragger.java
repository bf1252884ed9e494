/*
 * Sprite that follows a drag and keeps one static box body in the physics world next to the
 * dragged point. It rebuilds the body on each drag and destroys it on release; scale converts
 * screen pixels to world units.
 */
package me.pou.appa.game.tumble;

import android.graphics.Bitmap;

import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

import me.pou.appa.util.graphics.Sprite;

public class TumbleDragger extends Sprite {	
	private World world;
	private float scale;
	private float handleSize;
	private float handleSizeCurrent;
	private Body mouseJoint;
	
	public TumbleDragger(Bitmap texture, World world, float scale) {
		super(texture);

		this.world = world;
		this.scale = scale;
		handleSize = 24 * snapThreshold;
		handleSizeCurrent = handleSize;
	}
	
	/**
	 * Destroys the body if there is one; a second call finds null and does nothing.
	 */
	public void release() {
		if (mouseJoint != null) {
			world.destroyBody(mouseJoint);
			mouseJoint = null;
		}
	}
	
	public void drag(boolean flipped, float x, float y) {
		// The sprite's bottom edge lands on y, and its left edge lands on x, or its right edge
		// when flipped.
		snapTo(x - (flipped? width : 0), y - height);
		
		// The old body is destroyed before a new one is made, so at most one exists at a time.
		if (mouseJoint != null)
			world.destroyBody(mouseJoint);

		// the body sits beside the touch point, on the side given by flipped
		BodyDef bodyDef = new BodyDef();
		// Screen y grows downward and world y upward, hence the negation. Example: scale 30, both
		// handle sizes 48, x 300, y 600, not flipped: the center is (348/30, -552/30) = (11.6,
		// -18.4).
		bodyDef.position.set((x + (flipped? -handleSizeCurrent : handleSizeCurrent)) / scale, -(y - handleSize) / scale);
		mouseJoint = world.createBody(bodyDef);
		
		PolygonShape sd = new PolygonShape();
		// setAsBox takes half extents, so the box is twice each size; centered at y - handleSize,
		// its bottom edge sits on y.
		sd.setAsBox(handleSizeCurrent / scale, handleSize / scale);
		FixtureDef fd = new FixtureDef();
		fd.shape = sd;
		fd.density = 0;
		fd.friction = 0.1f;
		mouseJoint.createFixture(fd);
	}
}
