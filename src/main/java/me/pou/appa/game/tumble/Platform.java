package me.pou.appa.game.tumble;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.game.TiledBackground;

import org.a.c.k;
import org.a.d.a_2;
import org.a.d.b_2;
import org.a.d.g;
import org.a.d.m;

public class Platform extends TiledBackground {
	
	public float minX;
	public float maxX;
	public float velocity;

	private float halfWidth;
	private float scale;
	private k position;
	private m world;
	private a_2 body;

	public Platform(Bitmap image, m world, float scale) {
		super(image, false);
		this.world = world;
		this.scale = scale;
		height = 20 * App.scale;
		position = new k(0, 0);
	}
	
	@Override
	public void updateShader() {
		if (body != null) {
			// Moves one velocity step per update, and velocity flips once offsetX goes past minX
			// or maxX, so the platform may overshoot by one step.
			offsetX += velocity;
			// The body follows the middle of the sprite in physics units, and its y stays at what
			// init set.
			position.a = (offsetX + halfWidth) / scale;
			body.a(position, 0f);
			if (offsetX < minX || offsetX > maxX) {
				velocity = -velocity;
			}
		}
	}
	
	public void init(float x, float y, float length, float velocity) {
		offsetX = x;
		offsetY = y;
		width = length;
		this.velocity = velocity;
		halfWidth = length / 2f;

		// The collision box is 2 * App.scale tall, which is not the same as the drawn height of 20
		// * App.scale.
		float halfHeight = App.scale;

		if (body != null) world.a(body);
		b_2 bdef = new b_2();
		// Kinematic when moving so it can be repositioned each step without gravity, and static
		// otherwise.
		bdef.a = (velocity != 0 ? org.a.d.c.KINEMATIC : org.a.d.c.STATIC);
		bdef.c_3.a((halfWidth + x) / scale, -(y + halfHeight) / scale);
		// Keeps y for the later body moves in updateShader.
		position.b = bdef.c_3.b;
		this.body = world.a(bdef);

		org.a.b.b.e shape = new org.a.b.b.e();
		shape.a(halfWidth / scale, halfHeight / scale);

		g fixture = new g();
		fixture.a = shape;
		fixture.e = 0f;
		fixture.c = 0.1f;

		body.a(fixture);
		body.y = this;
	}

	public void destroyBody() {
		if (body != null) {
			world.a(body);
			body = null;
		}
	}
}
