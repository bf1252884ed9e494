/*
 * Runs a basketball throwing minigame on a JBox2D world. The player drags away from a random aim
 * point, and release makes the avatar jump; once it rises past the aim point, a physics ball is
 * spawned with a velocity taken from the drag. Static bodies for the ground, stand, rim and two
 * stacked sensors are built in updateGame whenever layoutWidgets flags them. HoopsContactListener
 * calls back into the package-visible methods to mark rim touches and award 2 or 3 points. A
 * draining time bar, refilled by scores, ends the round when it empties, and stopRenderThread
 * resets all round state.
 */
package me.pou.appa.game.hoops;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.game.GameView;
import me.pou.appa.game.PhysicsSprite;
import me.pou.appa.game.TiledBackground;
import me.pou.appa.balls.Ball;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.World;

public class HoopsView extends GameView {

    /**
     * Distance, in unscaled pixels, from the bottom of the view up to the ground line.
     */
    private static final int GAME_ORIGIN_Y = 20;
    private static final int BALL_RADIUS_PX = 15;
    /**
     * Turns the drag offset into launch velocity; the preview dots and releaseDrag both use it.
     */
    private static final float LAUNCH_IMPULSE_SCALE = 3.0f;
    /**
     * Gravity in m/s². World y points up, since screen y is negated when converted, so it is
     * passed negated.
     */
    private static final float GRAVITY_MS2 = 5.0f;

    private Paint backgroundPaint8;
    private Paint aimLinePaint;
    private Paint aimCirclePaint;

    // Top band: time bar on the left (drains as time runs out), remainder on the right.
    private Paint leftBarPaint;
    private Paint rightBarPaint;
    private float topBound;
    private float topBandBottom;

    private Bitmap ballBitmap;
    /**
     * Read by HoopsContactListener for the bounce sound; filled from the ball's getColor and
     * getScale in the constructor.
     */
    int scoreSoundId;
    float scoreVolume;
    /**
     * Set on release and cleared once the spawned ball exists, so a throw spawns at most one ball.
     */
    private boolean ballPending;
    private float launchX, launchY, launchVelX, launchVelY;

    private Sprite arrowSprite;
    private Sprite netSprite;
    private Sprite netStandSprite;
    /**
     * Also stored as user data on the ground body, so the listener recognises ground hits by
     * identity.
     */
    TiledBackground groundSprite;

    private Paint dotPaint;
    private int dotCount;
    private float[] dotX, dotY;
    private float dotRadius;


    private float dragX, dragY;
    private float aimX, aimY;

    /**
     * The jumping avatar; it is not a physics body and is moved by hand in updateGame.
     */
    private Avatar ballBody;

    private float gravity;
    private float pixelsPerMeter;

    private World world;
    private boolean needsWorldSetup;

    private Body groundBody;
    private Body netStandBody;
    private Body rimLeftBody;
    private Body rimRightBody;
    private Body rimLeftTipBody;
    private Body rimRightTipBody;

    /**
     * Plain identity tokens stored as user data on the upper and lower sensors.
     */
    Object rimLeft;
    Object rimRight;
    private ArrayList balls;
    /**
     * ballSprite is the latest thrown ball until it hits the ground or is removed. testsprite is
     * the same ball but survives a ground hit, so the avatar keeps following it.
     */
    private PhysicsSprite ballSprite, testsprite;
    private boolean isAiming;
    private boolean isBallLaunched;

    private float aimRadius;
    private float restY;

    /**
     * baraktiv turns on at the first throw. spielende is set when the bar empties, after which
     * endandeNote and endeLanged delay the failure screen.
     */
    private boolean baraktiv;
    private boolean canAim;
    private boolean spielende;
    private double endeLanged;
    private boolean endandeNote;
    /**
     * originalBarRight is the bar's target right edge and barRight the drawn edge easing toward
     * it, both in pixels from the left.
     */
    private float barRight, originalBarRight;
    private float barDecay, barIncrement;

    private TextLabel scoreLabel;

    private Sprite cloudSprite;
    private float cloudSpeed;
    private float cloudAusgang;



    public HoopsView(App context, PetState progress, Plot plot) {
        super(context, progress, plot);

        backgroundPaint8 = new Paint();
        backgroundPaint8.setColor(0xff44d7ff);

        // Mood and condition flags are forced on the result of copy(), so the avatar is drawn with
        // full mood and with no dirty, sick, tired or sleeping state.
        PetState p = progress.copy();
        p.overallMood = 100;
        p.isDirty = false;
        p.sick = false;
        p.tired = false;
        p.sleeping = false;
        p.lightOn = true;
        ballBody = new Avatar(context, p);
        ballBody.setScale(0.25f);

        // Pixel-space gravity for the avatar jump; replaced on every release.
        gravity = 1.5f * uiScale;
        pixelsPerMeter = 60.0f * uiScale;

        world = new World(new org.jbox2d.common.Vec2(0.0f, -GRAVITY_MS2));
        world.setAllowSleep(true);
        world.setSleepingAllowed(true);
        world.setSubStepping(false);
        world.setWarmStarting(true);

        // Must follow world creation, since it installs the contact listener on world.
        sendResultToRemote();

        Ball ball = progress.toilet.ball.getBall();
        scoreSoundId = ball.getColor();
        scoreVolume = ball.getScale();


        ballBitmap = ball.getImage();

        balls = new ArrayList();

        aimRadius = BALL_RADIUS_PX * uiScale;
        aimCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        aimCirclePaint.setColor(0xffff8800);

        aimLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        aimLinePaint.setStyle(Paint.Style.STROKE);
        aimLinePaint.setStrokeWidth(10.0f * uiScale);
        aimLinePaint.setStrokeCap(Paint.Cap.ROUND);

        arrowSprite = new Sprite(AppUtils.loadImage("games/hoops/arrow.png")).enableFiltering();

        dotCount = 11;
        dotX = new float[dotCount];
        dotY = new float[dotCount];
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(0xffff8800);
        dotRadius = 5.0f * uiScale;

        netSprite = new Sprite(AppUtils.loadImage("games/hoops/net.png")).enableFiltering();
        netSprite.pivotY = 0;

        netStandSprite = new Sprite(AppUtils.loadImage("games/hoops/netstand.png"));

        rimLeft = new Object();
        rimRight = new Object();

        groundSprite = new TiledBackground(AppUtils.loadImage("games/jetpou/ground.png"), true);

        leftBarPaint = new Paint();
        leftBarPaint.setColor(Color.GREEN);
        rightBarPaint = new Paint();
        rightBarPaint.setColor(Color.DKGRAY);

        scoreLabel = new TextLabel(App.getString2(R.string.minigame_hoops), 30.0f, Color.WHITE, 6.0f, Color.BLACK, context.typeface);

        // Both scale with screen height. The bar loses barDecay per tick and gains barIncrement
        // per 2-point score, or 1.5 times that per 3-point score.
        barDecay = 0.15f * uiScaleY;
        barIncrement = 30.0f * uiScaleY;

        cloudSprite = new Sprite(AppUtils.loadImage("games/fall/cloud.png"));
        cloudSpeed = 0.5f * uiScaleY;
        // Once the cloud's x passes this, it wraps back to the right edge.
        cloudAusgang = -cloudSprite.width;
    }

    @Override protected String getSpriteImagePath() { return "coin/coin_sm.png"; }
    @Override protected int getSpriteCount() { return 1; }

    private void sendResultToRemote() {
        world.setContactListener(new HoopsContactListener(this));
    }

    void forgetBall(PhysicsSprite s) { // ball hit the ground -- stop tracking it
        // Clearing ballSprite is what lets the failure screen appear after the round has ended.
        if (ballSprite == s) ballSprite = null;
    }

    void markRimContact(PhysicsSprite s) { // ball passed the upper sensor of the hoop
        // flipY serves as the passed-upper-sensor flag. onBallScored requires it, so a ball
        // entering the lower sensor from below scores nothing.
        if (!s.flipY) s.flipY = true;
    }

    void onBallScored(PhysicsSprite s) { // ball reached the lower sensor after passing the upper one
        // fixed stops the same ball scoring twice. flipX, set by any rim or stand contact, selects
        // 2 points and 1 progress unit; otherwise it is 3 points and 3 units.
        if (s.flipY && !s.fixed) {
            s.fixed = true;
            int pts = (s.flipX ? 2 : 3);
            scoreCounter.add(pts);
            scoreText.setText(titleText + ": " + scoreCounter.getValue());

            if (!spielende) {
                // Refill example: with barIncrement 30, a clean shot adds 45 pixels and a rim shot
                // 30, capped at the full width.
                originalBarRight = originalBarRight + barIncrement * (s.flipX ? 1 : 1.5f);
                if (originalBarRight > width) originalBarRight = width;
            }
            onScoreAdded(s.flipX ? 1 : 3);

            spawnSprite(s.getCenterX(), s.getCenterY());
            app.soundManager.play(s.flipX ? Sounds.SCORE_RIM : Sounds.SCORE_CLEAN);
            ballBody.playIdle();

            // Starts the net stretch; updateGame eases it back to 1.
            netSprite.targetScaleY = 1.2f;
        }
    }

    void markNetContact(PhysicsSprite s) { // ball touched the rim or the stand
        if (!s.flipX) s.flipX = true;
    }


    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();

        float barHeight = 45.0f * uiScale;

        topBound = topBarHeight;
        topBandBottom = topBound + barHeight;

        scoreLabel.setPosition(15.0f * uiScale, topBound + barHeight / 2 + 11.0f * uiScale);

        float groundOffset = height - GAME_ORIGIN_Y * uiScale;

        groundSprite.setOffsetX(0.0f);
        groundSprite.offsetY = groundOffset;
        groundSprite.width = width;

        // Resting y of the avatar: the ground line lifted by its head size.
        restY = groundOffset - ballBody.headSize;

        // The net x of 0.8 width and the 191 offset must stay in step with the body positions
        // built in updateGame.
        netSprite.snapTo(width * 0.8f, groundOffset - 191.0f * uiScale);
        netStandSprite.snapTo(netSprite.x + 63.0f * uiScale, groundOffset - netStandSprite.height);

        // Physics bodies are rebuilt on the next tick().
        needsWorldSetup = true;
    }

    @Override
    public void update(double t) {
        super.update(t);
        ballBody.update(t);
    }

    @Override
    public void draw(Canvas canvas, float f) {

        // The background is always drawn, but the game layer only when no overlay screen is up;
        // super then draws on top.
        canvas.drawRect(0, 0, width, height, backgroundPaint8);

        if (currentScreen == null) { // draw stuff only on running screen
            // The bar splits at barRight, with the colored part on the left and the grey remainder
            // on the right.
            canvas.drawRect(0.0f, topBound, barRight, topBandBottom, leftBarPaint);
            canvas.drawRect(barRight, topBound, width, topBandBottom, rightBarPaint);

            scoreLabel.draw(canvas);

            cloudSprite.drawTransformed(canvas);
            groundSprite.draw(canvas);
            ballBody.draw(canvas);

            // Balls are drawn before the net and stand so those cover them.
            for (Object obj : balls) {
                PhysicsSprite b = (PhysicsSprite) obj;
                b.drawInterpolated(canvas, f);
            }

            netSprite.drawTransformed(canvas);
            netStandSprite.drawTransformed(canvas);

            if (!spielende) {
                if (isAiming) {
                    canvas.drawLine(aimX, aimY, dragX, dragY, aimLinePaint);
                    arrowSprite.drawTransformed(canvas);
                    for (int i = 0; i < dotCount; i++) {
                        canvas.drawCircle(dotX[i], dotY[i], dotRadius, dotPaint);
                    }
                } else if (canAim) {
                    canvas.drawCircle(aimX, aimY, aimRadius, aimCirclePaint);
                }
            }
        }

        super.draw(canvas, f);
    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

    }

    @Override
    public void updateGame(double t) {

        // Runs on the first tick and after each layout, so the bodies use the current width,
        // height and scale.
        if (needsWorldSetup) {
            needsWorldSetup = false;

            // groundBody is null only before the first build, and all six bodies are created
            // together, so one check covers them.
            if (groundBody != null) {
                world.destroyBody(groundBody);
                world.destroyBody(netStandBody);
                world.destroyBody(rimLeftBody);
                world.destroyBody(rimRightBody);
                world.destroyBody(rimLeftTipBody);
                world.destroyBody(rimRightTipBody);
            }

            BodyDef bd = new BodyDef();
            bd.type = org.jbox2d.dynamics.BodyType.STATIC;

            // World coordinates are x = px / pixelsPerMeter and y = -px / pixelsPerMeter. Example:
            // height 800, uiScale 1 and pixelsPerMeter 60 put the ground center at y = -790/60 ≈
            // -13.17.
            bd.position.set(centerX / pixelsPerMeter, - (height - 10.0f * uiScale) / pixelsPerMeter);
            groundBody = world.createBody(bd);
            org.jbox2d.collision.shapes.PolygonShape gndBox = new org.jbox2d.collision.shapes.PolygonShape();
            gndBox.setAsBox(centerX / pixelsPerMeter, 10.0f * uiScale / pixelsPerMeter);
            org.jbox2d.dynamics.FixtureDef gndFD = new org.jbox2d.dynamics.FixtureDef();
            gndFD.shape = gndBox;
            gndFD.density = 0.0f;
            gndFD.friction = 0.6f;
            // createFixture copies the shape, so gndBox and gndFD can be reshaped below for the
            // following bodies without changing this one.
            groundBody.createFixture(gndFD);
            groundBody.m_userData = groundSprite;

            bd.position.set((width * 0.8f + 2.0f * uiScale) / pixelsPerMeter, - (height - 209.0f * uiScale) / pixelsPerMeter);
            netStandBody = world.createBody(bd);
            // A 4×4-pixel box near the net's left edge; its user data routes contacts to
            // markNetContact.
            gndBox.setAsBox(2.0f * uiScale / pixelsPerMeter, 2.0f * uiScale / pixelsPerMeter);
            netStandBody.createFixture(gndFD);
            netStandBody.m_userData = netStandSprite;

            bd.position.x = bd.position.x + 60.0f * uiScale / pixelsPerMeter;
            rimLeftBody = world.createBody(bd);
            rimLeftBody.createFixture(gndFD);
            rimLeftBody.m_userData = netStandSprite;

            bd.position.x = bd.position.x + 5.0f * uiScale / pixelsPerMeter;
            bd.position.y = - (height - 244.0f * uiScale) / pixelsPerMeter;
            rimRightBody = world.createBody(bd);
            // Tall thin post, 4×92 pixels. Friction 2.0 set here also carries into the two sensors
            // created after it.
            gndBox.setAsBox(2 * uiScale / pixelsPerMeter, 46 * uiScale / pixelsPerMeter);
            gndFD.friction = 2.0f;
            rimRightBody.createFixture(gndFD);
            rimRightBody.m_userData = netStandSprite;

            // The sensors span 64 pixels across the hoop. isSensor is set only now so the solid
            // bodies above stay solid.
            bd.position.set((width * 0.8f + 32.0f * uiScale) / pixelsPerMeter, - (height - 225.0f * uiScale) / pixelsPerMeter);
            rimLeftTipBody = world.createBody(bd);
            gndBox.setAsBox(32 * uiScale / pixelsPerMeter, 2 * uiScale / pixelsPerMeter);
            gndFD.isSensor = true;
            rimLeftTipBody.createFixture(gndFD);
            rimLeftTipBody.m_userData = rimLeft;

            // Subtracting in world y moves the lower sensor 50 pixels further down on screen;
            // scoring needs the upper one to be crossed first.
            bd.position.y = bd.position.y - 50.0f * uiScale / pixelsPerMeter;
            rimRightTipBody = world.createBody(bd);
            rimRightTipBody.createFixture(gndFD);
            rimRightTipBody.m_userData = rimRight;
        }

        if (isBallLaunched) {
            // Jump step: gravity, set in releaseDrag, is added each tick to the upward (negative)
            // velocity.
            ballBody.velocityY = ballBody.velocityY + gravity;
            ballBody.stepY();

            // The ball spawns once the avatar rises above the aim point, using the launch values
            // stored on release.
            if (ballPending && ballBody.posY < aimY) {
                ballPending = false;
                PhysicsSprite s = new PhysicsSprite(ballBitmap, world, pixelsPerMeter, 0.35f, launchX, launchY, launchVelX, launchVelY, 1.0f, 1.0f, 0.8f);
                // density holds an expiry time, ten units after the current t.
                s.density = 10.0 + t; // time at which the ball is removed
                balls.add(s);
                ballSprite = s;
                testsprite = s;
            }

            // Landing ends the jump and picks a new aim point through sendFinishResult.
            if (ballBody.posY > restY) {
                ballBody.posY = restY;
                ballBody.velocityY = 0.0f;
                isBallLaunched = false;
                sendFinishResult();
                canAim = true;
            }
        } else {
            ballBody.easeX();
        }

        // Four velocity iterations and one position iteration per step.
        world.step((float) timeStep, 4, 1);

        // Iterating backward keeps the indices valid while removing.
        for (int i = balls.size() - 1; i >= 0; i--) {
            PhysicsSprite b = (PhysicsSprite) balls.get(i);
            b.syncFromBody();
            // Balls are removed when off either side or past their expiry time.
            if (b.x < 0.0f || b.x > width || t > b.density) {
                b.destroyBody();
                balls.remove(i);
                if (b == ballSprite) ballSprite = null;
                if (b == testsprite) testsprite = null;
            }
        }

        if (!spielende) {
            if (baraktiv) {
                originalBarRight = originalBarRight - barDecay;
                // barRight closes a fifth of the gap each tick: a target of 500 and a barRight of
                // 600 give 580.
                barRight = barRight + (originalBarRight - barRight) / 5.0f;
                float pct = barRight / width;
                // Color runs from green to red: at pct 0.75 red is 127 and green 255; at 0.25 red
                // is 255 and green 127.
                leftBarPaint.setColor(Color.rgb(
                    pct < 0.5 ? 255 : (int)(255 * (1 - 2 * (pct - 0.5))),
                    pct > 0.5 ? 255 : (int)(510 * pct),
                    0));

                if (barRight < 0) {
                    // The failure screen waits until t passes gameTime + 3 and no ball is still
                    // tracked.
                    endeLanged = gameTime + 3;
                    endandeNote = true;
                    spielende = true;
                }
            }
        }

        if (spielende && endandeNote && t > endeLanged && ballSprite == null) {
            // Cleared so the result is shown only once.
            endandeNote = false;
            showResult(false, App.getString2(R.string.minigame_hoops_failed));
        }

        if (netSprite.scaleY != netSprite.targetScaleY) {
            netSprite.updateScale();
            // Within 0.05 the scale snaps to the target; a target above 1 is then reset to 1,
            // giving one stretch-and-return per score.
            if (Math.abs(netSprite.scaleY - netSprite.targetScaleY) < 0.05) {
                netSprite.scaleY = netSprite.targetScaleY;
                if (netSprite.scaleY > 1.0f) netSprite.targetScaleY = 1.0f;
            }
        }

        // The avatar is steered toward the last thrown ball, or toward (width, centerY) when there
        // is none.
        if (testsprite == null) ballBody.moveTo(width, centerY);
        else ballBody.moveTo(testsprite.getCenterX(), testsprite.getCenterY());

        cloudSprite.x = cloudSprite.x - cloudSpeed;
        if (cloudSprite.x < cloudAusgang) cloudSprite.x = width;
    }


    @Override
    protected void onPointerMove(float x, float y) {
        if (currentScreen != null || spielende) return;
        // Aiming starts only when allowed and when the pointer is below the top bar.
        if (!isAiming && canAim && y > topBarHeight) isAiming = true;

        if (isAiming) {
            dragX = x;
            dragY = y;

            // Arrow angle, in degrees, from the drag point toward the aim point, offset by 90.
            arrowSprite.rotation = 90 + (float) Math.atan2(aimY - dragY, aimX - dragX) * 180 / 3.14f;

            // Velocity points from the drag toward the aim point: aimX 200, x 100 and both scales
            // at 1 give vx = 300.
            float vx = LAUNCH_IMPULSE_SCALE * (aimX - x) * uiScaleY / uiScale;
            float vy = LAUNCH_IMPULSE_SCALE * (aimY - y);
            float accelY = pixelsPerMeter * 2.5f;

            // preview dots along the throw trajectory
            for (int i = 0; i < dotCount; i++) {
                // Eleven samples at t = 0.15 to 1.65; each dot falls t² times accelY below the
                // straight line.
                float t = 0.15f + i * 0.15f;
                dotX[i] = vx * t + aimX;
                dotY[i] = vy * t + (float)Math.pow(t, 2) * accelY + aimY;
            }
        }
    }

    @Override
    protected boolean releaseDrag(float x, float y) {
        if (super.releaseDrag(x, y)) return true;

        // Returns true even when not aiming, so the release is consumed here.
        if (currentScreen != null || !isAiming || spielende) return true;

        isAiming = false;
        launchX = aimX;
        launchY = aimY;
        // Same formula as the preview in onPointerMove.
        launchVelX = LAUNCH_IMPULSE_SCALE * (aimX - x) * uiScaleY / uiScale;
        launchVelY = LAUNCH_IMPULSE_SCALE * (aimY - y);
        ballPending = true;
        // Both scale with the drop to 20 pixels above the aim point: posY 600, aimY 300 and
        // uiScale 1 give velocityY -48 and gravity 3.2.
        ballBody.velocityY = -0.15f * (ballBody.posY - (aimY - 20 * uiScale));
        gravity = 0.01f * (ballBody.posY - (aimY - 20 * uiScale));
        isBallLaunched = true;
        app.soundManager.play(Math.random() < 0.5 ? Sounds.THROW : Sounds.THROW_ALT);
        // Aiming stays off until the avatar lands.
        canAim = false;

        if (!baraktiv) baraktiv = true;

        return true;
    }

    @Override
    protected void stopRenderThread() {
        // Resets the round: full bar, no balls, the avatar on the ground at 0.2 width, and a fresh
        // aim point.
        super.stopRenderThread();
        scoreText.setText(titleText + ": 0");
        baraktiv = false;
        barRight = originalBarRight = width;
        leftBarPaint.setColor(Color.GREEN);
        spielende = false;
        ballSprite = null;
        ballBody.setPosition(0.2f * width, restY);
        isBallLaunched = false;
        sendFinishResult();
        canAim = true;
        isAiming = false;

        // Each ball's physics body is destroyed before its list entry is removed.
        for (int i = balls.size() - 1; i >= 0; i--) {
            PhysicsSprite b = (PhysicsSprite) balls.get(i);
            b.destroyBody();
            balls.remove(i);
        }

        testsprite = null;
        cloudSprite.setPosition(centerX, 0.7f * centerY);
    }

    @Override
    protected void updateFunColor() {
        super.updateFunColor();
        // Hides the aim circle; updateEnergyColor shows it again.
        aimCirclePaint.setAlpha(0);
    }

    @Override
    protected void updateEnergyColor() {
        super.updateEnergyColor();
        aimCirclePaint.setAlpha(255);
    }

    private void sendFinishResult() {
        // Picks a random aim point within 0.2–0.6 of width and 0.3–0.6 of height, then moves the
        // avatar and arrow to it.
        aimX = (0.2f + (float)Math.random() * 0.4f) * width;
        aimY = (0.3f + (float)Math.random() * 0.3f) * height;
        ballBody.posX = aimX - ballBody.headSize;
        arrowSprite.setPosition(aimX, aimY);
    }
}
