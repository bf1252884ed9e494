package me.pou.appa.game.tumble;

import android.graphics.Bitmap;

import me.pou.appa.util.graphics.Sprite;

import org.a.d.a_2;
import org.a.d.b_2;
import org.a.d.g;
import org.a.d.m;

public class Coin extends Sprite {
	
	public boolean golden;
	public boolean collected;
	private m world;
	private a_2 body;
	private float scale;
	
	public Coin(m world, float scale) {
		super(null);
		this.world = world;
		this.scale = scale;
	}
	
	public void removeBody() {
		if (body != null) {
			world.a(body);
			body = null;
		}
	}
	
	public void spawn(boolean golden, Bitmap image, float x, float y) {
		this.golden = golden;
		setBitmap(image);
		setPosition(x, y);
		
		// Any earlier body is removed so that a reused coin holds only one.
		if (body != null) world.a(body);
		b_2 bdef = new b_2();
		// Pixel position is turned into physics units, with y negated because physics y points up.
		bdef.c_3.a(x / scale, -y / scale);
		body = world.a(bdef);

		org.a.b.b.b shape = new org.a.b.b.b();
		shape.i = 0.2f;

		g fdef = new g(); 
		fdef.a = shape;
		// The fixture is a sensor, so the ball passes through and only a contact is reported.
		fdef.f = true;

		body.a(fdef);
		body.y = this;
		
		collected = false;
	}
}
