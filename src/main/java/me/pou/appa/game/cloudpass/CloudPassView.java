/*
 * Runs a side-scrolling flying game: the avatar rises while the screen is held and sinks
 * otherwise, passing through an opening between floor and ceiling cloud columns that narrows and
 * drifts up and down. Each updateGame step applies thrust and spawns columns from two 12-slot
 * rings, along with coins and a clock. It then scrolls everything left, tests collisions at the
 * hit line and updates a distance-based score. draw renders the same sprites shifted by the
 * fraction of a step given by interp. stopRenderThread resets this state, and scroll speed and
 * thrust stay zero until it runs.
 */
package me.pou.appa.game.cloudpass;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.SensorEvent;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.games.Plot;
import me.pou.appa.game.GameView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.MathUtil;
import me.pou.appa.util.graphics.Sprite;

public class CloudPassView extends GameView {
    // Speed
    private float scrollSpeed;
    /**
     * Grows by distanceStep each step; the score is this value divided by 10, truncated.
     */
    private float distance;
    private Paint backgroundPaint3 = new Paint();
    private Avatar player;
    private float thrustUp;
    private float thrustDown;
    /**
     * Columns are tested for collision at this x, and a focused coin or clock loses focus once it
     * passes it; layoutWidgets sets it to 40% of the view width.
     */
    private float hitLineX;
    private float hitRadius;
    private boolean touching;
    private float tileWidth;
    private float tileHeight;
    private Sprite[] tiles;
    private Sprite[] ceilingTiles;
    /**
     * Opening height each column had when it was spawned, indexed like tiles, so later shrinking
     * of gapHeight leaves columns already on screen unchanged.
     */
    private float[] gaps;
    private float gapHeight;
    private float maxGap;
    private float gapShrink;
    private float verticalOffset;
    private float verticalStep;
    private double nextWaveTime;
    private float maxOffset;
    /**
     * Right edge of the newest column, lowered by scrollSpeed each step; new columns spawn while
     * it is at or left of spawnLimit.
     */
    private float spawnOffset;
    private float spawnLimit;
    private int tileCount;
    private int ringIndex;
    private Sprite lastTile;
    private Sprite[] coins;
    private int coinCount;
    private float collectRadius;
    private double nextCoinTime;
    private float coinCullX;
    private int coinIndex;
    /**
     * The coin or clock whose centre is passed to player.moveTo; it is set only when an item
     * spawns while this is null, and cleared when that item is collected or passes hitLineX.
     */
    private Sprite focusSprite;
    private boolean slowed;
    private float distanceStep;
    private Sprite clock;
    private float clockRadius;
    private double nextClockTime;
    private float clockCullX;
    private double slowEndTime;
    private int score;

    public CloudPassView(App context, PetState state, Plot myPlot) {
        super(context, state, myPlot);
        backgroundPaint3.setColor(0xff79dafe);
        PetState petStateCopy = state.copy();
        petStateCopy.overallMood = 100;
        petStateCopy.isDirty = false;
        petStateCopy.sick = false;
        petStateCopy.tired = false;
        petStateCopy.sleeping = false;
        petStateCopy.lightOn = true;
        player = new Avatar(context, petStateCopy);
        player.setScale(0.2f);
        hitRadius = 10 * uiScale;
        tileWidth = 80 * uiScaleY;
        tileHeight = 250 * uiScale;
        float cornerRadius = 20 * uiScale;
        // Cloud column texture: rounded top, semi-transparent white.
        int width = (int) Math.ceil(tileWidth);
        int height = (int) Math.ceil(tileHeight);
        Bitmap texture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas textureCanvas = new Canvas(texture);
        Path tilePath = new Path();
        // The outline starts one corner radius down the left side and curves over the top, with
        // control points at both top corners, to the same height on the right; it then runs
        // straight down and back along the bottom.
        tilePath.moveTo(0, cornerRadius);
        tilePath.cubicTo(0, 0, width, 0, width, cornerRadius);
        tilePath.lineTo(width, height);
        tilePath.lineTo(0, height);
        tilePath.close();
        Paint tilePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tilePaint.setColor(Color.WHITE);
        tilePaint.setAlpha(200);
        textureCanvas.drawPath(tilePath, tilePaint);
        tileCount = 12;
        tiles = new Sprite[tileCount];
        for (int i = 0; i < tileCount; i++) {
            tiles[i] = new Sprite(texture);
        }
        ceilingTiles = new Sprite[tileCount];
        for (int i = 0; i < tileCount; i++) {
            Sprite ceilingTile = new Sprite(texture);
            // Ceiling columns reuse the same texture flipped vertically, so the rounded end faces
            // the opening.
            ceilingTile.scaleY = -1;
            ceilingTiles[i] = ceilingTile;
        }
        gaps = new float[tileCount];
        maxGap = 120 * uiScale;
        gapShrink = 0.1f * uiScale;
        maxOffset = 50 * uiScale;
        Bitmap coin = AppUtils.loadImage("coin/coin_sm.png");
        coinCount = 3;
        coins = new Sprite[coinCount];
        for (int i = 0; i < coinCount; i++) {
            coins[i] = new Sprite(coin);
        }
        collectRadius = 40 * uiScale;
        // Coins and the clock count as inactive once x is at or below minus their own width;
        // parking them at -width puts them there.
        coinCullX = -coins[0].width;
        clock = new Sprite(AppUtils.loadImage("games/fall/clock.png"));
        clockRadius = 40 * uiScale;
        clockCullX = -clock.width;
    }

    private void slow(boolean slow) {
        slowed = slow;
        // Slowing halves both scroll speed and distance per step, so a point takes 40 steps
        // instead of 20.
        scrollSpeed = (slow ? 2.5f : 5) * uiScaleY;
        distanceStep = slow ? 0.25f : 0.5f;
        backgroundPaint3.setColor(slow ? 0xfffe79f3 : 0xff79dafe);
    }

    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();
        hitLineX = width * 0.40f;
        // Spawning continues until the newest column's right edge is more than half a column past
        // the view's right side.
        spawnLimit = width + tileWidth / 2;
    }

    @Override public void update(double time) {
        super.update(time);
        player.update(time);
    }

    @Override public void draw(Canvas canvas, float interp) {
        canvas.drawRect(0, 0, width, height, backgroundPaint3);
        if (currentScreen == null) {
            player.drawInterpolated(canvas, interp);
            canvas.save();
            // Only tiles, coins and clock are shifted by the part of a scroll step given by
            // interp; the player is drawn before the shift.
            float xPlaceInStep = -scrollSpeed * interp;
            canvas.translate(xPlaceInStep, 0);
            for (int i = 0; i < tileCount; i++) {
                tiles[i].drawTransformed(canvas);
                ceilingTiles[i].drawTransformed(canvas);
            }
            for (int i = 0; i < coinCount; i++) {
                Sprite sprite = coins[i];
                if (sprite.x > coinCullX) {
                    sprite.drawTransformed(canvas);
                }
            }
            if (clock.x > clockCullX) {
                clock.drawTransformed(canvas);
            }
            canvas.restore();
        }
        super.draw(canvas, interp);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override public boolean isTouchable(float x, float y) {
        // A touch the base class does not consume starts thrust, if no screen is shown and it
        // lands below the top bar; releaseDrag stops it.
        if (!super.isTouchable(x, y)) {
            if (currentScreen == null && y > topBarHeight) {
                touching = true;
            }
        }
        return true;
    }

    @Override public void updateGame(double time) {
        // thrustUp raises velocityY (downward on the canvas) every step; while touching, the
        // larger thrustDown is subtracted, a net -0.15 * uiScale per step.
        player.velocityY += thrustUp;
        if (touching) {
            player.velocityY -= thrustDown;
        }
        player.stepY();
        spawnOffset -= scrollSpeed;
        while (spawnOffset <= spawnLimit) {
            int tileNum = ringIndex++;
            if (ringIndex == tileCount) {
                ringIndex = 0;
            }
            gaps[tileNum] = gapHeight;
            // After a reset the first column starts at x 0 and each later one sits flush to the
            // right of the previous one. Example: width 480 and tileWidth 80 give spawnLimit 520,
            // so columns fill 0, 80, ..., 480 until spawnOffset reaches 560.
            float tileX = lastTile == null ? 0 : lastTile.x + tileWidth;
            // The floor column's top is the lower side of the opening; the hit test treats the
            // opening as spanning gapHeight above it.
            float localCenterY = centerY + gapHeight / 2 + verticalOffset;
            Sprite sprite = tiles[tileNum];
            sprite.snapTo(tileX, localCenterY);
            ceilingTiles[tileNum].snapTo(sprite.x, sprite.y - gapHeight - tileHeight);
            lastTile = sprite;
            spawnOffset = sprite.x + tileWidth;
            if (time > nextCoinTime) {
                nextCoinTime = time + 2;
                // Randomize height based on gap.
                Sprite coinSprite = coins[coinIndex++];
                if (coinIndex == coinCount) {
                    coinIndex = 0;
                }
                // The coin's centre lands between 10% and 90% of the opening above the floor top.
                // With a 400 opening that is 40 to 360 above it, and half the coin height is
                // subtracted to centre it.
                coinSprite.snapTo(spawnOffset,
                                  sprite.y - gapHeight * 0.10f - gapHeight * 0.80f * (float) Math.random() - coinSprite.halfHeight);
                if (focusSprite == null) {
                    focusSprite = coinSprite;
                }
            }
            // Clocks spawn at most once per 20 time units and use the same placement rule as
            // coins.
            if (time > nextClockTime) {
                nextClockTime = time + 20;
                clock.snapTo(spawnOffset,
                             sprite.y - gapHeight * 0.10f - gapHeight * 0.80f * ((float) Math.random()) - clock.halfHeight);
                if (focusSprite == null) {
                    focusSprite = clock;
                }
            }
        }
        // Example: the opening shrinks from 400 to 120 (times uiScale) at 0.1 per step, which
        // takes about 2800 steps.
        if (gapHeight > maxGap) {
            gapHeight -= gapShrink;
        }
        verticalOffset += verticalStep;
        // When the wave timer expires or the offset leaves ±maxOffset, the offset is clamped. A
        // new step in [-2, 2) * uiScale is then drawn for the next 1 to 4 time units, so no step
        // ends with the offset outside the range.
        if (time > nextWaveTime || Math.abs(verticalOffset) > maxOffset) {
            if (verticalOffset < -maxOffset) {
                verticalOffset = -maxOffset;
            } else if (verticalOffset > maxOffset) {
                verticalOffset = maxOffset;
            }
            verticalStep = (-2.0f + (float) Math.random() * 4.0f) * uiScale;
            nextWaveTime = time + 1 + Math.random() * 3;
        }
        for (int i = 0; i < tileCount; i++) {
            Sprite sprite = tiles[i];
            sprite.x -= scrollSpeed;
            ceilingTiles[i].x -= scrollSpeed;
            // Check hit.
            if (sprite.x < hitLineX && hitLineX < sprite.x + tileWidth &&
                (player.posY + hitRadius > sprite.y ||
                 player.posY - hitRadius < sprite.y - gaps[i])) {
                showResult(false, app.getResources().getString(R.string.game_result_good));
                app.soundManager.play(Sounds.HIT);
                // Returning skips the coin, clock, score and slow-motion updates on the losing
                // step.
                return;
            }
        }
        for (int i = 0; i < coinCount; i++) {
            Sprite sprite = coins[i];
            // Parked coins are neither moved nor tested.
            if (sprite.x > coinCullX) {
                sprite.x -= scrollSpeed;
                if (MathUtil.distance(player.posX, player.posY, sprite.getCenterX(), sprite.getCenterY()) < collectRadius) {
                    if (sprite == focusSprite) {
                        player.moveTo(width, 0);
                        focusSprite = null;
                    }
                    // Score the coin, then park it off screen to the left
                    // until it is spawned again.
                    onScoreAdded(1);
                    spawnSprite(sprite.x, sprite.y);
                    sprite.x = -width;
                    app.soundManager.play(Sounds.COIN);
                    player.playIdle();
                } else if (sprite.x < hitLineX && sprite == focusSprite) {
                    player.moveTo(width, 0);
                    focusSprite = null;
                }
            }
        }
        if (clock.x > clockCullX) {
            clock.x -= scrollSpeed;
            if (MathUtil.distance(player.posX, player.posY, clock.getCenterX(), clock.getCenterY()) < clockRadius) {
                if (clock == focusSprite) {
                    player.moveTo(width, 0);
                    focusSprite = null;
                }
                // Start slow motion, then park the clock off screen to the left
                // until it is spawned again.
                slow(true);
                // Collecting another clock while slowed restarts the four-unit window from now.
                slowEndTime = time + 4;
                clock.x = -width;
                app.soundManager.play(Sounds.CLOCK);
                player.playIdle();
            } else if (clock.x < hitLineX && clock == focusSprite) {
                player.moveTo(width, 0);
                focusSprite = null;
            }
        }
        distance += distanceStep;
        // The float quotient is compared with the int score, so this runs on every step where
        // distance / 10 is not whole. For example, distance 25 stores score 2.
        if (distance / 10 != score) {
            score = (int) (distance / 10);
            scoreCounter.setValue(score);
            scoreText.setText(titleText + ": " + score);
        }
        if (slowed) {
            if (time > slowEndTime) {
                slow(false);
            }
        }
        // This runs last, so it overrides any moveTo made earlier in the step.
        if (focusSprite == null) {
            player.moveTo(width, 0);
        } else {
            player.moveTo(focusSprite.getCenterX(), focusSprite.getCenterY());
        }
    }

    @Override public boolean releaseDrag(float x, float y) {
        if (!super.releaseDrag(x, y)) {
            if (currentScreen == null) {
                touching = false;
            }
        }
        return true;
    }

    /**
     * Reports one sprite, drawn from the same small coin image the coins use.
     */
    @Override protected int getSpriteCount() {
        return 1;
    }

    @Override protected String getSpriteImagePath() {
        return "coin/coin_sm.png";
    }

    @Override
    protected void stopRenderThread() {
        super.stopRenderThread();
        score = 0;
        distance = score;
        scoreText.setText(titleText + ": " + score);
        thrustUp = 0.15f * uiScale;
        thrustDown = 0.3f * uiScale;
        slow(false);
        touching = false;
        // The start velocity is -8 * thrustDown, which is -2.4 * uiScale upward. The start
        // position derives from hitLineX, so it is 0-based if layoutWidgets has not run yet.
        player.velocityY = -8 * thrustDown;
        player.setPosition(hitLineX - player.headSize, height / 2);
        spawnOffset = 0;
        gapHeight = 400 * uiScale;
        verticalOffset = 0;
        nextWaveTime = 0;
        for (int i = 0; i < tileCount; i++) {
            // With all columns parked at -width and lastTile null, the next updateGame rebuilds
            // the row from x 0.
            tiles[i].x = ceilingTiles[i].x = -width;
        }
        lastTile = null;
        // The first coin can spawn after time 1 and the first clock after time 20.
        nextCoinTime = 1;
        for (int i = 0; i < coinCount; i++) {
            coins[i].x = -width;
        }
        nextClockTime = 20;
        clock.x = -width;
        focusSprite = null;
        player.moveTo(width, 0);
    }
}
