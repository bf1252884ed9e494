/*
 * Builds and drives a JBox2D bike: a polygon chassis, two circular wheels on wheel joints, and
 * frame and rider boxes pinned to the chassis by angle-limited revolute joints, with sprites that
 * follow the bodies. The constructor loads the car's images and stats through setTerrain before
 * calling build, because build reads the car model that setTerrain stores. Each frame, update
 * copies body positions and angles into the sprites in pixels, with y flipped, and draw then
 * paints them. accelerate, reverse and stop drive only the rear joint motor, and requestReset
 * takes effect on the next update by freeing the frame and rider.
 */
package me.pou.appa.game.hilldrive;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.garage.car.CarModel;
import me.pou.appa.garage.car.color.CarColorItem;
import me.pou.appa.g.g.wheels.WheelItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.graphics.Sprite;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.joints.WheelJoint;
import org.jbox2d.dynamics.joints.WheelJointDef;
import org.jbox2d.dynamics.joints.RevoluteJoint;
import org.jbox2d.dynamics.joints.RevoluteJointDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class HillDriveBike {
    private App app;
    private PetState petState;
    private World world;
    private float appScale;
    private float meterScale;
    /**
     * Holds the constructor's scale argument; it multiplies the densities, the motor stats and
     * every car-model offset in build.
     */
    private float wheelRadius;
    private float degreesPerRadian;
    public Body frameBody;
    private WheelJoint rearMotor;
    private WheelJoint frontMotor;
    private Body chassis;
    private Body rearWheel;
    private Body frontWheel;
    private Body riderBody;
    private Avatar frameSprite;
    private me.pou.appa.character.avatar.Avatar riderSprite;
    private Sprite chassisSprite;
    private Sprite rearWheelSprite;
    private Sprite frontWheelSprite;
    private float motorSpeed;
    /**
     * Passed by build as the spring frequency in Hz of both wheel joints, and motorLimit below
     * becomes their damping ratio.
     */
    private float torqueLimit;
    private float motorLimit;
    private float friction;
    /**
     * Set by requestReset and consumed once by update.
     */
    private boolean resetPending;
    private RevoluteJoint frameJoint;
    private RevoluteJoint driverJoint;
    private CarModel carModel;

    public HillDriveBike(App app, PetState petState, World world, float meterScale, float scale, float x, float y, Avatar frameSprite, me.pou.appa.character.avatar.Avatar riderSprite) {
        this.app = app;
        this.petState = petState;
        this.world = world;
        this.appScale = App.scale;
        this.meterScale = meterScale;
        this.wheelRadius = scale;
        // Converts JBox2D body angles, which are in radians, into sprite rotations in degrees.
        this.degreesPerRadian = 57.295647F;
        this.frameSprite = frameSprite;
        this.frameSprite.setScale(0.3F * scale);
        this.riderSprite = riderSprite;
        this.riderSprite.setZoom(0.5F * scale);
        this.chassisSprite = new Sprite(null);
        this.chassisSprite.setScale(scale, scale);
        this.rearWheelSprite = new Sprite(null);
        this.rearWheelSprite.setScale(scale, scale);
        this.frontWheelSprite = new Sprite(null);
        this.frontWheelSprite.setScale(scale, scale);
        // setTerrain has to run before build, because build reads this.carModel, which only
        // setTerrain assigns.
        CarConfig car = petState.trophies.car;
        setTerrain(car);
        CarModel model = car.getCarModel();
        // The stats scale linearly, so a top speed of 20 at scale 1.5 gives a motor speed of 30.
        this.motorSpeed = model.getTopSpeed(car) * scale;
        this.torqueLimit = 10.0F * scale;
        this.motorLimit = model.getAcceleration(car) * scale;
        this.friction = model.getHandling(car) * scale;
        build(x, y);
    }

    /**
     * Because update puts the sprite's left edge halfWidth to the left of the body, this gives
     * back the chassis x in pixels.
     */
    public float getX() {
        return this.chassisSprite.x + this.chassisSprite.halfWidth;
    }

    /**
     * Can be called again to respawn: the old chassis and both wheels are destroyed first, then
     * the bodies and joints are created around (x, y) in meters.
     */
    public void build(float x, float y) {
        if (this.chassis != null) {
            this.world.destroyBody(this.chassis);
            this.world.destroyBody(this.rearWheel);
            this.world.destroyBody(this.frontWheel);
        }

        // Converts car-model offsets from image units to meters; with wheelRadius 1, appScale 2
        // and meterScale 50 it is 0.04, so an offset of 25 becomes 1 m.
        float imageScale = this.wheelRadius * this.appScale / this.meterScale;
        org.jbox2d.collision.shapes.PolygonShape shape = new org.jbox2d.collision.shapes.PolygonShape();
        // The outline must meet PolygonShape's rules: it must be convex and have at most
        // Settings.maxPolygonVertices points.
        ArrayList<Vec2> vertices = this.carModel.createParts(this.wheelRadius);
        int vertexCount = vertices.size();
        shape.set(vertices.toArray(new Vec2[vertexCount]), vertexCount);

        org.jbox2d.dynamics.BodyDef bodyDef = new org.jbox2d.dynamics.BodyDef();
        bodyDef.type = org.jbox2d.dynamics.BodyType.DYNAMIC;
        bodyDef.position.set(this.wheelRadius * 0.0F + x, this.carModel.getGripFactor() * imageScale + y + 0.1F);
        this.chassis = this.world.createBody(bodyDef);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = 4.0F * this.wheelRadius;
        // JBox2D never lets fixtures that share a negative group collide, and fixtureDef keeps
        // this index, so the chassis, wheels, frame and rider pass through each other but still
        // hit other bodies.
        fixtureDef.filter.groupIndex = -1;
        this.chassis.createFixture(fixtureDef);
        org.jbox2d.collision.shapes.CircleShape wheelShape = new org.jbox2d.collision.shapes.CircleShape();
        // The rear wheel radius comes from getDrag(), and its center is set one radius above y so
        // the wheel rests on y.
        wheelShape.m_radius = this.carModel.getDrag() * imageScale;
        bodyDef.position.set(this.carModel.getBraking() * imageScale + x, wheelShape.m_radius + y);
        this.rearWheel = this.world.createBody(bodyDef);
        fixtureDef.shape = wheelShape;
        fixtureDef.density = this.wheelRadius * 1.0F;
        // The handling stat becomes wheel friction, and fixtureDef carries this friction on to the
        // frame and rider fixtures.
        fixtureDef.friction = this.friction;
        fixtureDef.filter.groupIndex = -1;
        this.rearWheel.createFixture(fixtureDef);
        wheelShape.m_radius = this.carModel.getTorque() * imageScale;
        bodyDef.position.set(this.carModel.getGearRatio() * imageScale + x, wheelShape.m_radius + y);
        this.frontWheel = this.world.createBody(bodyDef);
        fixtureDef.shape = wheelShape;
        fixtureDef.density = this.wheelRadius * 1.0F;
        fixtureDef.friction = this.friction;
        fixtureDef.filter.groupIndex = -1;
        this.frontWheel.createFixture(fixtureDef);
        WheelJointDef motorJoint = new WheelJointDef();
        // The axis (0,1) makes each wheel slide vertically against a spring, giving suspension.
        Vec2 axis = new Vec2(0.0F, 1.0F);
        motorJoint.initialize(this.chassis, this.rearWheel, this.rearWheel.getPosition(), axis);
        motorJoint.motorSpeed = 0.0F;
        // With the motor on at speed 0 and a torque of 10, the rear wheel resists spinning up to
        // that torque until accelerate, reverse or stop is called.
        motorJoint.maxMotorTorque = 10.0F;
        motorJoint.enableMotor = true;
        motorJoint.frequencyHz = this.torqueLimit;
        motorJoint.dampingRatio = this.motorLimit;
        this.rearMotor = (WheelJoint) this.world.createJoint(motorJoint);
        motorJoint.initialize(this.chassis, this.frontWheel, this.frontWheel.getPosition(), axis);
        motorJoint.motorSpeed = 0.0F;
        motorJoint.maxMotorTorque = 10.0F;
        // The front motor is left off, so the front wheel rolls freely; nothing in this class
        // turns it on.
        motorJoint.enableMotor = false;
        motorJoint.frequencyHz = this.torqueLimit;
        motorJoint.dampingRatio = this.motorLimit;
        this.frontMotor = (WheelJoint) this.world.createJoint(motorJoint);

        bodyDef.type = org.jbox2d.dynamics.BodyType.DYNAMIC;
        bodyDef.position.set(this.carModel.getTireWear() * imageScale + x, y - this.carModel.getNitroPower() * imageScale + 0.1F);
        this.frameBody = this.world.createBody(bodyDef);

        org.jbox2d.collision.shapes.PolygonShape frameShape = new org.jbox2d.collision.shapes.PolygonShape();
        frameShape.setAsBox(0.3F, 0.3F);
        fixtureDef.shape = frameShape;
        fixtureDef.density = this.wheelRadius * 1.0F;
        this.frameBody.createFixture(fixtureDef);
        RevoluteJointDef jointDef = new RevoluteJointDef();
        jointDef.lowerAngle = -0.1F;
        jointDef.upperAngle = 0.1F;
        jointDef.enableLimit = true;
        // The joint anchors at the frame's own center and limits rotation to ±0.1 rad, so the
        // frame stays almost rigid on the chassis until update destroys the joint.
        jointDef.initialize(this.chassis, this.frameBody, this.frameBody.getWorldCenter());
        this.frameJoint = (RevoluteJoint) this.world.createJoint(jointDef);
        // HillDriveContactListener calls view.sendResultToRemote when a body carrying an Avatar
        // touches any body that is not a marker.
        this.frameBody.m_userData = this.frameSprite;
        bodyDef.type = org.jbox2d.dynamics.BodyType.DYNAMIC;
        bodyDef.position.set(this.carModel.getMass() * imageScale + x, y - imageScale * this.carModel.getDownforce() + 0.1F);
        this.riderBody = this.world.createBody(bodyDef);
        org.jbox2d.collision.shapes.PolygonShape riderShape = new org.jbox2d.collision.shapes.PolygonShape();
        riderShape.setAsBox(0.25F, 0.25F);
        fixtureDef.shape = riderShape;
        fixtureDef.density = this.wheelRadius * 1.0F;
        // A sensor reports contacts but exerts no force; update makes it solid after a reset.
        // fixtureDef is not reused after this, so the flag carries no further.
        fixtureDef.isSensor = true;
        this.riderBody.createFixture(fixtureDef);
        RevoluteJointDef riderJointDef = new RevoluteJointDef();
        riderJointDef.lowerAngle = -0.1F;
        riderJointDef.upperAngle = 0.1F;
        riderJointDef.enableLimit = true;
        riderJointDef.initialize(this.chassis, this.riderBody, this.riderBody.getWorldCenter());
        this.driverJoint = (RevoluteJoint) this.world.createJoint(riderJointDef);
    }
    /**
     * The paint order sets the layering: the rider is at the back and the chassis is drawn last,
     * on top.
     */
    public void draw(Canvas canvas) {
        this.riderSprite.draw(canvas);
        this.frameSprite.draw(canvas);
        this.rearWheelSprite.drawTransformed(canvas);
        this.frontWheelSprite.drawTransformed(canvas);
        this.chassisSprite.drawTransformed(canvas);
    }

    public void setTerrain(CarConfig car) {
        this.carModel = car.getCarModel();
        // The pivot is placed at the bottom center, the same point that update pins to the chassis
        // body, so the image rotates around it.
        this.chassisSprite.setBitmap(this.carModel.loadCarImage(((CarColorItem) car.getEngineMod().selectedItem.context).getIndex()));
        this.chassisSprite.setPivot(this.chassisSprite.halfWidth, this.chassisSprite.height);
        Bitmap wheel = ((WheelItem) car.getBodyMod().selectedWheel.context).getWheelImage();
        // Without a wheel image, the wheel sprites keep no bitmap and stay at the constructor's
        // scale.
        if (wheel != null) {
            this.rearWheelSprite.setBitmap(wheel);
            // This makes the bitmap width match the physics diameter in pixels. For example, drag
            // 20, wheelRadius 1 and appScale 2 give 80 px, so an 80 px bitmap gets scale 1.
            float wheelScale = this.carModel.getDrag() * 2.0F * this.wheelRadius * this.appScale / this.rearWheelSprite.width;
            this.rearWheelSprite.setScale(wheelScale, wheelScale);
            this.frontWheelSprite.setBitmap(wheel);
            wheelScale = this.carModel.getTorque() * 2.0F * this.wheelRadius * this.appScale / this.frontWheelSprite.width;
            this.frontWheelSprite.setScale(wheelScale, wheelScale);
        }
    }

    /**
     * Physics y points up and screen y points down, so y and angles are negated. Wheel sprites are
     * centered on their bodies, and the chassis sprite's bottom sits on its body. For example, a
     * chassis at (2,1) m with meterScale 50 and a 100×40 sprite gives x = 100-50 = 50 and y =
     * -50-40 = -90.
     */
    public void update(World world) {
        this.chassisSprite.x = this.chassis.getPosition().x * this.meterScale - this.chassisSprite.halfWidth;
        this.chassisSprite.y = -this.chassis.getPosition().y * this.meterScale - this.chassisSprite.height;
        this.chassisSprite.rotation = -this.chassis.getAngle() * this.degreesPerRadian;
        this.rearWheelSprite.x = this.rearWheel.getPosition().x * this.meterScale - this.rearWheelSprite.halfWidth;
        this.rearWheelSprite.y = -this.rearWheel.getPosition().y * this.meterScale - this.rearWheelSprite.halfHeight;
        this.rearWheelSprite.rotation = -this.rearWheel.getAngle() * this.degreesPerRadian;
        this.frontWheelSprite.x = this.frontWheel.getPosition().x * this.meterScale - this.frontWheelSprite.halfWidth;
        this.frontWheelSprite.y = -this.frontWheel.getPosition().y * this.meterScale - this.frontWheelSprite.halfHeight;
        this.frontWheelSprite.rotation = -this.frontWheel.getAngle() * this.degreesPerRadian;
        this.frameSprite.posX = this.frameBody.getPosition().x * this.meterScale;
        this.frameSprite.posY = -this.frameBody.getPosition().y * this.meterScale;
        this.frameSprite.rotation = -this.frameBody.getAngle() * this.degreesPerRadian;
        this.riderSprite.setLowerAnchor(this.riderBody.getPosition().x * this.meterScale, -this.riderBody.getPosition().y * this.meterScale);
        this.riderSprite.tiltAngle = -this.riderBody.getAngle() * this.degreesPerRadian;
        // JBox2D rejects joint destruction while the world is locked during a step, so
        // requestReset only sets a flag and the joints are freed here. The rider then stops being
        // a sensor and collides as a loose body.
        if (this.resetPending) {
            this.resetPending = false;
            this.world.destroyJoint(this.frameJoint);
            this.world.destroyJoint(this.driverJoint);
            this.riderBody.getFixtureList().setSensor(false);
        }
    }

    /**
     * This is the screen y of the chassis body; in the example above it is -90+40 = -50.
     */
    public float getY() {
        return this.chassisSprite.y + this.chassisSprite.height;
    }

    /**
     * Returns the chassis's horizontal velocity in m/s, which is positive toward +x.
     */
    public float getPitch() {
        return this.chassis.m_linearVelocity.x;
    }

    public void accelerate() {
        // A negative speed turns the wheel clockwise in JBox2D's y-up world, which rolls the bike
        // toward +x; reverse uses the positive speed.
        this.rearMotor.setMotorSpeed(-this.motorSpeed);
        this.rearMotor.enableMotor(true);
    }

    public void reverse() {
        this.rearMotor.setMotorSpeed(this.motorSpeed);
        this.rearMotor.enableMotor(true);
    }

    public void stop() {
        // This leaves the rear wheel free, unlike the speed-0 hold that build sets up.
        this.rearMotor.enableMotor(false);
    }

    public void requestReset() {
        this.resetPending = true;
    }

    public float getWheelSpeed() {
        // Taken as an absolute value, the rear wheel's spin against the chassis in rad/s reads the
        // same forward and in reverse.
        return Math.abs(this.rearMotor.getJointSpeed());
    }

    public float getMotorSpeed() {
        return this.motorSpeed;
    }
}
