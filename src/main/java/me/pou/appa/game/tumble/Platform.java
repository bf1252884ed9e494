/*
 * A tiled ground strip with a matching box body in the physics world. init sizes and positions it,
 * making the body static when the velocity is zero and kinematic otherwise. updateShader slides
 * the strip sideways by its velocity each call, moves the body along with it, and reverses
 * direction once the strip leaves its [minX, maxX] range.
 */
package me.pou.appa.game.tumble;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.game.TiledBackground;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class Platform extends TiledBackground {
	
	public float minX;
	public float maxX;
	public float velocity;

	private float halfWidth;
	private float scale;
	private Vec2 position;
	private World world;
	private Body body;

	public Platform(Bitmap image, World world, float scale) {
		super(image, false);
		this.world = world;
		this.scale = scale;
		// Only the drawn height is set here; the physics box uses its own half-height in init.
		height = 20 * App.scale;
		position = new Vec2(0, 0);
	}
	
	public void updateShader() {
		if (body != null) {
			// The move is applied before the bounds check, so the strip can end up one step past
			// minX or maxX before it turns back.
			offsetX += velocity;
			// A Box2D body's position is its centre, so half the width is added to the left edge.
			position.x = (offsetX + halfWidth) / scale;
			body.setTransform(position, 0f);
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

		// The box is 2 × App.scale tall, while the drawn strip is 20 × App.scale tall.
		float halfHeight = App.scale;

		// Destroys any previous body so each platform owns at most one body across repeated init
		// calls.
		if (body != null) world.destroyBody(body);
		BodyDef bdef = new BodyDef();
		bdef.type = (velocity != 0 ? org.jbox2d.dynamics.BodyType.KINEMATIC : org.jbox2d.dynamics.BodyType.STATIC);
		bdef.position.set((halfWidth + x) / scale, -(y + halfHeight) / scale);
		position.y = bdef.position.y;
		this.body = world.createBody(bdef);

		org.jbox2d.collision.shapes.PolygonShape shape = new org.jbox2d.collision.shapes.PolygonShape();
		shape.setAsBox(halfWidth / scale, halfHeight / scale);

		FixtureDef fixture = new FixtureDef();
		fixture.shape = shape;
		fixture.density = 0f;
		fixture.friction = 0.1f;

		body.createFixture(fixture);
		body.m_userData = this;
	}

	public void destroyBody() {
		if (body != null) {
			world.destroyBody(body);
			body = null;
		}
	}
}
