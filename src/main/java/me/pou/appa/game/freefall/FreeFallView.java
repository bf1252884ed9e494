/*
 * Runs a falling game in which clouds and coins respawn at the bottom of the screen on a shrinking
 * timer and scroll upward ever faster, while device tilt steers the player left and right near the
 * top. Each updateGame step moves the player, scrolls the sprites, and checks each cloud once as
 * it crosses a line just below the player. If the player is inside the cloud's span, that counts a
 * bounce; if the player is beside it, that adds a point. When bounces reach maxCounter (built with
 * 5), showResult ends the game. Three clouds and six coins are reused in round-robin order, and
 * stopRenderThread resets counters and positions for each round.
 */
package me.pou.appa.game.freefall;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import me.pou.appa.App;
import me.pou.appa.sound.Sounds;
import me.pou.appa.character.Avatar;
import me.pou.appa.game.GameView;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.util.MathUtil;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public class FreeFallView extends GameView {

    /**
     * Bounces so far; compared against maxCounter to end the game.
     */
    private Counter bounceCounter;

    private Counter maxCounter;

    private Avatar player;

    private Paint backgroundPaint;

    /**
     * Cloud whose centre is passed to player.moveTo; null when no cloud is below the crossing
     * line.
     */
    private Sprite targetCloud;

    private Cloud[] clouds;

    private int cloudCount;

    private int nextCloudIndex;

    private Sprite[] coins;

    private int coinCount;

    private int nextCoinIndex;

    /**
     * Compared with sprite y values: clouds and coins are updated and drawn only while y > cullX
     * (−100 uiScale).
     */
    private float cullX;

    /**
     * Horizontal limits for the player, 50 uiScale in from each side.
     */
    private float minX;

    private float maxX;

    private float startY;

    /**
     * A coin is collected when its centre is closer than this to the player's position.
     */
    private float collectRadius;

    private float playerRadius;

    private double nextSpawnTime;

    private double spawnInterval;

    private double randomSpawnInterval;

    private double minSpawnInterval;

    private double spawnIntervalStep;

    private TextLabel hud;

    private float scrollSpeed;

    private float scrollAcceleration;

    private float maxScrollSpeed;

    private String label;

    private int controlMode;

    public FreeFallView(App app, PetState pet, Plot plot) {
        super(app, pet, plot);

        // The screen rotation is read once here; onSensorChanged uses it to choose the tilt axis
        // and sign.
        controlMode = App.orientation;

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
        player.setScale(0.3f);
        // Sets how far below the player's position the cloud crossing line sits.
        playerRadius = player.headSize * 0.9f;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xff79dafe);

        Bitmap cloudImage = AppUtils.loadImage("games/fall/cloud.png");
        cloudCount = 3;
        clouds = new Cloud[cloudCount];
        for (int i = 0; i < cloudCount; i++) {
            clouds[i] = new Cloud(cloudImage);
        }

        Bitmap coinImage = AppUtils.loadImage("coin/coin_sm.png");
        coinCount = 6;
        coins = new Sprite[coinCount];
        for (int i = 0; i < coinCount; i++) {
            coins[i] = new Sprite(coinImage);
        }

        collectRadius = 50 * uiScale;
        label = App.getResString(2131231272);

        maxCounter = new Counter(5);
        bounceCounter = new Counter();

        hud = new TextLabel("", 25, Color.WHITE, 6, Color.BLACK, app.typeface);
    }

    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();
        startY = 0.2f * height;

        hud.setPosition(scoreText.x, height - uiScale * 15);

        // Places the camera button at the bottom right, mirroring the score text's inset from the
        // left.
        cameraButton.snapTo(width - scoreText.x - cameraButton.width, height - uiScale * 15 - cameraButton.height);

        cullX = -100 * uiScale;
        minX = 50 * uiScale;
        maxX = width - minX;
    }

    @Override
    public void update(double elapsed) {
        super.update(elapsed);
        player.update(elapsed);
    }

    @Override
    public void draw(Canvas canvas, float alpha) {
        canvas.drawRect(0, 0, width, height, backgroundPaint);

        if (currentScreen == null) {
            player.drawInterpolated(canvas, alpha);

            // Scroll screen
            canvas.save();
            // Sprites rise by scrollSpeed per update, so shifting by the render fraction alpha of
            // that step smooths motion between updates; the player is drawn before this shift and
            // does not scroll.
            canvas.translate(0, -scrollSpeed * alpha);

            // Draw only the clouds that are still on screen
            for (int i = 0; i < cloudCount; i++) {
                Sprite cloud = clouds[i];
                if (cloud.y > cullX) {
                    cloud.drawTransformed(canvas);
                }
            }

            for (int i = 0; i < coinCount; i++) {
                Sprite coin = coins[i];
                if (coin.y > cullX) {
                    coin.drawTransformed(canvas);
                }
            }

            canvas.restore();

            hud.draw(canvas);
        }

        super.draw(canvas, alpha);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Pick the sensor axis that matches the screen rotation
        switch (controlMode) {
            case 0:
                // Each case maps a rotation to the device axis and sign that give left/right tilt,
                // scaled by 3.
                player.tilt = -event.values[0] * 3;
                break;
            case 1:
                player.tilt = event.values[1] * 3;
                break;
            case 2:
                player.tilt = event.values[0] * 3;
                break;
            case 3:
                player.tilt = -event.values[1] * 3;
                break;
            default:
                break;
        }

        // Tilt sets horizontal speed only while the player is inside the limit it points toward;
        // otherwise the old velocity stays and updateGame's clamp stops the player at the edge.
        if ((player.tilt < 0 && player.posX > minX) || (player.tilt > 0 && player.posX < maxX)) {
            player.velocityX = player.tilt * uiScale;
        }
    }

    @Override
    protected void updateGame(double elapsed) {
        // The crossing line uses the player's y from before this step, playerRadius below it.
        float triggerY = player.posY + playerRadius;
        player.stepX();

        if (player.posX > maxX) {
            player.posX = maxX;
            player.velocityX = 0;
        } else if (player.posX < minX) {
            player.posX = minX;
            player.velocityX = 0;
        }

        for (int i = 0; i < cloudCount; i++) {
            Cloud cloud = clouds[i];

            if (cloud.y > cullX) {
                // A cloud below the line at the start of the step that ends at or above it after
                // scrolling has crossed, so each cloud is checked once per pass.
                boolean understandingCloud = cloud.getCenterY() > triggerY;

                // The first such cloud in array order becomes the target; it is cleared again when
                // it crosses.
                if (understandingCloud && targetCloud == null) {
                    targetCloud = cloud;
                }

                cloud.y -= scrollSpeed;

                if (cloud.bounced) {
                    cloud.decrement();
                }

                // The cloud has just passed the player
                if (understandingCloud && cloud.getCenterY() <= triggerY) {
                    // Strictly inside the cloud's horizontal span counts as a bounce; at the edge
                    // or beyond it, the player gets one point.
                    if (player.posX > cloud.x && player.posX < cloud.x + cloud.width) {
                        bounceCounter.increment();
                        hud.setText(label + ": " + bounceCounter.getValue() + "/" + maxCounter.getValue());
                        if (bounceCounter.getValue() >= maxCounter.getValue()) {
                            showResult(false, app.getResources().getString(2131231235).replace("#", "" + maxCounter.getValue()));
                        }

                        cloud.bounced = true;
                        // A negative velocityY throws the cloud upward; from now on decrement runs
                        // each step in addition to the scroll.
                        cloud.velocityY = -20;
                        app.soundManager.play(Sounds.BOUNCE);
                    } else {
                        scoreCounter.addValue(1);
                        scoreText.setText(titleText + ": " + scoreCounter.getValue());
                        app.soundManager.play(Math.random() > 0.5 ? Sounds.MISS_A : Sounds.MISS_B);
                    }

                    if (cloud == targetCloud) {
                        targetCloud = null;
                    }
                }
            }
        }

        for (int i = 0; i < coinCount; i++) {
            Sprite coin = coins[i];
            if (coin.y > cullX) {
                coin.y -= scrollSpeed;

                if (MathUtil.distance(player.posX, player.posY, coin.getCenterX(), coin.getCenterY()) < collectRadius) {
                    onScoreAdded(1);
                    spawnSprite(coin.x, coin.y);
                    // The coin is moved up to −height and comes back only when the round-robin
                    // respawns it.
                    coin.y = -height;

                    app.soundManager.play(Sounds.COIN);
                    player.playIdle();
                }
            }
        }

        // Speed grows by 0.0013 uiScale per step from 6 to 12 uiScale, about 4600 steps; because
        // the check comes before the add, the last add can pass the cap by less than one
        // increment.
        if (scrollSpeed < maxScrollSpeed) {
            scrollSpeed += scrollAcceleration;
        }

        if (elapsed > nextSpawnTime) {
            // The next spawn comes spawnInterval plus a random extra below randomSpawnInterval
            // after now; the interval falls by 0.06 from 2 toward 0.5, so it stops shrinking after
            // roughly 25 spawns.
            nextSpawnTime = spawnInterval + elapsed + Math.random() * randomSpawnInterval;

            if (spawnInterval > minSpawnInterval) {
                spawnInterval -= spawnIntervalStep;
            }

            // Move clouds
            Cloud cloud = clouds[nextCloudIndex++];
            if (nextCloudIndex == cloudCount) {
                nextCloudIndex = 0;
            }

            // A new cloud enters at y = height at a random x that keeps it fully on screen.
            cloud.snapTo((float) (Math.random() * (width - cloud.width)), height);
            cloud.bounced = false;

            cloud.setAlpha(255);
            cloud.direction = Math.random() > 0.5 ? 1 : -1;

            Sprite coin = coins[nextCoinIndex++];
            if (nextCoinIndex == coinCount) {
                nextCoinIndex = 0;
            }

            // Keep the coin horizontally away from the new cloud
            do {
                coin.x = (float) (Math.random() * (width - coin.width));
            } while (MathUtil.distance(coin.getCenterX(), 0, cloud.getCenterX(), 0) < cloud.width);
            // Lines up the bottom edges of the coin and the cloud.
            coin.y = cloud.y + cloud.height - coin.height;
        }

        if (targetCloud == null) {
            player.moveTo(0, 0);
        } else {
            player.moveTo(targetCloud.getCenterX(), targetCloud.getCenterY());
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
    protected void stopRenderThread() {
        super.stopRenderThread();

        scoreText.setText(titleText + ": 0");
        bounceCounter.setValue(0);
        hud.setText(label + ": 0/" + maxCounter.getValue());

        // Per-round tuning: scroll values scale with uiScale, and spawn times use the same units
        // as the elapsed passed to updateGame.
        scrollSpeed = 6 * uiScale;
        scrollAcceleration = 0.0013f * uiScale;
        maxScrollSpeed = 12 * uiScale;

        nextSpawnTime = 0;
        spawnInterval = 2;
        minSpawnInterval = 0.5;
        spawnIntervalStep = 0.06;
        randomSpawnInterval = 0.5;

        for (int i = 0; i < cloudCount; i++) {
            // Everything is parked at (width, −height) until the spawn timer places it.
            clouds[i].snapTo(width, -height);
        }

        for (int i = 0; i < coinCount; i++) {
            coins[i].snapTo(width, -height);
        }

        player.setPosition(centerX, startY);
        player.velocityX = 0;

        targetCloud = null;
    }
}
