/*
 * Runs a side-scrolling drive over endless generated hills in a jbox2d world. generateSegments
 * extends a list of heights in batches ahead of distanceMarker. Each updateGame builds newly
 * visible segments into pooled HillDriveRope bodies and paths, puts pooled HillDriveMarker pickups
 * (coins or fuel clocks) on flagged segments, steps the world and eases the camera and zoom after
 * the vehicle. Touch drives the vehicle, fuel drains once the controls are first touched, and
 * distance and coins raise the score. startRun begins a run-out that ends in showResult, and
 * stopRenderThread rebuilds the terrain settings, pools and world for each round.
 */
package me.pou.appa.game.hilldrive;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.hardware.SensorEvent;
import android.util.SparseBooleanArray;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.sound.Sounds;
import me.pou.appa.character.Avatar;
import me.pou.appa.game.GameView;
import me.pou.appa.games.Plot;
import me.pou.appa.games.terrain.TerrainType;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.util.MathUtil;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Control;

import org.jbox2d.collision.shapes.EdgeShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;

public class HillDriveView extends GameView {

    /** Top bar top Y position */
    private float topY;

    /** Top bar bottom Y position */
    private float bottomY;

    /** Current width of the fuel bar */
    private float fadeX;

    /** Fuel level the bar eases towards */
    private float targetFadeX;

    /**
     * Fuel-bar pixels targetFadeX loses per step while fuel burns.
     */
    private float fuelDrain;

    /**
     * Fuel-bar pixels added per clock pickup, capped at the screen width.
     */
    private float fuelRefill;

    /**
     * Set by touches on the right half, which accelerate; rightPressed is set by the left half,
     * which reverses. Both guard against repeating the call on every move.
     */
    private boolean leftPressed;

    private boolean rightPressed;

    private Paint backgroundPaint;

    /**
     * Becomes true on the first driving touch and starts the fuel drain.
     */
    private boolean controlsTouched;

    private TextLabel fuelLabel;

    /**
     * Screen offset of the world origin, reset to 20% of the width and 70% of the height.
     */
    private float originX;

    private float originY;

    /**
     * Segment index range [first, last) built in the previous step.
     */
    private int firstVisibleSegment;

    private int lastVisibleSegment;

    private int segmentPoolSize;

    /**
     * Pool of segment bodies, reused by comparing attachedIndex against the current window.
     */
    private HillDriveRope[] segments;

    /**
     * Pixels per segment: segmentWidth world units times worldScale.
     */
    private float segmentStep;

    private float segmentWidth;

    /**
     * Heights generated per batch, five pool lengths.
     */
    private int generateBatch;

    /**
     * Count of heights generated so far, which is also the next index to generate.
     */
    private int generatedUpTo;

    /**
     * Highest whole segment index the vehicle has reached; drives generation and distance scoring.
     */
    private int distanceMarker;

    /**
     * Current largest height change per segment; grows by slopeIncrement until it reaches
     * maxSlope.
     */
    private float slopeStep;

    private float slopeIncrement;

    private float maxSlope;

    private float startSlope;

    /**
     * Flips at every index, so heights zigzag up and down.
     */
    private boolean slopeDirection;

    /**
     * Height in world units at each segment boundary.
     */
    private ArrayList<Float> heights;

    private Bitmap patternBitmap;

    private float trackStrokeScale;

    private Paint trackPaint;

    /**
     * Set by startRun; from then on the result is pending, fuel no longer burns and only coins can
     * be picked up.
     */
    private boolean running;

    private boolean pendingWin;

    private boolean crashed;

    /**
     * Touch control is accepted only while this is true; it is set on reset when not started and
     * cleared by startRun.
     */
    private boolean canStart;

    private double winTime;

    private double nextSoundTime;

    private World world;

    private HillDriveBike vehicle;

    private Paint fuelBarPaint;

    private Paint fuelBarBackgroundPaint;

    /**
     * Pool of pickups; each marker's index is the segment it was placed on.
     */
    private HillDriveMarker[] wheels;

    private int wheelCount;

    /**
     * Pickup the player's moveTo follows; null means the player follows a point right of the view.
     */
    private HillDriveMarker focusedWheel;

    private Sprite cloud;

    private float cloudSpeed;

    private float cloudMinX;

    private float lastHeight;

    private float coinValueScale;

    private float bodyRestitution;

    private Counter coinSpacing;

    private Counter clockSpacing;

    private Counter coinCountdown;

    private Counter clockCountdown;

    private Counter distanceCounter;

    /**
     * Indices in these arrays are segment indices.
     */
    private SparseBooleanArray skippedSegments;

    /**
     * Segments that still hold a coin; collected ones are deleted so a rebuilt segment does not
     * place them again.
     */
    private SparseBooleanArray coinSegments;

    private SparseBooleanArray clockSegments;

    /**
     * Camera and zoom close a fifth of the gap to their targets each step.
     */
    private float cameraX;

    private float targetCameraX;

    private float cameraY;

    private float targetCameraY;

    private float zoom;

    private float zoomTarget;

    private Avatar player;

    private me.pou.appa.character.avatar.Avatar rider;

    /** Pixels per physics world unit */
    private float worldScale;

    public HillDriveView(App app, PetState pet, Plot plot) {
        super(app, pet, plot);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xff44d7ff);

        // Replaced on each reset in stopRenderThread.
        originY = 200 * uiScale;

        // The avatar gets a copy of the pet with full mood and with the dirty, sick, tired and
        // sleeping states cleared.
        PetState neutralMoodPet = pet.copy();
        neutralMoodPet.overallMood = 100d;
        neutralMoodPet.isDirty = false;
        neutralMoodPet.sick = false;
        neutralMoodPet.tired = false;
        neutralMoodPet.sleeping = false;
        neutralMoodPet.lightOn = true;

        player = new Avatar(app, neutralMoodPet);
        rider = new me.pou.appa.character.avatar.Avatar();
        rider.applyAppearance(pet.collectibles.pet);
        worldScale = 60 * uiScale;

        heights = new ArrayList<>();
        skippedSegments = new SparseBooleanArray();
        coinSegments = new SparseBooleanArray();
        clockSegments = new SparseBooleanArray();
        coinSpacing = new Counter();
        clockSpacing = new Counter();
        clockCountdown = new Counter();
        coinCountdown = new Counter();

        Bitmap coinImage = AppUtils.loadImage("coin/coin_sm.png");
        Bitmap clockImage = AppUtils.loadImage("games/fall/clock.png");

        // Eight pooled pickups, each able to show either the coin or the clock image.
        wheelCount = 8;
        wheels = new HillDriveMarker[wheelCount];
        for (int i = 0; i < wheelCount; i++) {
            wheels[i] = new HillDriveMarker(coinImage, clockImage);
        }

        fuelBarPaint = new Paint();
        fuelBarPaint.setColor(0xff00ff00);

        fuelBarBackgroundPaint = new Paint();
        fuelBarBackgroundPaint.setColor(0xff444444);

        fuelLabel = new TextLabel(App.getResString(2131231257), 30, 0xffffffff, 6, 0xff000000, app.typeface);

        fuelDrain = 0.15f * uiScale;
        fuelRefill = uiScale * 30;
        distanceCounter = new Counter();

        cloud = new Sprite(AppUtils.loadImage("games/fall/cloud.png"));
        cloudSpeed = 0.5f * uiScale;
        // The cloud wraps once it is fully past the left edge.
        cloudMinX = -cloud.width;
    }

    /**
     * Installs the contact listener for this view on the current world; called on each reset after
     * the new world is made.
     */
    private void sendFinishResult() {
        world.setContactListener(new HillDriveContactListener(this));
    }

    /**
     * Calls before the run, or after a crash, reset the vehicle; only a call made before the run
     * starts it, so later calls do not move the win timer.
     */
    final void sendResultToRemote() {
        if (!running || crashed) {
            vehicle.requestReset();
        }

        if (!running) {
            startRun();
        }
    }

    private void startRun() {
        // updateGame compares winTime with its elapsed value to decide when the result may show.
        winTime = gameTime + 2.0;
        pendingWin = true;
        running = true;
        canStart = false;
        vehicle.stop();
        // Zoom stops following pitch once running.
        zoomTarget = 1.0f;

        playStartSound();
    }

    private void playStartSound() {
        app.soundManager.startLoop(Sounds.ENGINE);
    }

    /**
     * Appends generateBatch heights at a time until the list reaches generateBatch past
     * distanceMarker. With batch 50, marker 0 triggers one batch to 50, and marker 1 triggers
     * another to 100.
     */
    private void generateSegments(boolean once) {
        while (distanceMarker + generateBatch > generatedUpTo) {
            int from = generatedUpTo + generateBatch;

            for (int i = generatedUpTo; i < from; i++) {
                float height = lastHeight;
                // Index 0 keeps lastHeight (0 after reset); each later height moves by a random
                // fraction of slopeStep.
                if (i > 0) {
                    height += (slopeDirection ? -1 : 1) * slopeStep * Math.random();
                }

                heights.add(height);
                lastHeight = height;

                slopeDirection = !slopeDirection;

                if (slopeStep < maxSlope) {
                    slopeStep += slopeIncrement;
                }

                // Place coins and clocks at regular spacings
                if (i * segmentWidth > 10) {
                    coinCountdown.decrement();
                    clockCountdown.decrement();

                    // When both countdowns are due, the coin wins; the clock countdown then stays
                    // at or below zero and places a clock on the next eligible index without a
                    // coin. A coin spacing of 3 puts a coin on every third eligible index.
                    if (coinCountdown.getValue() <= 0) {
                        coinCountdown.setValue(coinSpacing.getValue());
                        coinSegments.put(i, true);
                    } else if (clockCountdown.getValue() <= 0) {
                        clockCountdown.setValue(clockSpacing.getValue());
                        clockSegments.put(i, true);
                    }
                }
            }

            generatedUpTo = from;
        }
    }

    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();

        // This local height shadows the inherited topBarHeight field, which sets where the fuel
        // bar starts.
        float topBarHeight = 45 * uiScale;
        topY = this.topBarHeight;
        bottomY = topY + topBarHeight;
        fuelLabel.setPosition(15 * uiScale, topBarHeight / 2 + topY + 11 * uiScale);
    }

    @Override
    public void update(double elapsed) {
        super.update(elapsed);
        player.update(elapsed);
        rider.update(elapsed);

        // Once started, the views in allPlayers are updated too.
        if (started) {
            for (PageItem it : (ArrayList<PageItem>) allPlayers) {
                it.view.update(elapsed);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, float alpha) {
        canvas.drawRect(0, 0, width, height, backgroundPaint);

        if (currentScreen == null) {
            cloud.drawTransformed(canvas);

            canvas.save();

            // Because scaling comes before translating, the camera offset is applied in zoomed
            // units.
            canvas.scale(zoom, zoom);
            canvas.translate(originX + cameraX, originY + cameraY);

            vehicle.draw(canvas);

            for (HillDriveRope s : segments) {
                s.drawTransformed(canvas);
            }

            for (HillDriveMarker w : wheels) {
                if (w.body != null) {
                    w.drawTransformed(canvas);
                }
            }

            canvas.restore();

            // Filled fuel runs from 0 to fadeX, with the background colour from there to the right
            // edge.
            canvas.drawRect(0, topY, fadeX, bottomY, fuelBarPaint);
            canvas.drawRect(fadeX, topY, width, bottomY, fuelBarBackgroundPaint);

            fuelLabel.draw(canvas);
        }

        super.draw(canvas, alpha);
    }

    /**
     * Tilt is not used; driving is by touch.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public void setScreen(Control screen) {
        super.setScreen(screen);

        // Starts the engine loop when a screen is set while a start is pending.
        if (pendingStart) {
            playStartSound();
        }
    }

    @Override
    public void updateGame(double elapsed) {
        // Heights are generated here unless the game has started outside single-player mode.
        if (!started || singlePlayer) {
            generateSegments(started);
        }

        // First segment index at the left of the view: −cameraX − originX is the world pixel x
        // there, divided by pixels per segment and clamped at 0.
        int start = Math.max(0, (int) ((-cameraX - originX) / segmentStep));
        int end = start + segmentPoolSize;

        for (int i = start; i < end; i++) {
            // Only build segments that were not built for the previous range
            if ((i < firstVisibleSegment || i >= lastVisibleSegment) && !skippedSegments.get(i)) {
                HillDriveRope segment = segments[0];

                // Choose a free segment
                for (HillDriveRope it : segments) {
                    // A pooled segment attached outside the new window is free; if none is,
                    // segments[0] is taken.
                    if (it.attachedIndex < start || it.attachedIndex >= end) {
                        segment = it;
                        break;
                    }
                }

                segment.attachedIndex = i;

                float x0 = i * segmentWidth;
                float x1 = x0 + segmentWidth;
                float px = i * segmentStep;

                // Get height values
                float y1 = heights.get(i);
                // Reads heights up to i + 2, so the list must already reach end + 1.
                float y2 = heights.get(i + 1);
                float y0 = i == 0 ? y1 : heights.get(i - 1);
                float y3 = heights.get(i + 2);

                // Heights grow upward in the world but y grows downward on the canvas, hence the
                // sign flip.
                float scaledY1 = -y1 * worldScale;
                float scaledY2 = -y2 * worldScale;
                float scaledY0 = -y0 * worldScale;
                float scaledY3 = -y3 * worldScale;

                // Create segment drawing path
                Path path = new Path();
                // The fill starts one uiScale past the right edge so it overlaps the next segment,
                // drops a screen height below the lower neighbouring heights, then returns along
                // the curve added below.
                path.moveTo(segmentStep + uiScale, scaledY2);
                path.lineTo(segmentStep + uiScale, Math.max(scaledY2, scaledY3) + height);
                path.lineTo(0, Math.max(scaledY1, scaledY0) + height);
                path.lineTo(0, scaledY1);

                // Create paint
                segment.paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
                BitmapShader shader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                Matrix matrix = new Matrix();
                // Shifting the tiled pattern by the segment's pixel x modulo the bitmap width
                // keeps the texture continuous across segments.
                matrix.setTranslate(-px % patternBitmap.getWidth(), 0);
                shader.setLocalMatrix(matrix);
                segment.paint2.setShader(shader);

                // Create outline path
                float outlineOffset = trackStrokeScale - uiScale;

                Path outlinePath = new Path();
                outlinePath.moveTo(0, scaledY1 + outlineOffset);

                // Create segment body
                Body body = world.createBody(new BodyDef());
                EdgeShape shape = new EdgeShape();

                FixtureDef fixtureDef = new FixtureDef();
                fixtureDef.shape = shape;
                fixtureDef.density = 0;
                // Friction comes from terrain.getSlowdown through bodyRestitution.
                fixtureDef.friction = bodyRestitution;

                // Neighbouring x points one segment width away feed the Catmull-Rom spline.
                float prevX = x0 - segmentWidth;
                float nextX = x1 + segmentWidth;

                float lineX = x0;
                float lineY = y1;

                // Add one edge fixture per step along the curve
                for (int j = 1; j <= 10; j++) {
                    float factor = j / 10.0f;

                    float x = MathUtil.catmullRom(factor, prevX, x0, x1, nextX);
                    float y = MathUtil.catmullRomAlt(factor, y0, y1, y2, y3);

                    shape.set(new Vec2(lineX, lineY), new Vec2(x, y));

                    body.createFixture(fixtureDef);

                    float px2 = (x - x0) * worldScale;
                    float py = -y * worldScale;

                    // The fill path skips the last curve point; close() joins back to its start at
                    // the right edge.
                    if (j < 10) {
                        path.lineTo(px2, py);
                    }

                    outlinePath.lineTo(px2, py + outlineOffset);

                    lineX = x;
                    lineY = y;
                }

                segment.attach(body, world);

                path.close();
                segment.path = path;
                segment.outlinePath = outlinePath;
                // The paths are local, so the segment is placed at its pixel x.
                segment.snapTo(i * segmentStep, 0);

                boolean hasCoinA;
                boolean hasCoinB;
                synchronized (coinSegments) {
                    hasCoinA = coinSegments.get(i);
                    hasCoinB = clockSegments.get(i);
                }

                if (hasCoinA || hasCoinB) {
                    HillDriveMarker wheel = wheels[0];

                    for (HillDriveMarker w : wheels) {
                        if (w.index < start || w.index >= end) {
                            wheel = w;
                            break;
                        }
                    }

                    // The pickup sits one world unit above the ground at the segment's left end;
                    // hasCoinA picks coin over clock.
                    wheel.setup(hasCoinA, i, world, x0, 1.0f + y1);
                    wheel.setPosition(worldScale * x0, -(1.0f + y1) * worldScale);

                    // A reused pickup that held focus loses it, and the newly placed one takes
                    // focus whenever none is focused.
                    if (wheel == focusedWheel) {
                        focusedWheel = null;
                    }

                    if (focusedWheel == null) {
                        focusedWheel = wheel;
                    }
                }
            }
        }

        // Remembered so the next step builds only indices that newly entered the window.
        firstVisibleSegment = start;
        lastVisibleSegment = end;

        // Each jbox2d step runs four velocity iterations and one position iteration.
        world.step((float) timeStep, 4, 1);
        vehicle.update(world);

        // Update camera
        float px = vehicle.getX();
        float ang = vehicle.getPitch();
        targetCameraX = -px;
        targetCameraY = -vehicle.getY();

        if (!running) {
            // Before the run, zoom pulls out with pitch: |ang| 10 gives 1/1.2 ≈ 0.83, and from
            // about 21.4 upward it stays at the 0.7 floor.
            zoomTarget = Math.max(0.7f, 1 / ((ang > 0 ? ang : -ang) * 0.02f + 1));
        }

        // A 100 px gap becomes 80, then 64.
        cameraX += (targetCameraX - cameraX) / 5;
        cameraY += (targetCameraY - cameraY) / 5;
        zoom += (zoomTarget - zoom) / 5;

        // Reaching a new whole segment adds one distance step, even if several were passed at
        // once. Score is distance × segmentWidth/5 × coinValueScale, truncated: 10 steps with
        // width 2 and scale 1 give 4.
        if ((int) (px / segmentStep) > distanceMarker) {
            distanceMarker = (int) (px / segmentStep);
            distanceCounter.increment();
            scoreCounter.setValue((int) (distanceCounter.getValue() * (segmentWidth / 5) * coinValueScale));
            scoreText.setText(titleText + ": " + scoreCounter.getValue());
        }

        for (HillDriveMarker w : wheels) {
            if (w.touched) {
                // Cleared each step whether or not the pickup is taken.
                w.touched = false;

                // Before the run, clocks and coins are taken; after startRun only highlighted
                // pickups (coins) are.
                if (!running || w.highlighted) {
                    if (w.highlighted) {
                        coinSegments.delete(w.index);
                        onScoreAdded(1);
                    } else {
                        clockSegments.delete(w.index);

                        targetFadeX += fuelRefill;
                        if (targetFadeX > width) {
                            targetFadeX = width;
                        }
                    }

                    if (w.highlighted) {
                        // Converts the pickup to screen position for the coin sprite effect.
                        spawnSprite(zoom * originX + cameraX + w.x, zoom * originY + cameraY + w.y);
                    }

                    // The body is destroyed and the marker parked off screen; its index stays
                    // until it is placed again.
                    w.x = -width;
                    world.destroyBody(w.body);
                    w.body = null;

                    app.soundManager.play(w.highlighted ? Sounds.COIN : Sounds.FUEL);

                    player.playIdle();
                }

                if (w == focusedWheel) {
                    focusedWheel = null;
                }
            }
        }

        // Burn fuel once the player has started driving
        if (!running && controlsTouched) {
            targetFadeX -= fuelDrain;
            // The bar eases to its target, and its colour runs green to yellow to red: factor 0.75
            // gives red 127 and green 255, while 0.25 gives red 255 and green 127.
            fadeX += (targetFadeX - fadeX) / 5;
            float factor = fadeX / width;
            fuelBarPaint.setColor(Color.rgb(factor < 0.5 ? 255 : (int) (255.0 * (1.0 - 2.0 * (factor - 0.5))), factor > 0.5 ? 255 : (int) (510.0f * factor), 0));

            // Empty fuel counts as a crash and starts the run-out.
            if (fadeX < 0) {
                crashed = true;
                startRun();
            }
        }

        // The result waits for winTime and for the pitch to settle below 2, or at most 5 units
        // more.
        if (running && pendingWin && elapsed > winTime && (Math.abs(ang) < 2 || elapsed - winTime > 5)) {
            pendingWin = false;
            showResult(false, app.getResources().getString(crashed ? 2131231238 : 2131231233));
        }

        if (focusedWheel == null) {
            // With no focused pickup, the player follows a point one screen width right of the
            // camera.
            player.moveTo(-cameraX + width, 0);
        } else {
            player.moveTo(focusedWheel.getCenterX(), focusedWheel.getCenterY());
        }

        rider.moveTo(-cameraX + width, 0);

        if (elapsed > nextSoundTime) {
            nextSoundTime = 0.05 + elapsed;
            // Rate is 0.5 + wheel speed / motor speed, clamped to [0.5, 2]; equal speeds give 1.5.
            app.soundManager.setLoopRate(Sounds.ENGINE, Math.min(Math.max(0.5f, 0.5f + vehicle.getWheelSpeed() / vehicle.getMotorSpeed()), 2));
        }

        cloud.x -= cloudSpeed;
        if (cloud.x < cloudMinX) {
            cloud.x = width;
        }
    }

    @Override
    protected void onPointerMove(float x, float y) {
        if (currentScreen != null) {
            return;
        }

        // Touches below the top bar drive the vehicle: the right half accelerates and the left
        // reverses, and each call happens only on a change of side.
        if (canStart && y > topBarHeight) {
            if (x > centerX) {
                if (!leftPressed) {
                    leftPressed = true;
                    rightPressed = false;

                    vehicle.accelerate();
                }
            } else {
                if (!rightPressed) {
                    rightPressed = true;
                    leftPressed = false;

                    vehicle.reverse();
                }
            }

            if (!controlsTouched) {
                controlsTouched = true;
            }
        }
    }

    @Override
    protected boolean releaseDrag(float x, float y) {
        // If the base class does not consume the release, lifting the finger stops the vehicle;
        // the event is always reported as handled.
        if (!super.releaseDrag(x, y)) {
            if (currentScreen == null) {
                vehicle.stop();
                leftPressed = false;
                rightPressed = false;
            }
        }

        return true;
    }

    @Override
    public void clearScreen() {
        super.clearScreen();

        // Stops the engine loop started by setScreen or onReady while the start is still pending;
        // nextSoundTime 0 lets the rate update at once later.
        if (pendingStart && !running) {
            app.soundManager.stop(Sounds.ENGINE);
            nextSoundTime = 0;
        }
    }

    @Override
    protected int getSpriteCount() {
        return 1;
    }

    @Override
    protected String getSpriteImagePath() {
        return "coin/coin_sm.png";
    }

    @Override
    public void onReady() {
        super.onReady();

        if (pendingStart) {
            playStartSound();
        }
    }

    @Override
    protected void stopRenderThread() {
        super.stopRenderThread();

        // Terrain settings come from the context of the session's current item and fill the tuning
        // fields below.
        TerrainType terrain = (TerrainType) session.getItems().current.context;

        startSlope = terrain.getMoveFactor();
        maxSlope = terrain.getWeight();

        slopeIncrement = terrain.getGrowthRate();
        segmentWidth = terrain.getMaxHeight();
        segmentStep = segmentWidth * worldScale;

        coinSpacing.setValue(terrain.getCost());
        clockSpacing.setValue(terrain.getCapacity());

        bodyRestitution = terrain.getSlowdown();
        coinValueScale = terrain.getDamageMultiplier();

        // Covers 800 uiScale plus 4 spare: with segmentWidth 2, 800 / (60 × 2) ≈ 6.7, giving 10
        // segments.
        segmentPoolSize = (int) (4 + 800 * uiScale / worldScale / segmentWidth);

        segments = new HillDriveRope[segmentPoolSize];
        for (int i = 0; i < segmentPoolSize; i++) {
            segments[i] = new HillDriveRope(null);
        }

        generateBatch = segmentPoolSize * 5;
        distanceMarker = 0;
        generatedUpTo = 0;

        // Heights and pickup flags regenerate from index 0 on the next step.
        heights.clear();
        skippedSegments.clear();
        coinSegments.clear();
        clockSegments.clear();

        coinCountdown.setValue(coinSpacing.getValue());
        clockCountdown.setValue(clockSpacing.getValue());

        patternBitmap = terrain.getPatternImage();

        trackStrokeScale = 4 * uiScale;

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(0xff29bb00);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(2 * trackStrokeScale);

        scoreText.setText(titleText + ": 0");

        controlsTouched = false;
        // Fuel starts full at the screen width.
        fadeX = targetFadeX = width;
        fuelBarPaint.setColor(0xff00ff00);

        distanceCounter.setValue(0);
        canStart = !started;

        leftPressed = false;
        rightPressed = false;
        crashed = false;
        running = false;
        lastHeight = 0;
        slopeStep = startSlope;

        // Old segment and marker bodies are released while world still points to the old world,
        // before it is replaced.
        for (HillDriveRope s : segments) {
            s.snapTo(-width, 0);
            s.detach(world);
        }

        for (HillDriveMarker w : wheels) {
            w.snapTo(-width, 0);
            w.releaseBody();
        }

        // Gravity is 5 units downward; sleeping and warm starting are on, and sub-stepping is off.
        world = new World(new Vec2(0, -5.0f));
        world.setAllowSleep(true);
        world.setSleepingAllowed(true);
        world.setSubStepping(false);
        world.setWarmStarting(true);

        // Wall behind the start
        Body groundBody = world.createBody(new BodyDef());
        EdgeShape groundShape = new EdgeShape();
        groundShape.set(new Vec2(5, 0), new Vec2(5, 20));
        FixtureDef wallFixture = new FixtureDef();
        wallFixture.shape = groundShape;
        wallFixture.density = 0;
        wallFixture.friction = 0.6f;
        groundBody.createFixture(wallFixture);

        // The contact listener is set on the new world before the vehicle is built in it.
        sendFinishResult();

        vehicle = new HillDriveBike(app, gameState, world, worldScale, 0.5f, 10.0f, 1.0f, player, rider);

        // With −1 bounds, every index in the first window counts as new.
        firstVisibleSegment = -1;
        lastVisibleSegment = -1;

        slopeDirection = false;
        // The camera snaps to the vehicle instead of easing.
        cameraX = targetCameraX = -vehicle.getX();
        cameraY = targetCameraY = -vehicle.getY();
        originX = 0.2f * width;
        originY = height * 0.7f;
        zoomTarget = 1;
        zoom = 1;

        focusedWheel = null;

        player.moveTo(0, 0);

        nextSoundTime = 0;

        cloud.setPosition(centerX, centerY * 0.7f);
    }
}
