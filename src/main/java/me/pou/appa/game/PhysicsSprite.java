/*
 * Sprite backed by a jbox2d circle body. The constructor converts pixel position and velocity into
 * world units by dividing by velocityScale and flipping y, and syncFromBody converts the body's
 * state back into the sprite's position and rotation. drawInterpolated draws the sprite shifted
 * along the body's velocity, and destroyBody removes the body from the world it was created in.
 */
package me.pou.appa.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;

import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class PhysicsSprite extends Sprite {
    private World world;
    public Body body;
    private float pixelScale;
    private float degreesPerRadian;
    public double density;
    public boolean fixed;
    public boolean flipX;
    public boolean flipY;

    public PhysicsSprite(Bitmap bitmap, World world, float velocityScale, float scale, float startX, float startY, float velocityX, float velocityY, float density, float friction, float restitution) {
        super(bitmap);
        enableFiltering();
        this.world = world;
        this.pixelScale = velocityScale;
        setScale(scale, scale);
        // Degrees per radian, close to 180 / π, used to turn the body angle into sprite rotation.
        this.degreesPerRadian = 57.295647f;
        CircleShape shape = new CircleShape();
        // Radius in world units is 50 pixels times scale and snapThreshold, divided by
        // velocityScale; example: scale 1, snapThreshold 1 and velocityScale 30 give about 1.67.
        shape.m_radius = 50.0f * scale * snapThreshold / velocityScale;
        BodyDef def = new BodyDef();
        def.type = BodyType.DYNAMIC;
        // The physics world has its y axis pointing up
        def.position.set(startX / velocityScale, (-startY) / velocityScale);
        def.linearVelocity.set(velocityX / velocityScale, (-velocityY) / velocityScale);
        this.body = world.createBody(def);
        // Stores the sprite as the body's user data, so code that holds only the body can get back
        // to it.
        this.body.m_userData = this;
        FixtureDef fDef = new FixtureDef();
        fDef.shape = shape;
        // Density grows with the scale passed in.
        fDef.density = density * scale;
        fDef.friction = friction;
        fDef.restitution = restitution;
        this.body.createFixture(fDef);
    }

    public void syncFromBody() {
        // The body position is the circle's center while the sprite's x and y are its top-left
        // corner, hence the half sizes; y and angle are negated to undo the flip.
        this.x = (this.body.getPosition().x * this.pixelScale) - this.halfWidth;
        this.y = ((-this.body.getPosition().y) * this.pixelScale) - this.halfHeight;
        this.rotation = -this.body.getAngle() * this.degreesPerRadian;
    }

    @Override
    public void drawInterpolated(Canvas canvas, float alpha) {
        this.matrix.setScale(this.scaleX, this.scaleY, this.pivotX, this.pivotY);
        if (this.rotation != 0.0f) {
            this.matrix.postRotate(this.rotation, this.pivotX, this.pivotY);
        }
        // The shift is the body's linear velocity times alpha, with y subtracted because world y
        // points up.
        this.matrix.postTranslate(this.x + (this.body.m_linearVelocity.x * alpha), this.y - (this.body.m_linearVelocity.y * alpha));
        draw(canvas);
    }

    public void destroyBody() {
        this.world.destroyBody(this.body);
    }
}
