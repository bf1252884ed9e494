package me.pou.appa.game.hilldrive;

import android.graphics.Bitmap;

import me.pou.appa.util.graphics.Sprite;

import org.a.d.a_2;
import org.a.d.b_2;
import org.a.d.g;
import org.a.d.m;

public class HillDriveMarker extends Sprite {
    private Bitmap normalBitmap;
    private Bitmap alternateBitmap;
    public a_2 body;
    public boolean touched;
    public boolean highlighted;
    public int index;

    public HillDriveMarker(Bitmap normalBitmap, Bitmap alternateBitmap) {
        super(null);
        this.normalBitmap = normalBitmap;
        this.alternateBitmap = alternateBitmap;
    }

    public void releaseBody() {
        this.body = null;
    }

    /**
     * Recreates the body on every call, destroying any previous one so that stale bodies do not
     * accumulate in the world.
     */
    public void setup(boolean highlighted, int index, m world, float originInMetersX, float originInMetersY) {
        this.highlighted = highlighted;
        this.setBitmap(highlighted ? this.normalBitmap : this.alternateBitmap);
        this.index = index;
        if (this.body != null) {
            world.a(this.body);
        }
        b_2 bodyDef = new b_2();
        this.body = world.a(bodyDef);
        org.a.b.b.b shape = new org.a.b.b.b();
        // A sensor circle with a radius of 0.2 m, offset to the given origin on a static body. It
        // only flags touched and never blocks movement.
        shape.i = 0.2F;
        shape.a.a = originInMetersX;
        shape.a.b = originInMetersY;
        g fixtureDef = new g();
        fixtureDef.a = shape;
        fixtureDef.f = true;
        this.body.a(fixtureDef);
        // Stores this marker as user data so the contact listener can identify it.
        this.body.y = this;
        this.touched = false;
    }
}
