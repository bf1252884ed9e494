package me.pou.appa.game.tumble;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.App;

import org.a.c.k;
import org.a.d.a_2;
import org.a.d.b_2;
import org.a.d.g;
import org.a.d.m;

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
	private k offsetVec;
	private a_2 body;
	private m world;
	
	public Column(Bitmap image, m world, float scale) {
		this.world = world;
		this.scale = scale;
		this.thickness = App.scale;
		leftPart = new Platform(image, world, scale);
		rightPart = new Platform(image, world, scale);
		offsetVec = new k(0, 0);
	}

	public float getTop() {
		// A moving column reports the right end of its left part, and a fixed one reports its
		// random gap position.
		return (moving ? leftPart.offsetX + leftPart.width : gapX);
	}

	public void draw(Canvas canvas) {
		leftPart.draw(canvas);
		rightPart.draw(canvas);
	}

	public void update() {
		leftPart.updateShader();
		rightPart.updateShader();
		
		if (body != null) {
			// The sensor body tracks the left edge of the right part, moved by half the gap in
			// physics units.
			offsetVec.a = rightPart.offsetX / scale - halfHeight;
			body.a(offsetVec, 0f);
		}
	}

	public void destroy() {
		leftPart.destroyBody();
		rightPart.destroyBody();

		if (body != null) {
			world.a(body);
			body = null;
		}
	}
	
	public void resetY() {
		// Puts both parts one screen width above so they are drawn out of view until placed again.
		leftPart.offsetY = rightPart.offsetY = -screenWidth;
	}
	
	public void setSize(float width, float tiledHeight) {
		this.screenWidth = width;
		this.margin = tiledHeight;
	}
	
	public void place(float y, float height, float offset) {
		posY = y;
		this.height = height;
		moving = (offset != 0);
		halfHeight = (height / 2f) / scale;
		// The gap is height wide, so the parts cover screenWidth - height and the gap starts at a
		// random x in that span.
		float length = screenWidth - height;
		gapX = (float) Math.random() * length;
		float leftWidth = (moving ? length : gapX);
		float leftMovementSpace = (moving ? length - gapX : 0);
		// A moving left part starts further left by its travel room, so it can slide up to the
		// gap.
		float leftX = -margin - leftMovementSpace;
		// Each part is widened by margin so it runs past the screen edge.
		leftPart.init(leftX, y, leftWidth + margin, offset);
		float rightWidth = (moving ? length : length - gapX);
		rightPart.init(gapX + height, y, rightWidth + margin, offset);
		
		if (moving) {
			leftPart.minX = -leftPart.width;
			leftPart.maxX = -margin;
			rightPart.minX = height;
			rightPart.maxX = screenWidth;
		}
		
		if (body != null) world.a(body);
		b_2 bdef = new b_2();
		// Sensor strip across the gap that marks the column as landed when the ball hits it.
		bdef.c_3.a((gapX + height / 2f) / scale, -(y + 2 * margin) / scale);
		offsetVec.b = bdef.c_3.b;
		body = world.a(bdef);

		org.a.b.b.e shape = new org.a.b.b.e();
		// The sensor is 1.5 times as wide as the gap, and its half-height is App.scale.
		shape.a(halfHeight * 1.5f, thickness / scale);

		g fixture = new g();
		fixture.a = shape;
		fixture.f = true;

		body.a(fixture);
		body.y = this;
		
		// Cleared on each placement so a reused column can score again.
		landed = false;
	}
}
