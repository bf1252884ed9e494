/*
 * Runs a catching game in which food and occasional hazard objects fall from the top while the
 * player drags a catch point along a cloth strip near the bottom and an avatar follows one falling
 * object. updateGame spawns sprites from two fixed-size pools reused round-robin, moves every
 * visible sprite, and scores each sprite once, in the tick its center crosses the cloth line.
 * Catching food raises the score and every third catch pays a reward. Food landing elsewhere
 * counts toward the limit in targetCount, which ends the round, and catching a hazard ends it at
 * once. stopRenderThread resets all round state, and any sprite at y >= height is treated as
 * inactive.
 */
package me.pou.appa.game.fooddrop;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.game.GameView;
import me.pou.appa.food.FoodItem;
import me.pou.appa.food.FoodWorld;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

public class FoodDropView extends GameView
{
    private String scoreLabel;
    private Counter targetCount;
    private Counter collectedCount;
    private TextLabel hudText;
    private Sprite[] foodPool;
    private int foodPoolSize;
    private ArrayList foodItems;
    private int foodItemCount;
    private int nextFoodIndex;
    /**
     * Catches left before the next reward; it counts down from 3 and is set back to 3 whenever it
     * reaches 0.
     */
    private int hitsRemaining;
    private double spawnInterval;
    private double minSpawnInterval;
    private double spawnIntervalStep;
    /**
     * Spawn deadline compared against the deltaTimeSec value passed to updateGame.
     */
    private double nextSpawnTime;
    private double spawnJitter;
    private float hitRadius;

    /**
     * The falling sprite the avatar moves toward, or null when the avatar should move to (0, 0).
     */
    private Sprite activeFood;
    private float clothTop;
    /**
     * Horizontal center of the catch window, set by dragging.
     */
    private float targetX;
    private boolean dragging;
    private float dragThreshold;

    private Avatar world;
    private Paint backgroundPaint5;
    private Paint clothPaint;
    private Sprite[] shoePool;
    private int shoePoolSize;
    private int nextShoeIndex;
    private double shoeInterval;
    private double minShoeInterval;
    private double shoeIntervalStep;
    private double nextShoeTime;
    private ArrayList shoeBitmaps;

    @Override
    protected String getSpriteImagePath()
    {
        return "coin/coin_sm.png";
    }

    @Override
    protected int getSpriteCount()
    {
        return 2;
    }

    public FoodDropView(App app, PetState state, Plot plot)
    {
        super(app, state, plot);

        // The avatar is built from a copy of the state with mood at 100, the dirty, sick, tired
        // and sleeping flags cleared and the light on, so the game does not draw it with those
        // conditions.
        PetState sleepState = state.copy();
        sleepState.overallMood = 100;
        sleepState.isDirty = false;
        sleepState.sick = false;
        sleepState.tired = false;
        sleepState.sleeping = false;
        sleepState.lightOn = true;

        world = new Avatar(app, sleepState);
        world.setScale(0.6f);

        backgroundPaint5 = new Paint();
        backgroundPaint5.setColor(0xffCCFFFF);

        clothPaint = new Paint();
        Bitmap clothBitmap = AppUtils.loadImage("games/food/cloth.png");

        // Without the cloth image the strip is filled with a solid color; -1 as an ARGB int is
        // opaque white.
        if (clothBitmap != null)
            clothPaint.setShader(new BitmapShader(clothBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        else
            clothPaint.setColor(-1);

        // food items that will fall
        foodItems = new FoodWorld().collectAllNodes();
        // Cached so that each spawn can pick a random index in [0, foodItemCount).
        foodItemCount = foodItems.size();
        foodPoolSize = 10; // object pool
        foodPool = new Sprite[foodPoolSize];

        // Every pooled sprite gets the same fall speed, scaled by uiScaleY, and the same spin, so
        // spawning only swaps the bitmap and position and never allocates.
        for (int i = 0; i < foodPoolSize; i++)
        {
            Sprite sprite = new Sprite(null);
            sprite.velocityY = uiScaleY * 6;
            sprite.rotationVelocity = 4f;
            foodPool[i] = sprite;
        }

        // accessories (that will fall too)
        shoeBitmaps = new ArrayList();
        shoeBitmaps.add(AppUtils.loadImage("games/food/shoe.png"));
        shoeBitmaps.add(AppUtils.loadImage("games/food/horseshoe.png"));
        shoeBitmaps.add(AppUtils.loadImage("games/food/cd.png"));
        shoeBitmaps.add(AppUtils.loadImage("games/food/plane.png"));
        shoePoolSize = 3; // object pool
        shoePool = new Sprite[shoePoolSize];

        for (int i = 0; i < shoePoolSize; i++)
        {
            Sprite sprite = new Sprite(null);
            sprite.velocityY = uiScaleY * 6;
            sprite.rotationVelocity = 4f;
            shoePool[i] = sprite;
        }

        // Half-width of the catch window on each side of targetX.
        hitRadius = 50 * uiScale;
        scoreLabel = App.getResString(R.string.score);
        // Number of dropped foods allowed before the round is lost.
        targetCount = new Counter(8);
        collectedCount = new Counter();
        hudText = new TextLabel("", 25, Color.WHITE, 6, Color.BLACK, app.typeface);
    }

    @Override
    protected void layoutWidgets()
    {
        super.layoutWidgets();

        // Pointer moves inside the top bar never start a drag.
        dragThreshold = topBarHeight;

        hudText.setPosition(scoreText.x, scoreText.y + 35 * uiScale);
        coinIcon2.y = hudText.y + 9 * uiScale;
        coinText.y = coinIcon2.y + 18 * uiScale;

        // The cloth line sits at 90% of the height; with a height of 1000 it is at 900, and a
        // sprite is scored when its center passes that line.
        clothTop = height * 0.9f;
        world.setTarget(centerX, clothTop);
    }

    @Override
    public void update(double deltaTimeSec)
    {
        super.update(deltaTimeSec);
        world.update(deltaTimeSec);
    }

    @Override
    public void draw(Canvas canvas, float alpha)
    {
        canvas.drawRect(0, 0, width, height, backgroundPaint5);
        canvas.drawRect(0, clothTop, width, height, clothPaint);
        world.draw(canvas);

        // Falling sprites and the HUD are drawn only while no overlay screen is shown; super.draw
        // runs last so its content is drawn on top.
        if (currentScreen == null)
        {
            for (Sprite sprite : foodPool)
            {
                // Sprites at or below the bottom edge are inactive and are skipped.
                if (sprite.y < height)
                    sprite.drawInterpolated(canvas, alpha);
            }

            for (Sprite sprite : shoePool)
            {
                if (sprite.y < height)
                    sprite.drawInterpolated(canvas, alpha);
            }

            hudText.draw(canvas);
        }

        super.draw(canvas, alpha);
    }

    /**
     * Tilt input is ignored; steering comes only from pointer moves.
     */
    @Override
    public void onSensorChanged(SensorEvent event)
    {
    }

    @Override
    protected void stopRenderThread()
    {
        super.stopRenderThread();

        // Resets the round: the miss count, the score text and the HUD.
        collectedCount.setValue(0);
        scoreText.setText(titleText + ": 0");
        hudText.setText(scoreLabel + ": 0/" + targetCount.getValue());

        hitsRemaining = 3;
        nextSpawnTime = 0;
        spawnInterval = 2;   // sec between spawns (decreases down to minSpawnInterval)
        minSpawnInterval = 0.2;
        spawnIntervalStep = 0.05;
        spawnJitter = 0.5; // max additional random delay between spawns

        nextShoeTime = 8;    // first shoe after 8 sec
        shoeInterval = 10;   // then 10 sec between shoes (decreases down to minShoeInterval)
        minShoeInterval = 2;
        shoeIntervalStep = 1;

        // snapTo(width, height) parks each pooled sprite at the bottom-right corner, so its y <
        // height test fails and it is neither drawn nor updated until it is spawned again.
        for (int i = 0; i < foodPoolSize; i++)
            foodPool[i].snapTo(width, height);

        for (int i = 0; i < shoePoolSize; i++)
            shoePool[i].snapTo(width, height);

        targetX = width / 2f;
        world.setTarget(targetX, clothTop);
        activeFood = null;
    }

    @Override
    protected void showResult(boolean won, String resultText)
    {
        super.showResult(won, resultText);

        activeFood = null;
        // Moving the avatar to (0, 0) and snapping it there stops it from gliding after the result
        // is shown.
        world.moveTo(0, 0);
        world.snapPosition();
    }

    @Override
    public void updateGame(double deltaTimeSec)
    {
        // The avatar takes its motion step before it gets this tick's target.
        world.stepMotion();

        if (activeFood == null)
            world.moveTo(0, 0);
        else
            world.moveTo(activeFood.getCenterX(), activeFood.getCenterY());

        // Each spawn schedules the next relative to the same value; at 5.0 with an interval of 2
        // and a jitter of 0.5, the next spawn falls in [7.0, 7.5).
        if (deltaTimeSec > nextSpawnTime)
        {
            nextSpawnTime = deltaTimeSec + spawnInterval + Math.random() * spawnJitter;

            // The interval shrinks by 0.05 per spawn while it is above the minimum, about 36
            // spawns to get from 2 down to 0.2.
            if (spawnInterval > minSpawnInterval)
                spawnInterval -= spawnIntervalStep;

            // The hazard check runs only inside a spawn tick, and a due hazard takes the place of
            // that tick's food. The first comes once the value passes 8, and the gaps after it
            // shrink 10, 9 and so on down to 2.
            if (deltaTimeSec > nextShoeTime)
            {
                nextShoeTime = deltaTimeSec + shoeInterval;

                if (shoeInterval > minShoeInterval)
                    shoeInterval -= shoeIntervalStep;

                // The pool index wraps, so a fourth hazard reuses the first sprite even if that
                // sprite is still falling.
                Sprite sprite = shoePool[nextShoeIndex++];

                if (nextShoeIndex == shoePoolSize)
                    nextShoeIndex = 0;

                sprite.setBitmap((Bitmap)shoeBitmaps.get((int)(Math.random() * shoeBitmaps.size())));
                // x is picked after setBitmap so that sprite.width matches the new image and the
                // sprite fits in [0, width). A y of -height places it just above the top edge.
                float x = (float)(Math.random() * (width - sprite.width));
                sprite.snapTo(x, -sprite.height);
            }
            else
            {
                Sprite sprite = foodPool[nextFoodIndex++];

                if (nextFoodIndex == foodPoolSize)
                    nextFoodIndex = 0;

                int foodIndex = (int)(foodItemCount * Math.random());
                FoodItem foodItem = (FoodItem)foodItems.get(foodIndex);
                sprite.setBitmap(foodItem.getImage());
                float x = (float)(Math.random() * (width - sprite.width));
                sprite.snapTo(x, -sprite.height);
            }
        }

        for (Sprite sprite : foodPool)
        {
            if (sprite.y < height)
            {
                // The flag is true while the center is still above the cloth line (a smaller y).
                // It is taken before the move so that the crossing test can compare positions
                // before and after the move.
                boolean topIsBelowCloth = sprite.getCenterY() < clothTop;

                // When no target is set, the first visible sprite above the line becomes the
                // avatar's target; food is scanned before hazards.
                if (topIsBelowCloth && activeFood == null)
                    activeFood = sprite;

                sprite.update();
                sprite.updateRotation();

                // This is true only in the single tick in which the center goes from above
                // clothTop to at or below it, so each sprite is scored once.
                if (topIsBelowCloth && sprite.getCenterY() >= clothTop)
                {
                    float spriteX = sprite.getCenterX();

                    // The bounds are strict: with targetX 300 and hitRadius 50, a center in (250,
                    // 350) counts as a catch.
                    if (spriteX > targetX - hitRadius && spriteX < targetX + hitRadius)
                    {
                        // Setting y to height deactivates the sprite at once.
                        sprite.y = height; // hide this food object
                        world.playReaction();
                        scoreCounter.addValue(1);
                        scoreText.setText(titleText + ": " + scoreCounter.getValue());
                        hitsRemaining--;

                        // On every third catch the counter is set back to 3, one bonus point is
                        // added and a reward sprite appears at the avatar's position.
                        if (hitsRemaining == 0)
                        {
                            hitsRemaining = 3;
                            onScoreAdded(1);
                            spawnSprite(world.posX, world.posY);
                            app.soundManager.play(Sounds.reward);
                        }
                    }
                    else
                    {
                        // A dropped food keeps falling until it leaves the screen. Each drop is
                        // counted, and the round is lost once the count reaches the targetCount
                        // value, with "#" in the message replaced by that limit.
                        app.soundManager.play(Sounds.miss);
                        collectedCount.increment();
                        int collected = collectedCount.getValue();
                        int missesLeft = targetCount.getValue();
                        hudText.setText(scoreLabel + ": " + collected + "/" + missesLeft);

                        if (collected >= missesLeft)
                            showResult(false, App.getResString(R.string.food_drop_over).replace("#", missesLeft + ""));
                    }

                    // Clearing the target lets the next tick pick another sprite.
                    if (sprite == activeFood)
                        activeFood = null;
                }
            }
        }

        for (Sprite sprite : shoePool)
        {
            if (sprite.y < height)
            {
                boolean topIsBelowCloth = sprite.getCenterY() < clothTop;

                if (topIsBelowCloth && activeFood == null)
                    activeFood = sprite;

                sprite.update();
                sprite.updateRotation();

                if (topIsBelowCloth && sprite.getCenterY() >= clothTop)
                {
                    float spriteX = sprite.getCenterX();

                    // Catching a hazard loses the round, while a hazard that lands away from the
                    // catch point costs nothing.
                    if (spriteX > targetX - hitRadius && spriteX < targetX + hitRadius)
                    {
                        sprite.y = height; // hide this object
                        app.soundManager.play(Sounds.miss);
                        showResult(false, app.getResources().getString(R.string.pou_angry));
                    }

                    if (sprite == activeFood)
                        activeFood = null;
                }
            }
        }
    }

    @Override
    protected void onPointerMove(float x, float y)
    {
        if (currentScreen == null)
        {
            // The first move below the top bar only starts the drag; later moves set targetX and
            // the avatar's target.
            if (dragging)
            {
                targetX = x;
                world.setTarget(targetX, clothTop);
            }
            else if (y > dragThreshold)
                dragging = true;
        }
    }

    @Override
    protected boolean releaseDrag(float x, float y)
    {
        // The release is always consumed. dragging is cleared only when the base view did not
        // handle it and no overlay screen is shown.
        if (!super.releaseDrag(x, y))
        {
            if (currentScreen == null)
                dragging = false;
        }

        return true;
    }
}
