package me.pou.appa.game.hilldrive;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.character.avatar.Avatar;
import me.pou.appa.character.figure.Figure;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.garage.car.CarModel;
import me.pou.appa.garage.car.color.CarColorItem;
import me.pou.appa.g.g.wheels.WheelItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.graphics.Sprite;

import org.a.c.k;
import org.a.d.a_2;
import org.a.d.b.A;
import org.a.d.b.B;
import org.a.d.b.u;
import org.a.d.b.v;
import org.a.d.g;
import org.a.d.m;

/**
 * Builds a chassis, two wheels, a frame and a rider as physics bodies and keeps their sprites in
 * step with them each frame.
 */
public class HillDriveBike {
    private App app;
    private PetState petState;
    private m world;
    private float appScale;
    private float meterScale;
    private float wheelRadius;
    private float degreesPerRadian;
    public a_2 frameBody;
    private A rearMotor;
    private A frontMotor;
    private a_2 chassis;
    private a_2 rearWheel;
    private a_2 frontWheel;
    private a_2 riderBody;
    private Avatar frameSprite;
    private Figure riderSprite;
    private Sprite chassisSprite;
    private Sprite rearWheelSprite;
    private Sprite frontWheelSprite;
    private float motorSpeed;
    private float torqueLimit;
    private float motorLimit;
    private float friction;
    private boolean resetPending;
    private u frameJoint;
    private u driverJoint;
    private CarModel carModel;

    public HillDriveBike(App app, PetState petState, m world, float meterScale, float scale, float x, float y, Avatar frameSprite, Figure riderSprite) {
        this.app = app;
        this.petState = petState;
        this.world = world;
        this.appScale = App.scale;
        this.meterScale = meterScale;
        this.wheelRadius = scale;
        // Converts physics angles in radians to sprite rotation in degrees; for example 1.5708 rad
        // gives about 90 degrees.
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
        // setTerrain must run before build, because build reads carModel, which only setTerrain
        // assigns.
        CarConfig car = petState.trophies.selectedCar;
        setTerrain(car);
        CarModel model = car.getCarModel();
        this.motorSpeed = model.getTopSpeed(car) * scale;
        this.torqueLimit = 10.0F * scale;
        this.motorLimit = model.getAcceleration(car) * scale;
        this.friction = model.getHandling(car) * scale;
        build(x, y);
    }

    public float getX() {
        return this.chassisSprite.x + this.chassisSprite.halfWidth;
    }

    /**
     * May be called again to respawn the vehicle. The old chassis and wheels are destroyed first
     * so that two copies don't collide.
     */
    public void build(float x, float y) {
        if (this.chassis != null) {
            this.world.a(this.chassis);
            this.world.a(this.rearWheel);
            this.world.a(this.frontWheel);
        }

        // Converts model-space offsets into meters. For example, with wheelRadius 1, appScale 2
        // and meterScale 40, a 10-unit offset becomes 0.5 m.
        float imageScale = this.wheelRadius * this.appScale / this.meterScale;
        org.a.b.b.e shape = new org.a.b.b.e();
        ArrayList<k> vertices = this.carModel.createParts(this.wheelRadius);
        int vertexCount = vertices.size();
        shape.a(vertices.toArray(new k[vertexCount]), vertexCount);

        org.a.d.b_2 bodyDef = new org.a.d.b_2();
        bodyDef.a = org.a.d.c.DYNAMIC;
        bodyDef.c_3.a(this.wheelRadius * 0.0F + x, this.carModel.getGripFactor() * imageScale + y + 0.1F);
        this.chassis = this.world.a(bodyDef);
        g fixtureDef = new g();
        fixtureDef.a = shape;
        fixtureDef.e = 4.0F * this.wheelRadius;
        // The shared negative group index keeps the vehicle's own parts from colliding with each
        // other.
        fixtureDef.g.c = -1;
        this.chassis.a(fixtureDef);
        org.a.b.b.b wheelShape = new org.a.b.b.b();
        wheelShape.i = this.carModel.getDrag() * imageScale;
        // wheelShape.i is the wheel radius, so the wheel centre is placed one radius above y and
        // its bottom rests at y.
        bodyDef.c_3.a(this.carModel.getBraking() * imageScale + x, wheelShape.i + y);
        this.rearWheel = this.world.a(bodyDef);
        fixtureDef.a = wheelShape;
        fixtureDef.e = this.wheelRadius * 1.0F;
        fixtureDef.c = this.friction;
        fixtureDef.g.c = -1;
        this.rearWheel.a(fixtureDef);
        wheelShape.i = this.carModel.getTorque() * imageScale;
        bodyDef.c_3.a(this.carModel.getGearRatio() * imageScale + x, wheelShape.i + y);
        this.frontWheel = this.world.a(bodyDef);
        fixtureDef.a = wheelShape;
        fixtureDef.e = this.wheelRadius * 1.0F;
        fixtureDef.c = this.friction;
        fixtureDef.g.c = -1;
        this.frontWheel.a(fixtureDef);
        // One joint definition is reused for both wheels. Every field is set again before the
        // second create, so nothing carries over from the first.
        B motorJoint = new B();
        k axis = new k(0.0F, 1.0F);
        motorJoint.a(this.chassis, this.rearWheel, this.rearWheel.b(), axis);
        motorJoint.k = 0.0F;
        motorJoint.e = 10.0F;
        // Only the rear joint has its motor enabled; the front wheel rolls freely.
        motorJoint.d = true;
        motorJoint.l = this.torqueLimit;
        motorJoint.m_2 = this.motorLimit;
        this.rearMotor = (A) this.world.a(motorJoint);
        motorJoint.a(this.chassis, this.frontWheel, this.frontWheel.b(), axis);
        motorJoint.k = 0.0F;
        motorJoint.e = 10.0F;
        motorJoint.d = false;
        motorJoint.l = this.torqueLimit;
        motorJoint.m_2 = this.motorLimit;
        this.frontMotor = (A) this.world.a(motorJoint);

        // The frame and rider reuse bodyDef and fixtureDef from the wheels. The wheel friction and
        // group index therefore carry over to them.
        bodyDef.a = org.a.d.c.DYNAMIC;
        bodyDef.c_3.a(this.carModel.getTireWear() * imageScale + x, y - this.carModel.getNitroPower() * imageScale + 0.1F);
        this.frameBody = this.world.a(bodyDef);

        org.a.b.b.e frameShape = new org.a.b.b.e();
        frameShape.a(0.3F, 0.3F);
        fixtureDef.a = frameShape;
        fixtureDef.e = this.wheelRadius * 1.0F;
        this.frameBody.a(fixtureDef);
        v jointDef = new v();
        jointDef.e = -0.1F;
        jointDef.k = 0.1F;
        jointDef.d = true;
        jointDef.a(this.chassis, this.frameBody, this.frameBody.d());
        this.frameJoint = (u) this.world.a(jointDef);
        this.frameBody.y = this.frameSprite;
        bodyDef.a = org.a.d.c.DYNAMIC;
        bodyDef.c_3.a(this.carModel.getMass() * imageScale + x, y - imageScale * this.carModel.getDownforce() + 0.1F);
        this.riderBody = this.world.a(bodyDef);
        org.a.b.b.e riderShape = new org.a.b.b.e();
        riderShape.a(0.25F, 0.25F);
        fixtureDef.a = riderShape;
        fixtureDef.e = this.wheelRadius * 1.0F;
        // Sensor fixture, so the rider reports contacts without pushing against the terrain.
        fixtureDef.f = true;
        this.riderBody.a(fixtureDef);
        v riderJointDef = new v();
        riderJointDef.e = -0.1F;
        riderJointDef.k = 0.1F;
        riderJointDef.d = true;
        riderJointDef.a(this.chassis, this.riderBody, this.riderBody.d());
        this.driverJoint = (u) this.world.a(riderJointDef);
    }
    public void draw(Canvas canvas) {
        this.riderSprite.draw(canvas);
        this.frameSprite.draw(canvas);
        this.rearWheelSprite.drawTransformed(canvas);
        this.frontWheelSprite.drawTransformed(canvas);
        this.chassisSprite.drawTransformed(canvas);
    }

    public void setTerrain(CarConfig car) {
        this.carModel = car.getCarModel();
        this.chassisSprite.setBitmap(this.carModel.loadCarImage(((CarColorItem) car.getEngineMod().selected.item).getIndex()));
        this.chassisSprite.setPivot(this.chassisSprite.halfWidth, this.chassisSprite.height);
        Bitmap wheel = ((WheelItem) car.getBodyMod().current.item).getWheelImage();
        if (wheel != null) {
            this.rearWheelSprite.setBitmap(wheel);
            // Scales the wheel bitmap so that its width matches the physics wheel diameter, which
            // is twice the radius used in build.
            float wheelScale = this.carModel.getDrag() * 2.0F * this.wheelRadius * this.appScale / this.rearWheelSprite.width;
            this.rearWheelSprite.setScale(wheelScale, wheelScale);
            this.frontWheelSprite.setBitmap(wheel);
            wheelScale = this.carModel.getTorque() * 2.0F * this.wheelRadius * this.appScale / this.frontWheelSprite.width;
            this.frontWheelSprite.setScale(wheelScale, wheelScale);
        }
    }

    public void update(m world) {
        // The y axis is negated because physics y points up and canvas y points down. The chassis
        // pivot is bottom-centre, hence the full height offset.
        this.chassisSprite.x = this.chassis.b().a * this.meterScale - this.chassisSprite.halfWidth;
        this.chassisSprite.y = -this.chassis.b().b * this.meterScale - this.chassisSprite.height;
        this.chassisSprite.rotation = -this.chassis.c() * this.degreesPerRadian;
        this.rearWheelSprite.x = this.rearWheel.b().a * this.meterScale - this.rearWheelSprite.halfWidth;
        this.rearWheelSprite.y = -this.rearWheel.b().b * this.meterScale - this.rearWheelSprite.halfHeight;
        this.rearWheelSprite.rotation = -this.rearWheel.c() * this.degreesPerRadian;
        this.frontWheelSprite.x = this.frontWheel.b().a * this.meterScale - this.frontWheelSprite.halfWidth;
        this.frontWheelSprite.y = -this.frontWheel.b().b * this.meterScale - this.frontWheelSprite.halfHeight;
        this.frontWheelSprite.rotation = -this.frontWheel.c() * this.degreesPerRadian;
        this.frameSprite.x = this.frameBody.b().a * this.meterScale;
        this.frameSprite.y = -this.frameBody.b().b * this.meterScale;
        this.frameSprite.rotation = -this.frameBody.c() * this.degreesPerRadian;
        this.riderSprite.setLowerAnchor(this.riderBody.b().a * this.meterScale, -this.riderBody.b().b * this.meterScale);
        this.riderSprite.tiltAngle = -this.riderBody.c() * this.degreesPerRadian;
        // Joints are destroyed here, after the step, instead of inside requestReset, which may be
        // called from a contact callback while the world is locked.
        if (this.resetPending) {
            this.resetPending = false;
            this.world.a(this.frameJoint);
            this.world.a(this.driverJoint);
            this.riderBody.k().a(false);
        }
    }

    public float getY() {
        return this.chassisSprite.y + this.chassisSprite.height;
    }

    public float getPitch() {
        return this.chassis.f_3.a;
    }

    public void accelerate() {
        // A negative speed drives the vehicle forward because of the sign convention of the wheel
        // spin direction.
        this.rearMotor.a(-this.motorSpeed);
        this.rearMotor.a(true);
    }

    public void reverse() {
        this.rearMotor.a(this.motorSpeed);
        this.rearMotor.a(true);
    }

    public void stop() {
        this.rearMotor.a(false);
    }

    /**
     * Only sets a flag; the rider is detached on the next update call.
     */
    public void requestReset() {
        this.resetPending = true;
    }

    public float getWheelSpeed() {
        return Math.abs(this.rearMotor.f());
    }

    public float getMotorSpeed() {
        return this.motorSpeed;
    }
}
