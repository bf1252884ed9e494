/*
 * Runs a side-scrolling three-lane runner. Each updateGame tick moves scrollX left by scrollSpeed.
 * It recycles fixed pools of ground tiles, obstacle planks, rocks or hay rolls and coins into
 * newly visible tile slots. It then resolves falls through gaps, lane landings, coin pickups and
 * rock collisions. Touch input arms a swipe, and two-pointer moves compare pointer heights to
 * change lane. draw offsets the whole world by scrollBase plus the interpolated scrollX.
 * stopRenderThread resets every run field and reads laneYs, so layoutWidgets must have filled the
 * lanes first.
 */
package me.pou.appa.game.cliffdash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.games.Plot;
import me.pou.appa.game.GameView;
import me.pou.appa.game.OverlaySprite;
import me.pou.appa.game.TiledBackground;
import me.pou.appa.g.g.boards.skateboard.BoardPart;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

public class CliffDashView extends GameView {

  private Paint skyPaint;
  private Avatar camera;
  private float runnerScale;
  private OverlaySprite runner;
  /**
   * Gap between the runner's x and the probe point -scrollX used for ground, obstacle and rock
   * checks.
   */
  private float runnerOffsetX;
  /**
   * Lifts the rock hit-test point above runner.y.
   */
  private float hitOffsetY;
  private int laneCount;
  /**
   * Filled by layoutWidgets; index 0 has the smallest y (highest on screen) and each later lane
   * lies 150*uiScale lower.
   */
  private float[] laneYs;
  private int laneIndex;
  private float laneY;
  /**
   * How far below a lane's y the runner may sit and still count as in that lane.
   */
  private float laneTolerance;
  
  /**
   * True while the runner is driven by velocityY (falling, landing or knocked down) instead of
   * easing toward targetY.
   */
  private boolean moving;
  /**
   * Added to velocityY every moving tick; y grows downward, so it acts as gravity.
   */
  private float liftSpeed;
  private float swipeThreshold;
  private boolean dead;
  private boolean reachedEnd;
  
  // Level
  private Bitmap groundBitmap;
  private float tileWidth;
  private int tileCount;
  private int tileCursor;
  private TiledBackground[] tiles;
  /**
   * First tile index not yet filled by updateGame; -1 after a reset so the first tick fills every
   * visible slot.
   */
  private int lastTileIndex;
  
  private Bitmap rockBitmap;
  private Bitmap hayBitmap;
  /**
   * Horizontal width of a rock's hit box, measured from its left x.
   */
  private float hitDistance;
  private int rockCount;
  private Sprite[] rocks;
  private int rockCursor;
  /**
   * Game-time values compared with the t passed to updateGame.
   */
  private double nextRockTime;
  
  /**
   * Probability that a spawned rock becomes a rolling hay bale; grows with each hay spawned.
   */
  private float hayChance;
  private float hayChanceStep;
  private float hayChanceMax;
  
  private int obstacleCount;
  private Obstacle[] obstacles;
  private int obstacleCursor;
  private double nextObstacleTime;

  /**
   * Screen x where world x = -scrollX appears, 15% of the width.
   */
  private float scrollBase;
  
  // Coins
  private int coinCount;
  private int coinCursor;
  private Sprite[] coins;
  private double nextCoinTime;
  private float coinRange;
  /**
   * Coin the camera looks at; replaced only once the runner has passed it or it is collected.
   */
  private Sprite nearestCoin;
  
  // Input
  private boolean swipePending;
  /**
   * Cleared while falling or dead so touches cannot arm a swipe.
   */
  private boolean canSwitchLane;
  
  // Other
  private float distance;
  private int score;
  /**
   * Starts at 0 and only decreases, so -scrollX is the distance scrolled in world units.
   */
  private float scrollX;
  
  private float maxSpeed;
  private float speedAccel;
  private float scrollSpeed;
  /**
   * Compared with runner.y, not an x value; passing it ends the run.
   */
  private float deathX;

  public CliffDashView(App app, PetState pet, Plot plot) {
    super(app, pet, plot);

    skyPaint = new Paint();
    skyPaint.setColor(0xff79dafe);

    // The spectator avatar uses a copy whose mood, cleanliness, health, tiredness, sleep and light
    // flags are forced.
    PetState pet2 = pet.copy();
    pet2.overallMood = 100;
    pet2.isDirty = false;
    pet2.sick = false;
    pet2.tired = false;
    pet2.sleeping = false;
    pet2.lightOn = true;

    camera = new Avatar(app, pet2);
    camera.setScale(0.2f);

    runnerScale = 0.42f;
    runner = new OverlaySprite(runnerScale, pet.shoes.selected, pet.glasses.wheel, camera);
    runnerOffsetX = BoardPart.getWeight() * uiScale * runnerScale;
    hitOffsetY = 10 * uiScale;
    
    runner.moveEase = 5;
    
    laneCount = 3;
    laneYs = new float[laneCount];
    laneTolerance = 10 * uiScale;
    
    groundBitmap = AppUtils.loadImage("games/cliffdash/ground.png");
    tileWidth = 200 * uiScaleY;
    // With uiScaleY 1 this gives 800/200 + 2 = 6 tiles, enough to cover the view plus spare slots
    // for recycling.
    tileCount = (int)Math.ceil(800 * uiScaleY / tileWidth + 2);
    tiles = new TiledBackground[tileCount];
    for(int i = 0; i < tileCount; i++) {
      TiledBackground tile = new TiledBackground(groundBitmap, true);
      tile.width = (float)Math.ceil(tileWidth);
      tiles[i] = tile; 
    }
    
    obstacleCount = 2;
    obstacles = new Obstacle[obstacleCount];
    for(int i = 0; i < obstacleCount; i++) {
      Obstacle obst = new Obstacle();
      obst.width = (float)Math.ceil(tileWidth);
      obstacles[i] = obst; 
    }

    rockBitmap = AppUtils.loadImage("games/cliff/rock.png");
    hayBitmap = AppUtils.loadImage("games/cliffdash/hayroll.png");
    
    rockCount = 5;
    rocks = new Sprite[rockCount];
    for(int i = 0; i < rockCount; i++) {
      Sprite rock = new Sprite(null);
      rocks[i] = rock; 
    }
    
    hitDistance = 30 * uiScale;
    
    hayChanceStep = 0.05f;
    hayChanceMax = 1f;
    
    Bitmap coin = AppUtils.loadImage("coin/coin_sm.png");
    coinCount = 3;
    coins = new Sprite[coinCount];
    for(int i = 0; i < coinCount; i++) {
      coins[i] = new Sprite(coin); 
    }
    coinRange = 50 * uiScale;
    
    liftSpeed = 0.6f * uiScale;
    swipeThreshold = 50 * uiScale;
  }
  
  /**
   * Returns the tile strictly spanning the probe x -scrollX; null means the runner is over a gap.
   */
  private TiledBackground findTileAtRunner() {
    for(TiledBackground tile : tiles) {
      if(tile.offsetX < -scrollX && -scrollX < tile.offsetX + tile.width) {
        return tile;
      }
    }
    return null;
  }
  
  /**
   * Despite the scan, picks the obstacle at or below runner.y (larger y) that is closest to it,
   * within the probe column.
   */
  private Obstacle findObstacleAbove() {
    Obstacle highest = null;
    for(Obstacle obst : obstacles) {
      if(obst.x < -scrollX && -scrollX < obst.x + obst.width) {
        if(obst.y >= runner.y && (highest == null || obst.y < highest.y )) {
          highest = obst;
        }
      }
    }
    return highest;
  }
  
  /**
   * Exact float equality works because obst.y and laneY are both copied from laneYs entries.
   */
  private Obstacle findObstacleInLane() {
    for(Obstacle obst : obstacles) {
      if(obst.x < -scrollX && -scrollX < obst.x + obst.width) {
        if(obst.y == laneY) {
          return obst;
        }
      }
    }
    return null;
  }
  
  /**
   * Raising the index moves the runner to a larger y. It also cancels a fall in progress and
   * re-enables switching.
   */
  private void moveLaneUp() {
    int lane = currentLaneIndex();
    if(lane < laneCount - 1) {
      laneIndex = lane + 1;
      laneY = laneYs[laneIndex];
      runner.targetY = laneY;

      app.soundManager.play(Math.random() > 0.5 ? Sounds.swipe1 : Sounds.swipe2);
      moving = false;
      canSwitchLane = true;
    }
  }
  
  private void moveLaneDown() {
    int lane = currentLaneIndex();
    if(lane > 0) {
      laneIndex = lane - 1;
      laneY = laneYs[laneIndex];
      runner.targetY = laneY;

      app.soundManager.play(Math.random() > 0.5 ? Sounds.swipe1 : Sounds.swipe2);
      moving = false;
      canSwitchLane = true;
    }
  }
  
  /**
   * Returns the first lane the runner is above or within tolerance of. For lanes 100/250/400 and
   * tolerance 10: y 255 gives 1, y 300 gives 2, y 420 gives -1. From -1 moveLaneUp goes to lane 0
   * and moveLaneDown does nothing.
   */
  private int currentLaneIndex() {
    for(int i = 0; i < laneCount; i++) {
      float lane = laneYs[i];
      if(runner.y < lane || runner.y - lane < laneTolerance) {
        return i;
      }
    }
    return -1;
  }

  @Override
  protected void layoutWidgets() {
    super.layoutWidgets();
    scrollBase = width * 0.15f;
    // Vertical limit 200*uiScale below the bottom edge.
    deathX = height + 200 * uiScale;
    
    // Calculate lanes
    laneYs[0] = height - 320 * uiScale;
    laneYs[1] = height - 170 * uiScale;
    laneYs[2] = height - 20 * uiScale;
    
    for(TiledBackground tile : tiles) {
      // Ground tiles start at the top lane, so every lane is walkable where a tile exists.
      tile.offsetY = laneYs[0];
    }
  }
  
  @Override
  public void update(double t) {
    super.update(t);
    camera.update(t);
  }

  @Override
  public void draw(Canvas canvas, float delta) {
    canvas.drawRect(0, 0, width, height, skyPaint);
    
    // The world is drawn only when no overlay screen is shown.
    if(currentScreen == null) {
      canvas.save();
      // Subtracting scrollSpeed*delta advances the scroll smoothly between ticks.
      canvas.translate(scrollBase + scrollX - scrollSpeed * delta, 0);

      for(TiledBackground tile : tiles) {
        tile.draw(canvas);
      }
      
      for(Obstacle obst : obstacles) {
        obst.draw(canvas);
      }
      
      for(Sprite rock : rocks) {
        rock.drawTransformed(canvas);
      }

      for(Sprite coin : coins) {
        coin.drawTransformed(canvas);
      }

      canvas.save();
      // Cancels the delta shift so the runner's screen position comes only from its own
      // interpolation.
      canvas.translate(scrollSpeed * delta, 0);
      
      runner.drawInterpolated(canvas, delta);
      canvas.restore();
      
      canvas.restore();
    }

    super.draw(canvas, delta);
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
  }
  
  @Override
  protected boolean isTouchable(float x, float y) {
    // Arms a swipe only for touches the base view did not claim; the touch is always reported as
    // handled.
    if(!super.isTouchable(x, y) && currentScreen == null && canSwitchLane) {
      // Start swipe
      swipePending = true;
    }
    return true;
  }
  
  @Override
  public boolean onTwoFingerDrag(float x1, float y1, float x2, float y2) {
    if(!super.onTwoFingerDrag(x1, y1, x2, y2) && currentScreen == null 
        && swipePending && !dead) {
      // A second pointer below the first raises the lane index; no distance threshold applies
      // here.
      if(y2 > y1) {
        moveLaneUp();
        swipePending = false;
      }
      else {
        moveLaneDown();
        swipePending = false;
      }
    }    
    return true;
  }
  
  @Override
  public boolean onSecondPointerMove(float currentX1, float currentY1,
      float currentX2, float currentY2, float historicalX2, float historicalY2) {
    if(!super.onSecondPointerMove(currentX1, currentY1, currentX2, currentY2, 
        historicalX2, historicalY2) && currentScreen == null 
        && swipePending && !dead) {
      // Needs a vertical gap of more than swipeThreshold between pointers. The swipe is cleared
      // even when the lane is already at an edge, so one gesture gives at most one change.
      if(currentY2 - currentY1 > swipeThreshold) {
        moveLaneUp();
        swipePending = false;
      } 
      else if(currentY1 - currentY2 > swipeThreshold) {
        moveLaneDown();
        swipePending = false;
      }
    }
    return true;
  }

  @Override
  public void updateGame(double t) {
    scrollX -= scrollSpeed;

    // Move runner to new position
    runner.x = -scrollX - runnerOffsetX;
    runner.setSpeed(scrollSpeed * 2);
    runner.update(t);
    
    // World x at the screen's left edge divided by tile width. Example: scrollX -450, scrollBase
    // 60, tileWidth 200 give index 1 and lastTile 7. Only indices at or past lastTileIndex are
    // filled.
    int tileIndex = (int)Math.floor((-scrollX - scrollBase) / tileWidth);
    int lastTile = tileIndex + tileCount;
    
    while(tileIndex < lastTile) {
      if(tileIndex >= lastTileIndex) {
        // An obstacle takes the place of the ground tile for this index, leaving a gap with a
        // plank in a random lane.
        if(t > nextObstacleTime) {
          // Added to the schedule rather than to t, so several consecutive slots become planks if
          // t is more than one interval past it.
          nextObstacleTime += 3 + Math.random() * 2;
          
          // Obstacle
          Obstacle obst = obstacles[obstacleCursor++];
          if(obstacleCursor == obstacleCount) obstacleCursor = 0;
          obst.x = tileIndex * tileWidth; 
          int obstLane = (int)(Math.random() * laneCount);
          obst.y = laneYs[obstLane];
          obst.lane = obstLane;
        }
        else {
          // Ground
          TiledBackground tile = tiles[tileCursor++];
          if(tileCursor == tileCount) tileCursor = 0;
          tile.setOffsetX(tileIndex * tileWidth);
        
          // Add coin
          int coinLane = -1;
          
          // At most one coin per 1.1 time units, centred on the tile and two coin heights above
          // its lane.
          if(t > nextCoinTime) {
            nextCoinTime = t + 1.1;
            Sprite coin = coins[coinCursor++];
            if(coinCursor == coinCount) coinCursor = 0;
            
            coin.x = tile.offsetX + tile.width/2 - coin.halfWidth;
            
            coinLane = (int)(Math.random() * laneCount);
            coin.y = laneYs[coinLane] - coin.height * 2;
            
            if(nearestCoin == null || nearestCoin.x < runner.x) {
              nearestCoin = coin;
            }
          }

          // Add rock
          if(t > nextRockTime) {
            nextRockTime = t + 0.5;
            Sprite rock = rocks[rockCursor++];
            if(rockCursor == rockCount) rockCursor = 0;
            
            // Hay appears only when the next obstacle is due within 1 time unit. Starting from
            // 0.1, 18 hay spawns bring the chance to 1.
            boolean hay = Math.random() < hayChance && 
                nextObstacleTime - t < 1;

            if(hay && hayChance < hayChanceMax) {
              hayChance += hayChanceStep;
            }
            
            rock.setBitmap(hay ? hayBitmap : rockBitmap);

            rock.x = tile.offsetX + tile.width / 2;
            
            // Never put a rock in the lane of a coin on the same tile
            int rockLane;
            // coinLane is -1 when no coin was placed, so the first draw then always passes.
            do {
              rockLane = (int)(Math.random() * laneCount);
            } while(rockLane == coinLane);
            // Rock bottom rests on the lane line.
            rock.y = laneYs[rockLane] - rock.height;
            
            // Pooled sprites are reused, so plain rocks must clear the rolling motion a previous
            // hay bale left.
            if(hay) {
              rock.velocityX = -5 * uiScale;
              rock.rotationVelocity = -5;
            }
            else {
              rock.rotation = 0;
              rock.rotationVelocity = 0;
              rock.velocityX = 0;
            }
          }
        }
      }
      tileIndex++;
    }
    lastTileIndex = lastTile;
    
    // Check for fall 
    if(findTileAtRunner() == null) {
      // Runner reached the right lane?
      if(!moving && Math.abs(runner.y - runner.targetY) < laneTolerance 
          && findObstacleInLane() == null) {
        // Trigger fall
        Obstacle obstacle = findObstacleAbove();
        if(obstacle == null || obstacle.y > runner.y) {
          moving = true;
          runner.velocityY = 0;
          canSwitchLane = false;
          
          if(obstacle != null) {
            laneIndex = obstacle.lane;
            laneY = laneYs[laneIndex];
            runner.targetY = laneY;
          }
        }        
      }
    }
    // Recover after fall
    else if(moving && !dead) {
      // Runner hits ground?
      int i;
      for(i = 0; i < laneCount; i++) {
        if(runner.y < laneYs[i]) {
          laneIndex = i;
          laneY = laneYs[i];
          runner.targetY = laneY;
          break;
        }
      }      
      if(i == laneCount) {
        // Runner has reached end of ground?
        reachedEnd = true;
      }
    }

    if(moving) {
      // Fall towards lane
      boolean up = runner.y < laneY;
      runner.velocityY += liftSpeed;
      
      runner.moveY();
      
      if(!dead && up && runner.y >= laneY) {
        runner.y = laneY;
        moving = false;
        canSwitchLane = true;
      }
      
      if(runner.y > deathX) {
        // Player died
        showResult(false, app.getString(R.string.resource_ended));
      }
    }
    else {
      // Move runner to target position
      if(runner.y != runner.targetY) {
        runner.easeY();
        
        if(Math.abs(runner.y - runner.targetY) < uiScale) {
          runner.y = runner.targetY;
          runner.targetRotation = 0;
        }
      }
      // Tilt is proportional to the remaining vertical distance; 150 px at uiScale 1 gives 75.
      runner.targetRotation = (runner.targetY - runner.y) * 0.5f / uiScale;
    }
    runner.updateRotation();
    
    // Check for coin hit
    for(Sprite coin : coins) {
      // Coins are tested against the runner's centre; a collected coin moves to -width so it
      // cannot trigger again.
      if(coin.distanceTo(runner.getCenterX(), runner.getCenterY()) < coinRange) {
        onScoreAdded(1);
        // Converts the coin's world x to screen x with the same offset draw uses.
        spawnSprite(scrollBase + scrollX + coin.x, coin.y);
        
        if(coin == nearestCoin) {
          nearestCoin = null;
        }
        
        // Hide coin x outside
        coin.x = -width;
        
        // Play coin sound
        app.soundManager.play(Sounds.coin);
        
        // Camera reaction
        camera.playReaction();
      }
    }
    
    // Check for obstacle hit
    float runnerX = runner.x + runnerOffsetX;
    float runnerY = runner.y - hitOffsetY;
    for(Sprite r : rocks) {
      // Only hay bales roll left and spin; plain rocks stay put.
      if(r.velocityX != 0) {
        r.moveX();
        r.updateRotation();
      }
      if(!dead && r.x < runnerX && runnerX < r.x + hitDistance && 
          r.y < runnerY && runnerY < r.y + r.height) {
        // Player died
        moving = true;
        canSwitchLane = false;
        // A hit knocks the runner downward and sets dead, which blocks input and landing until
        // deathX ends the run.
        runner.velocityY = 10 * uiScale;
        runner.targetRotation = 20;
        
        dead = true;
        app.soundManager.play(Sounds.crash);
      }
    }

    // Update score
    distance += scrollSpeed / (10 * uiScaleY);
    if(distance / 10 != score) {
      score = (int)(distance / 10);
      scoreCounter.setValue(score);
      scoreText.setText(titleText + ": " + score);
    }
    
    if(scrollSpeed < maxSpeed) {
      // Rising 0.0003*uiScaleY per tick, speed goes from 10 to 20 (times uiScaleY) in about 33,334
      // ticks.
      scrollSpeed += speedAccel;
    }
    
    // Camera focus
    if(nearestCoin == null) {
      camera.lookAt(width, 0);
    }
    else {
      // Aims from the runner's position toward the coin's centre.
      camera.lookAt(-runner.x + nearestCoin.getCenterX(), 
          -runner.y + nearestCoin.getCenterY());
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
    score = 0;
    distance = 0;
    scrollX = 0;
    scrollSpeed = 10 * uiScaleY;
    speedAccel = 0.0003f * uiScaleY;
    maxSpeed = 20 * uiScaleY;

    moving = false;
    canSwitchLane = true;
    swipePending = false;
    dead = false;
    reachedEnd = false;
    
    // Lane
    laneIndex = laneCount / 2;
    laneY = laneYs[laneIndex];
    runner.setPosition(-runnerOffsetX, laneY);
    
    // Ground
    for(TiledBackground tile : tiles) {
      // Parking pooled items at -width keeps them off screen until the spawner places them.
      tile.offsetX = -width;
    }
    lastTileIndex = -1;
    
    // Obstacles
    for(Obstacle obst : obstacles) {
      obst.x = -width;
    }
    // First plank appears 3 to 5 time units in; rocks start at 0.5 and coins at 0.1.
    nextObstacleTime = 3 + Math.random() * 2;
    
    // Rocks
    for(Sprite r : rocks) {
      r.x = -width;
    }
    nextRockTime = 0.5;
    hayChance = 0.1f;
    
    // Coins
    for(Sprite coin : coins) {
      coin.x = -width;
    }
    nextCoinTime = 0.1;
    nearestCoin = null;
  }
}
