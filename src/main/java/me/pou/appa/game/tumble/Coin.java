/*
 * A collectible coin sprite that, once spawned, also owns a circular sensor body in the physics
 * world. The body's user data points back at the coin so contact handling can find it. removeBody
 * takes the body out of the world while the sprite itself remains.
 */
package me.pou.appa.game.tumble;

import android.graphics.Bitmap;

import me.pou.appa.util.graphics.Sprite;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class Coin extends Sprite {
	
	public boolean golden;
	public boolean collected;
	private World world;
	private Body body;
	private float scale;
	
	public Coin(World world, float scale) {
		super(null);
		this.world = world;
		this.scale = scale;
	}
	
	public void removeBody() {
		if (body != null) {
			world.destroyBody(body);
			body = null;
		}
	}
	
	public void spawn(boolean golden, Bitmap image, float x, float y) {
		this.golden = golden;
		setBitmap(image);
		setPosition(x, y);
		
		// Respawning reuses the same coin, so any earlier body is destroyed first to keep one body
		// per coin.
		if (body != null) world.destroyBody(body);
		BodyDef bdef = new BodyDef();
		// Screen pixels are divided by scale into world units, with y negated. For example, y =
		// 120 at scale 60 becomes -2.
		bdef.position.set(x / scale, -y / scale);
		body = world.createBody(bdef);

		org.jbox2d.collision.shapes.CircleShape shape = new org.jbox2d.collision.shapes.CircleShape();
		shape.m_radius = 0.2f;

		FixtureDef fdef = new FixtureDef(); 
		fdef.shape = shape;
		// As a sensor, the coin reports contacts without pushing the ball.
		fdef.isSensor = true;

		body.createFixture(fdef);
		body.m_userData = this;
		
		// Clearing the flag lets a recycled coin be collected again.
		collected = false;
	}
}
