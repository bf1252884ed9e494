/*
 * Runs an endless runner in which updateGame, once per tick, scrolls a ring of three cliffs, one
 * rock and a ring of three coins to the left by scrollSpeed, while the player stays in a fixed
 * column and only moves up and down. A touch starts a jump, and holding it weakens the downward
 * pull until releaseDrag or a one-second limit ends the hold. Landing on a cliff or on the rock
 * restores two jumps. Whenever distance passes nextSpawnDistance, a cliff is respawned at the
 * right edge, and on a timer a coin is placed over it. The run ends through showResult when the
 * player sinks too far into a top or drops past landingLimit; stopRenderThread resets all of this,
 * and draw interpolates the scroll with t.
 */
package me.pou.appa.game.cliffjump;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.SensorEvent;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.games.Plot;
import me.pou.appa.game.GameView;
import me.pou.appa.game.OverlaySprite;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

public class CliffJumpView extends GameView
{    
    // UI
    private Avatar world;
    private OverlaySprite player;
    /**
     * playerLeft and playerRight form the fixed column used in every overlap test; obstacles move
     * past it, the player never moves sideways.
     */
    private float playerWidth, playerLeft, playerRight, jumpPower, fallTolerance, landingLimit;    
    private Paint backgroundPaint2 = new Paint();
    
    // Data
    private Cliff[] cliffs;
    private int cliffCount;
    private int[] cliffSpans, cliffGaps, cliffKinds;
    /**
     * nextCliffIndex is the ring slot the next spawned cliff reuses; patternIndex only cycles from
     * 0 to patternLength - 1.
     */
    private int patternIndex, nextCliffIndex, patternLength;
    /**
     * True when the latest spawned cliff has kind 4; it caps the next kind at 3 and decides
     * whether the rock and the coin sit on that cliff.
     */
    private boolean lastCliffWide;
    
    private Sprite rockSprite;
    /**
     * rockHiddenX and coinHiddenX are thresholds: a sprite at or left of its threshold is neither
     * drawn, moved nor tested, so setting x to the threshold removes it.
     */
    private float rockHiddenX;
    
    private Sprite[] coins;
    private int nextCoinIndex, coinCount;
    private float coinHiddenX;
    /**
     * The coin the avatar is sent toward; null sends the avatar to the right edge instead.
     */
    private Sprite targetCoin;
    private double nextCoinTime;
    
    private Sprite cloudSprite;
    
    /**
     * airborne means vertical motion is applied each tick; holding weakens the pull while a jump
     * touch is held.
     */
    private boolean airborne, holding;
    private float scrollSpeed, scrollAcceleration, maxScrollSpeed;
    private float holdLift, holdDrag;
    /**
     * The value of distance at which the next cliff is placed at the right edge.
     */
    private float nextSpawnDistance;
    
    /**
     * Reset to 2 on each landing, which allows a double jump; it starts at 0, so no jump is
     * possible during the opening fall.
     */
    private int jumpsLeft;
    private int score;
    private float distance;
    private double jumpStartTime;
    
    public CliffJumpView(App app, PetState state, Plot land) 
    {
        super(app, state, land);
        
        backgroundPaint2.setColor(0xFF79DAFE);                
                
        // The avatar is built from state.copy() and forced to look content, clean and awake, with
        // the light on.
        PetState pet = state.copy();
        pet.overallMood = 100;
        pet.isDirty = false;
        pet.sick = false;
        pet.tired = false;
        pet.sleeping = false;
        pet.lightOn = true;
        
        // UI
        world = new Avatar(app, pet);
        world.setScale(0.2f);
        
        jumpPower = 0.42f;
        player = new OverlaySprite(jumpPower, state.shoes.selected, state.glasses.wheel, world);
        playerWidth = 50 * uiScaleY;        
        
        Bitmap groundImage = AppUtils.loadImage("games/cliff/ground.png");
        Paint groundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With the image, the texture repeats in both directions across any cliff size; without
        // it, cliffs fall back to a flat colour.
        if(groundImage != null)
        {
            groundPaint.setShader(new BitmapShader(groundImage, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }
        else
        {
            groundPaint.setColor(0xFFFFD400);
        }
        
        cliffCount = 3;
        cliffs = new Cliff[cliffCount];
        
        for(int i = 0; i < cliffCount; i++)
        {
            cliffs[i] = new Cliff(groundPaint);            
        }
        
        // How far below a top surface still counts as a landing; anything deeper means the player
        // hit the side.
        fallTolerance = 30 * uiScale;
        
        cliffSpans = new int[]{1, 2, 1, 4, 2, 1, 3, 2, 3, 4, 2, 
                         1, 2, 2, 3,    2, 3, 2, 4, 1, 2, 2,
                         2, 4, 3,    2, 2, 4, 2, 3, 3};
        
        cliffGaps = new int[]{1, 2, 3, 1, 2, 6, 4, 1, 3, 1, 4, 
                        5, 8, 3, 1,    6, 4, 2, 1, 3, 1, 4,
                        5, 6, 3,    1, 4, 5, 2, 2, 3};
        
        cliffKinds = new int[]{1, 1, 1, 1, 1, 1, 2, 1, 1, 1, 1, 
                         1, 1, 1, 2,    1, 1, 2, 1, 1, 1, 2,
                         1, 1, 1,    2, 1, 1, 1, 1, 2};
        
        patternLength = cliffGaps.length;
        
        rockSprite = new Sprite(AppUtils.loadImage("games/cliff/rock.png"));
        rockHiddenX = -rockSprite.width;
        
        Bitmap coinImage = AppUtils.loadImage("coin/coin_sm.png");    
       
        coinCount = 3;
        coins = new Sprite[coinCount];
        
        for(int i = 0; i < coinCount; i++)
        {
            coins[i] = new Sprite(coinImage);
        }
        
        coinHiddenX = -coins[0].width;
        
        cloudSprite = new Sprite(AppUtils.loadImage("games/fall/cloud.png"));
    }

    @Override
    protected void layoutWidgets()
    {
        super.layoutWidgets();
        
        // For example, a 1000-pixel-wide view gives playerRight 200 and playerLeft 200 - 50 *
        // uiScaleY.
        playerRight = width * 0.2f;
        playerLeft = playerRight - playerWidth;
        
        landingLimit = height + 200 * uiScale;
    }

    @Override
    public void update(double dt)
    {
        super.update(dt);
        
        world.update(dt);
    }

    @Override
    public void draw(Canvas canvas, float t)
    {
        canvas.drawRect(0, 0, width, height, backgroundPaint2);
        
        if(currentScreen == null)
        {
            cloudSprite.drawTransformed(canvas);
            
            canvas.save();
            // Shifting by -scrollSpeed * t draws the scrolled objects part of the way toward their
            // next-tick positions; the cloud and the player are drawn outside this shift.
            canvas.translate(-scrollSpeed * t, 0);
            
            for(Cliff cliff : cliffs)
            {
                // left > -width means the right edge is still right of x = 0; a reset cliff with
                // left -1 and width 0 fails this test.
                if(cliff.left > -cliff.width)
                    cliff.draw(canvas);
            }
            
            if(rockSprite.x > rockHiddenX)
                rockSprite.drawTransformed(canvas);
            
            for(Sprite coin : coins)
            {
                if(coin.x > coinHiddenX)
                    coin.drawTransformed(canvas);
            }
            
            canvas.restore();

            player.drawInterpolated(canvas, t);
        }
        
        super.draw(canvas, t);
    }
    
    @Override
    public void onSensorChanged(SensorEvent event) {}
    
    @Override
    public boolean isTouchable(float x, float y)
    {
        // Returns true in every case; a jump starts only if the base class did not take the touch,
        // no overlay screen is shown, the touch is below the top bar and a jump is left.
        if(!super.isTouchable(x, y))
        {
            if(currentScreen == null && y > topBarHeight)
            {
                if(jumpsLeft > 0)
                {
                    jumpsLeft--;
                    
                    // Negative velocity is upward; the per-tick pull in updateGame brings it back
                    // down.
                    player.velocityY = -10 * uiScale;
                    jumpStartTime = gameTime;
                    holding = true;
                    airborne = true;
                    
                    app.soundManager.play(Math.random() > 0.5 ? Sounds.JUMP : Sounds.JUMP_ALT);
                }
            }
        }
        
        return true;
    }
    
    @Override
    public void updateGame(double time)
    {
        // Starts true and is cleared only when a cliff or the rock supports the player this tick,
        // so a value of true afterwards means nothing is underfoot.
        boolean hitObstacle = true; 
        
        if(airborne)
        {
            // holdLift acts as a downward pull every tick, and while holding, holdDrag takes part
            // of it back: the net pull is 0.3 * uiScale instead of 0.6 * uiScale, so a -10 *
            // uiScale jump rises for about 33 ticks when held and about 17 when not.
            player.velocityY += holdLift;
            
            // holding the touch keeps the jump rising for up to one second
            if(holding)
            {
                player.velocityY -= holdDrag;
                
                // The hold ends one second after the jump started; release via releaseDrag is the
                // other way out.
                if(time > jumpStartTime + 1)
                    holding = false;
            }
            
            // moveY runs only while airborne, so a landed player keeps the exact y set on landing,
            // which the equality tests below depend on.
            player.moveY();
        }
        
        // The tilt follows the vertical direction; at zero velocity the previous target is kept.
        if(player.velocityY > 0)
        {
            if(player.targetRotation != 10)
                player.targetRotation = 10;
        }
        else if(player.velocityY < 0)
        {
            if(player.targetRotation != -10)
                player.targetRotation = -10;
        }
        
        player.updateRotation();
        
        player.setSpeed(scrollSpeed * 2);
        player.update(time);
                
        if(distance > nextSpawnDistance)
        {
            // Cliffs are reused in a ring of three, so each spawn overwrites the slot after the
            // last one used.
            int nextCliff = nextCliffIndex++; 
            if(nextCliffIndex == cliffCount)
                nextCliffIndex = 0;
            
            // Kind is 1 to 4, or 1 to 3 right after a wide cliff, so two kind-4 cliffs never
            // follow each other.
            int nextCliffKind = (int)(Math.random() * (lastCliffWide ? 3 : 4)) + 1;
            
            lastCliffWide = nextCliffKind == 4;
            int nextCliffHeight = (int)(Math.random() * 6) + 1;
            
            Cliff cliff = cliffs[nextCliff];
            // Kind 3 with a height roll of 2, for example, gives a 600 * uiScaleY by 110 * uiScale
            // cliff placed just off the right edge and resting on the bottom.
            cliff.width =  200 * nextCliffKind * uiScaleY;
            cliff.height = 90 * uiScale + 10 * nextCliffHeight * uiScale;
            cliff.left = width;
            cliff.top = height - cliff.height;
            
            // Only wide cliffs get the single rock, centred on top of the cliff.
            if(lastCliffWide)
            {
                rockSprite.x = cliff.left + cliff.width / 2 - rockSprite.width / 2;
                rockSprite.y = cliff.top - rockSprite.height;
            }
            
            patternIndex++;            
            if(patternIndex == patternLength)
                patternIndex = 0;
            
            int span = Math.random() > 0.8 ? 2 : 1;
            // kind * 20 is the new cliff's own width in distance units (200 * kind * uiScaleY
            // pixels at uiScaleY * 10 pixels per unit), and the rest is a gap lasting 42 * span
            // ticks at the current speed; kind 2, span 1 and scrollSpeed 5 * uiScaleY add 40 + 21
            // = 61.
            nextSpawnDistance = distance + nextCliffKind * 20 + 6 * span * 0.7f * (scrollSpeed / uiScaleY);
            
            // Like the hold timer, this compares the game time with a time stamp, so a coin is
            // placed every 1.8 seconds.
            if(time > nextCoinTime)
            {
                nextCoinTime = time + 1.8;
                
                // Coins are reused in a ring of three as well.
                Sprite coin = coins[nextCoinIndex++];
                if(nextCoinIndex == coinCount)
                    nextCoinIndex = 0;

                coin.x = cliff.left + cliff.width / 2 - coin.width / 2;
                // The coin floats two coin heights above the rock on a wide cliff, or above the
                // cliff top otherwise.
                coin.y = (lastCliffWide ? rockSprite.y : cliff.top) - coin.height * 2;
                
                // Only a coin placed while no target exists becomes the target.
                if(targetCoin == null)
                    targetCoin = coin;
            }
        }
        
        Cliff[] cliffArray = cliffs;
                
        for(Cliff cliff : cliffArray)
        {
            if(cliff.left > -cliff.width)
            {
                cliff.left -= scrollSpeed;
                
                if(playerRight > cliff.left)
                {
                    if(playerLeft < cliff.left + cliff.width)
                    {
                        // Exact equality means the player is standing on this cliff from an
                        // earlier landing.
                        if(player.y == cliff.top)
                        {
                            hitObstacle = false;
                        }
                        else if(player.y > cliff.top)
                        {
                            // Deeper than fallTolerance below the top means the player ran into
                            // the cliff face.
                            if(player.y > cliff.top + fallTolerance)
                            {
                                showResult(false, app.getResources().getString(R.string.lose_cliff_jump));
                                                                
                                return;
                            }
                            else if(airborne)
                            {
                                // A fall that ends within the tolerance counts as a landing: the
                                // player snaps to the top, vertical motion stops and two jumps are
                                // restored.
                                airborne = false;
                                player.y = cliff.top;
                                
                                player.targetRotation = player.velocityY = 0;
                                
                                jumpsLeft = 2;
                                
                                hitObstacle = false;
                            }
                        }
                    }
                }
            }            
        }
        
        // The rock gets the same support and side-hit handling as a cliff, with its top at
        // rockSprite.y.
        if(rockSprite.x > rockHiddenX)
        {
            rockSprite.x -= scrollSpeed;
            
            if(playerRight > rockSprite.x)
            {
                if(playerLeft < rockSprite.x + rockSprite.width)
                {
                    if(player.y == rockSprite.y)
                    {
                        hitObstacle = false;
                    }
                    else if(player.y > rockSprite.y)
                    {
                        if(player.y > rockSprite.y + fallTolerance)
                        {
                            showResult(false, app.getResources().getString(2131231237));
                                                            
                            return;
                        }
                        else if(airborne)
                        {
                            airborne = false;
                            player.y = rockSprite.y;
                            
                            player.targetRotation = player.velocityY = 0;
                            
                            jumpsLeft = 2;
                            
                            hitObstacle = false;
                        }
                    }
                }
            }
        }
        
        // A player who is grounded but has no support this tick has walked off an edge and starts
        // falling.
        if(!airborne)
        {
            if(hitObstacle)
                airborne = true;            
        }
        
        // fell below the bottom of the screen
        if(hitObstacle)
        {
            if(player.y > landingLimit)
            {
                showResult(false, app.getResources().getString(R.string.lose_outtolunch));
                
                return;
            }
        }
        
        for(int i = 0, j = coinCount; i < j; i++)
        {
            Sprite coin = coins[i];
            
            // Hidden coins are skipped; a collected coin is hidden by moving it to coinHiddenX.
            if(coin.x > coinHiddenX)
            {
                coin.x -= scrollSpeed;
                
                if(playerRight > coin.x && playerLeft < coin.x + coin.width)
                {
                    if(player.y + player.height > coin.y)
                    {
                        // Collecting or passing the target coin sends the avatar away and frees
                        // the target for the next placed coin.
                        if(coin == targetCoin)
                        {
                            world.moveTo(width, 0);
                            targetCoin = null;
                        }
                        
                        onScoreAdded(1);
                        spawnSprite(coin.x, coin.y);
                        coin.x = coinHiddenX;
                        
                        app.soundManager.play(Sounds.COIN);
                        
                        world.playIdle();
                    }
                }
                else if(coin == targetCoin)
                {
                    if(coin.x < playerRight)
                    {
                        world.moveTo(width, 0);
                        targetCoin = null;
                    }                    
                }
            }
        }
        
        // The cloud drifts at a fifth of the scroll speed and wraps to the right edge once it is
        // fully off the left.
        cloudSprite.x -= scrollSpeed / 5;
        if(cloudSprite.x < -cloudSprite.width)
            cloudSprite.x = width;
        
        // Grows by scrollSpeed / (uiScaleY * 10) per tick, which is 0.5 at the starting speed of 5
        // * uiScaleY; the score is distance / 10, truncated.
        distance += scrollSpeed / (uiScaleY * 10);
        if(distance / 10 != score)
        {
            score = (int)(distance / 10);
            scoreCounter.setValue(score);
            
            scoreText.setText(titleText + ": " + score);
        }
        
        // From 5 to 25 * uiScaleY at 0.003 * uiScaleY per tick takes about 6,667 ticks, and the
        // speed can pass the cap by at most one step.
        if(scrollSpeed < maxScrollSpeed)
            scrollSpeed += scrollAcceleration;
        
        if(targetCoin == null)
        {
            world.moveTo(width, 0);
        }
        else
        {
            // Otherwise the avatar is steered toward the target coin's centre, with a y value
            // taken relative to the player's height.
            world.moveTo(targetCoin.getCenterX(), targetCoin.y - player.y - uiScale * 10);  
        }
    }  

    @Override
    public boolean releaseDrag(float x, float y)
    {
        if(!super.releaseDrag(x, y))
        {
            if(currentScreen == null)
            {
                // Lifting the finger ends the hold early; the method returns true in every case.
                if(holding)
                    holding = false;
            }
        }
        
        return true;
    }
    
    @Override
    protected int getSpriteCount()
    {
        return 1;
    }
    
    @Override
    protected String getSpriteImagePath()
    {
        return "coin/coin_sm.png";
    }
    
    @Override
    protected void stopRenderThread()
    {
        // Resets the run after the base stop so that the next start begins fresh; it reads
        // playerLeft, width and height, so layoutWidgets must have run first.
        super.stopRenderThread();
        
        score = 0;
        distance = 0; 
        scoreText.setText(titleText + ": " + score);

        scrollSpeed = uiScaleY * 5;
        scrollAcceleration = 0.003f * uiScaleY;
        maxScrollSpeed = uiScaleY * 25;
        
        holdLift = 0.6f * uiScale;
        holdDrag = 0.3f * uiScale;
        
        airborne = true;
        holding = false;
        jumpsLeft = 0;
        
        // The player starts at mid-height, falling with no jumps, and lands on the first cliff.
        player.setPosition(playerLeft + playerWidth / 2, height / 2);        
        player.velocityY = 0;
        
        patternIndex = 0;
        // At the starting speed this is 21 or 42, so the first spawn comes after 42 or 84 ticks.
        nextSpawnDistance = ((int)(Math.random() * 2) + 1) * 6 * 0.7f * (scrollSpeed / uiScaleY);
        
        // With left -1 and width 0, every cliff stays hidden until it is spawned.
        for(Cliff cliff : cliffs)
        {
            cliff.left = -1;
            cliff.width = 0;
        }
        
        lastCliffWide = false;
        
        // Slot 0 becomes an 800 * uiScaleY starting floor, so spawning begins at slot 1.
        nextCliffIndex = 1;
        Cliff firstCliff = cliffs[0];
        firstCliff.width = 800 * uiScaleY;
        firstCliff.height = 80 * uiScale;
        firstCliff.left = 0;
        firstCliff.top = height - firstCliff.height;
                
        rockSprite.x = rockHiddenX;
        
        // No coin is placed before game time 1.
        nextCoinTime = 1;
        
        for(int i = 0, j = coinCount; i < j; i++)
        {
            // Moving coins to -width puts them at or left of coinHiddenX whenever the view is at
            // least one coin wide.
            coins[i].x = -width;
        }
        
        targetCoin = null;
        world.moveTo(width, 0);
                
        cloudSprite.setPosition(centerX, centerY * 0.7f);
    }
}
