/*
 * A sprite that is also a small sensor circle in the physics world. setup picks its bitmap,
 * replaces any earlier body, and tags the new body with the marker itself so
 * HillDriveContactListener can set touched on overlap.
 */
package me.pou.appa.game.hilldrive;

import android.graphics.Bitmap;

import me.pou.appa.util.graphics.Sprite;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class HillDriveMarker extends Sprite {
    private Bitmap normalBitmap;
    private Bitmap alternateBitmap;
    public Body body;
    public boolean touched;
    public boolean highlighted;
    public int index;

    public HillDriveMarker(Bitmap normalBitmap, Bitmap alternateBitmap) {
        super(null);
        this.normalBitmap = normalBitmap;
        this.alternateBitmap = alternateBitmap;
    }

    /**
     * Forgets the body without calling the world, so the next setup skips destroyBody for it.
     */
    public void releaseBody() {
        this.body = null;
    }

    /**
     * A default BodyDef makes the body static at the origin, so the circle's local center puts the
     * 0.2 m sensor at the given world meters. A highlighted marker shows normalBitmap, and any
     * other shows alternateBitmap.
     */
    public void setup(boolean highlighted, int index, World world, float originInMetersX, float originInMetersY) {
        this.highlighted = highlighted;
        this.setBitmap(highlighted ? this.normalBitmap : this.alternateBitmap);
        this.index = index;
        if (this.body != null) {
            world.destroyBody(this.body);
        }
        BodyDef bodyDef = new BodyDef();
        this.body = world.createBody(bodyDef);
        org.jbox2d.collision.shapes.CircleShape shape = new org.jbox2d.collision.shapes.CircleShape();
        shape.m_radius = 0.2F;
        shape.m_p.x = originInMetersX;
        shape.m_p.y = originInMetersY;
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.isSensor = true;
        this.body.createFixture(fixtureDef);
        this.body.m_userData = this;
        this.touched = false;
    }
}
