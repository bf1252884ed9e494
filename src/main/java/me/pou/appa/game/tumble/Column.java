/*
 * One horizontal row of ground with a gap for the ball to fall through. It is built from two
 * Platform pieces, plus a sensor body placed in the gap that detects the ball passing. place lays
 * out both pieces and the sensor for a new height; setSize must have been called before it, since
 * place reads the screen width and margin. A non-zero offset makes both pieces move sideways, and
 * update then keeps the sensor centred on the moving gap.
 */
package me.pou.appa.game.tumble;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.App;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class Column {
	
	// Public
	public float posY;
	public float height;
	public boolean moving;
	public boolean landed;
	// Private
	private Platform leftPart;
	private Platform rightPart;
	private float screenWidth;
	private float margin;
	private float halfHeight;
	private float scale;
	private float thickness;
	private float gapX;
	private Vec2 offsetVec;
	private Body body;
	private World world;
	
	public Column(Bitmap image, World world, float scale) {
		this.world = world;
		this.scale = scale;
		this.thickness = App.scale;
		// Both parts share one bitmap, world and scale, and are reinitialised on every place call.
		leftPart = new Platform(image, world, scale);
		rightPart = new Platform(image, world, scale);
		offsetVec = new Vec2(0, 0);
	}

	/**
	 * Gives the left edge of the gap. For a moving column it is the left piece's current right
	 * end; otherwise it is the fixed gapX.
	 */
	public float getTop() {
		return (moving ? leftPart.offsetX + leftPart.width : gapX);
	}

	public void draw(Canvas canvas) {
		leftPart.draw(canvas);
		rightPart.draw(canvas);
	}

	/**
	 * Moves both parts, then recentres the sensor on the gap. Example: the right part at offsetX
	 * 300, gap 100 and scale 60 gives 300/60 - 50/60 ≈ 4.17, which is the gap centre 250 in world
	 * units.
	 */
	public void update() {
		leftPart.updateShader();
		rightPart.updateShader();
		
		if (body != null) {
			offsetVec.x = rightPart.offsetX / scale - halfHeight;
			body.setTransform(offsetVec, 0f);
		}
	}

	public void destroy() {
		leftPart.destroyBody();
		rightPart.destroyBody();

		if (body != null) {
			world.destroyBody(body);
			body = null;
		}
	}
	
	/**
	 * Moves both pieces to -screenWidth, above the visible area.
	 */
	public void resetY() {
		leftPart.offsetY = rightPart.offsetY = -screenWidth;
	}
	
	/**
	 * margin is the tile height, used to extend both pieces past the screen edges.
	 */
	public void setSize(float width, float tiledHeight) {
		this.screenWidth = width;
		this.margin = tiledHeight;
	}
	
	public void place(float y, float height, float offset) {
		posY = y;
		this.height = height;
		moving = (offset != 0);
		halfHeight = (height / 2f) / scale;
		// length is the total ground width outside the gap. The gap starts at a random gapX in [0,
		// length).
		float length = screenWidth - height;
		gapX = (float) Math.random() * length;
		// Example for a static column, with screen width 480, gap 100 and gapX 150: the left piece
		// spans from -margin to 150, and the right piece spans from 250 to 480 + margin.
		float leftWidth = (moving ? length : gapX);
		float leftMovementSpace = (moving ? length - gapX : 0);
		// For a moving column, both pieces are length wide. The left piece is shifted so that its
		// right end still lands at gapX: -margin - (length - gapX) + length + margin = gapX.
		float leftX = -margin - leftMovementSpace;
		leftPart.init(leftX, y, leftWidth + margin, offset);
		float rightWidth = (moving ? length : length - gapX);
		rightPart.init(gapX + height, y, rightWidth + margin, offset);
		
		if (moving) {
			leftPart.minX = -leftPart.width;
			leftPart.maxX = -margin;
			rightPart.minX = height;
			rightPart.maxX = screenWidth;
		}
		
		if (body != null) world.destroyBody(body);
		BodyDef bdef = new BodyDef();
		// The sensor sits centred in the gap, 2*margin lower than the row, and is 1.5 times as
		// wide as the gap.
		bdef.position.set((gapX + height / 2f) / scale, -(y + 2 * margin) / scale);
		offsetVec.y = bdef.position.y;
		body = world.createBody(bdef);

		org.jbox2d.collision.shapes.PolygonShape shape = new org.jbox2d.collision.shapes.PolygonShape();
		shape.setAsBox(halfHeight * 1.5f, thickness / scale);

		FixtureDef fixture = new FixtureDef();
		fixture.shape = shape;
		fixture.isSensor = true;

		body.createFixture(fixture);
		body.m_userData = this;
		
		// Clearing landed lets the next contact with this reused column count once.
		landed = false;
	}
}
