/*
 * Runs a side-scrolling jetpack game in which the avatar flies right through gaps between pillar
 * pairs. Each tick the avatar's posX grows by speed while distance shrinks by the same amount, and
 * draw translates the world by groundOffset + distance, so pillars, coins and ground stay in world
 * coordinates while the avatar holds its screen position. A tap sets boostRequested, which
 * updateGame turns into an upward velocity. Pillars and coins are reused round-robin, and their
 * gap heights are read in order from gapPositions. Hitting a pillar or falling below floorY ends
 * the run through sendFinishResult.
 */
package me.pou.appa.game.jetpou;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.games.Plot;
import me.pou.appa.game.GameView;
import me.pou.appa.game.TiledBackground;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.util.MathUtil;
import me.pou.appa.util.graphics.Sprite;

public class JetPouView extends GameView
{
   private Paint bgPaint = new Paint();

   private Avatar player;
   /**
    * Half-size of the avatar's collision box around posX, posY, tested against each pillar's gap
    * band in updateGame.
    */
   private float hitHalfWidth;
   private float hitHalfHeight;
   private JetpackSprite jetpack;

   /**
    * Set by the first tap; until then updateGame does not scroll the world and draw skips
    * interpolation.
    */
   private boolean started4;

   private Sprite[] topPillars;
   private Sprite[] bottomPillars;

   private float pillarWidth;
   private float pillarHeight;
   private int pillarCount;
   /**
    * Counts pillars placed since the last reset and is the index of the next entry read from
    * gapPositions.
    */
   private Counter gapRandom;
   private float pillarSpacing;
   private float nextPillarX;
   /**
    * Boxed Integer gap centres before uiScale is applied, each from 75 to 384, appended in batches
    * by generateGaps.
    */
   private ArrayList gapPositions;
   private float gapHeight;
   private int gapCount;
   private int gapBatchSize;
   private Counter scoreCounter4;

   private Sprite[] coins;
   private Sprite bigCoin;
   private float coinRadius;
   private float bigCoinRadius;
   /**
    * Coin the avatar's moveTo target follows; null means aim ahead of the scroll instead.
    */
   private Sprite nextCoin;

   private TiledBackground groundTileA;
   private TiledBackground groundTileB;
   private float groundOffset;
   private TiledBackground cliff;
   private float cliffThreshold;

   private float floorY;

   /**
    * World scroll, zero at reset and falling by speed each tick; a world x appears on screen at x
    * + groundOffset + distance.
    */
   private float distance;
   private float speed;
   private double crashTime;
   private boolean crashed;
   private float thrust;
   private float boostSpeed;
   private boolean boostRequested;
   private float cloudSpeed;
   private float cloudResetX;
   private Sprite cloud;
   private int pillarIndex;
   /**
    * Highest score since the last reset; generateGaps keeps at least gapBatchSize gaps beyond it.
    */
   private int bestScore;
   private boolean gameOverPending;

   private int coinCount;
   private int coinIndex;
   private Bitmap groundBitmap;


   public JetPouView(App app, PetState state, Plot plot)
   {
      super(app, state, plot);

      bgPaint.setColor(0xff79dafe);

      // The avatar is built from s, set to full mood, with the dirty, sick, tired and sleeping
      // flags cleared and the light on.
      PetState s = state.copy();
      s.overallMood = 100d;
      s.isDirty = false;
      s.sick = false;
      s.tired = false;
      s.sleeping = false;
      s.lightOn = true;
      player = new Avatar(app, s);
      player.setScale(0.2f);

      hitHalfWidth = 10 * uiScaleY;
      hitHalfHeight = 10 * uiScale;

      jetpack = new JetpackSprite(AppUtils.loadImage("games/jetpou/jetpack.png"), AppUtils.loadImage("games/jetpou/fire.png"));
      jetpack.snapTo(-(100 + 80 * state.size) * uiScale, -(100 + 50 * state.size) * uiScale);
      jetpack.rotation = 33;
      player.setOverlay(jetpack);

      final float cs = 10 * uiScale;

      pillarWidth = 80 * uiScaleY;
      pillarHeight = 350 * uiScale;
      int ppwd = (int)Math.ceil(pillarWidth);
      int pphd = (int)Math.ceil(pillarHeight);
      Bitmap pp = Bitmap.createBitmap(ppwd, pphd, Bitmap.Config.ARGB_8888);
      Canvas c = new Canvas(pp);
      Path p = new Path();
      // Pillar outline: a rounded cap of height cs, drawn as a cubic through the two top corners,
      // then a rectangle to the bottom, filled with the tiled trunk texture.
      p.moveTo(0, cs);
      p.cubicTo(0, 0, ppwd, 0, ppwd, cs);
      p.lineTo(ppwd, pphd);
      p.lineTo(0, pphd);
      p.close();
      Paint pt = new Paint(Paint.ANTI_ALIAS_FLAG);
      Bitmap bd = AppUtils.loadImage("games/jetpou/trunk.png");
      pt.setShader(new BitmapShader(bd, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
      c.drawPath(p, pt);

      // The wood image is stretched to the pillar width and baked into the shared bitmap pp at the
      // cap.
      Sprite e = new Sprite(AppUtils.loadImage("games/jetpou/wood.png"));
      e.setPosition(pillarWidth / 2, cs);
      e.setScale(pillarWidth / e.width, 1);
      e.drawTransformed(c);

      pillarCount = 4;
      topPillars = new Sprite[pillarCount];
      for (int i = 0; i < pillarCount; i++)
      {
         topPillars[i] = new Sprite(pp);
      }
      bottomPillars = new Sprite[pillarCount];
      for (int i = 0; i < pillarCount; i++)
      {
         Sprite b = new Sprite(pp);
         // Both pools share pp, and this pool is mirrored vertically so its cap faces the other
         // way.
         b.scaleY = -1;
         bottomPillars[i] = b;
      }

      gapRandom = new Counter();
      pillarSpacing = 260 * uiScaleY;
      gapHeight = 130 * uiScale;

      scoreCounter4 = new Counter();

      gapPositions = new ArrayList();
      gapBatchSize = 15;

      Bitmap bitmap = AppUtils.loadImage("coin/coin_sm.png");
      coinCount = 2;
      coins = new Sprite[coinCount];
      for (int i = 0; i < coinCount; i++)
      {
         coins[i] = new Sprite(bitmap);
      }

      bigCoin = new Sprite(AppUtils.loadImage("coin/coins_5_sm.png"));

      coinRadius = 40 * uiScale;
      bigCoinRadius = 60 * uiScale;

      groundBitmap = AppUtils.loadImage("games/jetpou/ground.png");
      groundTileA = new TiledBackground(groundBitmap, true);
      groundTileB = new TiledBackground(groundBitmap, true);
      cliff = new TiledBackground(AppUtils.loadImage("games/cliff/ground.png"), true);

      cloud = new Sprite(AppUtils.loadImage("games/fall/cloud.png"));
      cloudSpeed = 0.5f * uiScaleY;
      cloudResetX = -cloud.width;
   }

   @Override protected int getSpriteCount()
   {
      return 1;
   }

   @Override protected String getSpriteImagePath()
   {
      return "coin/coin_sm.png";
   }

   /**
    * Marks the crash; the avatar keeps falling under gravity, and the result waits until gameTime
    * is 0.8 past now and the avatar rests on the floor.
    */
   private void sendFinishResult()
   {
      crashTime = gameTime + 0.8;
      gameOverPending = true;
      crashed = true;
      app.soundManager.play(Sounds.crash);
   }

   /**
    * Appends batches of gapBatchSize random gaps until gapCount is at least bestScore +
    * gapBatchSize; e.g. bestScore 1 and gapCount 15 add one batch, giving 30.
    */
   private void generateGaps(boolean singlePlayer)
   {
      while (bestScore + gapBatchSize > gapCount)
      {
         int start = gapCount;
         int end = start + gapBatchSize;

         for (int i = gapCount; i < end; i++)
         {
            int v = (int)(310 * Math.random()) + 75;
            gapPositions.add(v);
         }

         gapCount = end;
      }
   }

   @Override protected void stopRenderThread()
   {
      super.stopRenderThread();

      scoreText.setText(new StringBuilder(String.valueOf(titleText)).append(": ").append(0).toString());

      crashed = false;
      started4 = false;
      distance = 0;
      speed = 3 * uiScaleY;
      thrust = 0.4f * uiScale;
      boostSpeed = 7f * uiScale;
      boostRequested = false;

      player.velocityY = 0;
      // The avatar starts on the cliff, 0.9 of its height above the cliff top at cliff.offsetY.
      player.setPosition(0, cliff.offsetY - 0.9f * player.height);
      jetpack.stop();

      for (int i = 0; i < pillarCount; i++)
      {
         topPillars[i].x = bottomPillars[i].x = -width;
      }
      gapRandom.setValue(0);
      // At distance 0 this is the world x of the right screen edge, so the first pillar is placed
      // as soon as scrolling begins.
      nextPillarX = width - groundOffset;
      scoreCounter4.setValue(0);
      gapPositions.clear();
      bestScore = 0;
      gapCount = 0;

      for (int i = 0; i < coinCount; i++)
      {
         coins[i].x = -width;
      }
      bigCoin.x = -width;

      // Tile B starts at the world x of the left screen edge, and tile A one width left of it.
      groundTileB.setOffsetX(-groundOffset);
      groundTileA.setOffsetX(groundTileB.offsetX - width);
      groundTileA.offsetY = groundTileB.offsetY = floorY;

      cliff.setOffsetX(-groundOffset);

      cloud.setPosition(width * 0.7f, centerY * 0.7f);

      nextCoin = null;
      player.moveTo(width, 0);
   }

   @Override protected void layoutWidgets()
   {
      super.layoutWidgets();

      // The avatar's screen x, 30% of the width from the left, because posX starts at 0.
      groundOffset = width * 0.3f;
      groundTileA.width = width;
      groundTileB.width = width;
      floorY = height - 20 * uiScale;

      cliff.offsetY = height / 2;
      // The cliff spans from the left screen edge to 20 * uiScaleY past the avatar's start; draw
      // drops it once distance has scrolled past that width.
      cliff.width = groundOffset + 20 * uiScaleY;
      cliffThreshold = -cliff.width;
   }

   @Override public void update(double gameTime)
   {
      super.update(gameTime);

      player.update(gameTime);
   }

   @Override public void draw(Canvas canvas, float interpolate)
   {
      canvas.drawRect(0, 0, width, height, bgPaint);

      // Draw the game here
      if (currentScreen == null)
      {
         cloud.drawTransformed(canvas);

         canvas.save();
         if (started4)
         {
            // Subtracting speed * interpolate moves the world ahead by the part of the next tick
            // already elapsed.
            canvas.translate(groundOffset + distance - speed * interpolate, 0);
         }
         else
         {
            canvas.translate(groundOffset, 0);
         }
         for (int i = 0; i < pillarCount; i++)
         {
            topPillars[i].drawTransformed(canvas);
            bottomPillars[i].drawTransformed(canvas);
         }

         if (distance > cliffThreshold)
         {
            cliff.draw(canvas);
         }

         groundTileA.draw(canvas);
         groundTileB.draw(canvas);

         if (started4 && !crashed)
         {
            canvas.save();
            canvas.translate(speed * interpolate, 0);
            player.drawInterpolated(canvas, interpolate);
            canvas.restore();
         }
         else
         {
            player.draw(canvas);
         }

         for (Sprite bc: coins)
         {
            if (bc.x > 0)
            {
               bc.drawTransformed(canvas);
            }
         }

         if (bigCoin.x > 0)
         {
            bigCoin.drawTransformed(canvas);
         }

         canvas.restore();
      }

      super.draw(canvas, interpolate);
   }

   @Override public void onSensorChanged(SensorEvent event)
   {
   }

   @Override public boolean isTouchable(float x, float y)
   {
      if (!super.isTouchable(x, y))
      {
         if (currentScreen == null)
         {
            if (y > topBarHeight)
            {
               if (!crashed)
               {
                  // A boost is taken only while the avatar is below the top screen edge; the first
                  // tap also starts the run.
                  if (player.posY > 0)
                  {
                     boostRequested = true;
                     app.soundManager.play(Sounds.jetpack);
                     // The flame stays lit until gameTime is 0.15 past the tap.
                     jetpack.start(gameTime + 0.15);
                  }
                  if (!started4)
                  {
                     started4 = true;
                  }
               }
            }
         }
      }
      return true;
   }

   @Override public void updateGame(double gameTime)
   {
      if (!started || singlePlayer)
      {
         generateGaps(started);
      }

      if (started4)
      {
         distance -= speed;

         // check ground
         if (groundTileB.offsetX < -distance - groundOffset)
         {
            // shift both tiles one width to the right
            groundTileA.setOffsetX(groundTileB.offsetX);
            // Leapfrogs the tiles when B's left edge passes the screen's left edge; e.g. width
            // 1000 and groundOffset 300 start B at -300 and A at -1300, and the first tick moves
            // them to A -300 and B 700.
            groundTileB.setOffsetX(groundTileA.offsetX + width);
         }
         else if (groundTileA.offsetX > -distance - groundOffset)
         {
            // shift both tiles one width to the left
            groundTileB.setOffsetX(groundTileA.offsetX);
            groundTileA.setOffsetX(groundTileB.offsetX - width);
         }

         if (!crashed)
         {
            // find the next pillar
            Sprite nextPillar = null;
            // The nearest top pillar whose centre still lies ahead, found before the avatar moves,
            // so crossing that centre this step scores once.
            for (Sprite ps: topPillars)
            {
               if (player.posX < ps.getCenterX())
               {
                  if (nextPillar == null || ps.x < nextPillar.x)
                  {
                     nextPillar = ps;
                  }
               }
            }

            player.posX += speed;

            if (nextPillar != null && player.posX >= nextPillar.getCenterX())
            {
               scoreCounter4.increment();
               int sc = scoreCounter4.getValue();
               scoreCounter.setValue(sc);
               scoreText.setText(new StringBuilder(String.valueOf(titleText)).append(": ").append(sc).toString());
               if (sc > bestScore)
               {
                  bestScore = sc;
               }
               // The second argument rises by 0.1 per point and wraps every 20 points; e.g. score
               // 25 gives 1.4.
               app.soundManager.play(Sounds.point, 0.9f + 0.1f * (sc % 20));
            }

            if (boostRequested)
            {
               boostRequested = false;
               // Negative y is up, so the boost replaces any current velocity with an upward one.
               player.velocityY = -boostSpeed;
            }
         }

         // apply gravity (jump or fall)
         if (player.posY < floorY)
         {
            // Velocity is applied only above floorY; an avatar found below it is clamped back onto
            // it with zero velocity.
            player.stepY();
         }
         else if (player.posY > floorY)
         {
            player.velocityY = 0;
            player.posY = floorY;
         }
         if (player.posY < floorY)
         {
            // Thrust is added as downward velocity each airborne tick, so after a boost the avatar
            // slows, then falls.
            player.velocityY += thrust;
         }

         jetpack.checkExpired(gameTime);

         // check pillars
         while (-distance - groundOffset + width > nextPillarX)
         {
            // Places one pillar pair per pillarSpacing scrolled, taking pool slots in turn.
            int pi = pillarIndex++;
            if (pillarIndex == pillarCount)
            {
               pillarIndex = 0;
            }

            int gi = gapRandom.getValue();
            Sprite top = topPillars[pi];
            // By the collision test, the gap is the band from top.y - gapHeight to top.y, centred
            // on the stored value times uiScale; e.g. 200, uiScale 1 and gapHeight 130 give top.y
            // 265 and a gap from 135 to 265.
            top.snapTo(nextPillarX, (Integer) gapPositions.get(gi) * uiScale + gapHeight / 2);
            // The mirrored partner is snapped to the gap's upper edge minus pillarHeight, e.g. 135
            // - 350 = -215.
            bottomPillars[pi].snapTo(top.x, top.y - gapHeight - pillarHeight);
            nextPillarX += pillarSpacing;

            gapRandom.increment();

            // Each even-indexed pillar gets a coin centred in its gap, and the two coins are
            // reused in turn.
            if (gi % 2 == 0)
            {
               Sprite c = coins[coinIndex++];
               if (coinIndex == coinCount)
               {
                  coinIndex = 0;
               }
               c.snapTo(top.getCenterX() - c.halfWidth, top.y - gapHeight * 0.5f - c.halfHeight);
               if (nextCoin == null)
               {
                  nextCoin = c;
               }
            }

            // The five-coin sprite appears at every 20th pillar, where gi is 19, 39 and so on.
            if ((gi + 1) % 20 == 0)
            {
               bigCoin.snapTo(top.getCenterX() - bigCoin.halfWidth, top.y - gapHeight * 0.5f - bigCoin.halfHeight);
            }
         }

         if (!crashed)
         {
            for (Sprite tp: topPillars)
            {
               // Checks horizontal overlap of the hit box with the pillar column, then crashes if
               // the box reaches outside the gap band.
               if (tp.x < player.posX + hitHalfWidth && player.posX - hitHalfWidth < tp.x + pillarWidth)
               {
                  if (player.posY + hitHalfHeight > tp.y || player.posY - hitHalfHeight < tp.y - gapHeight)
                  {
                     sendFinishResult();
                     return;
                  }
               }
            }

            for (int i = 0; i < coinCount; i++)
            {
               Sprite c = coins[i];
               if (c.x > 0)
               {
                  if (MathUtil.distance(player.posX, player.posY, c.getCenterX(), c.getCenterY()) < coinRadius)
                  {
                     if (c == nextCoin)
                     {
                        nextCoin = null;
                     }
                     onScoreAdded(1);
                     // spawnSprite receives the coin's screen position: the world x shifted by
                     // groundOffset + distance.
                     spawnSprite(groundOffset + distance + c.x, c.y);
                     c.x = -width;
                     app.soundManager.play(Sounds.coin);
                     player.playIdle();
                  }
                  else
                  {
                     // A coin passed without contact stops being the moveTo target.
                     if (c.x < player.posX && c == nextCoin)
                     {
                        player.moveTo(width, 0);
                        nextCoin = null;
                     }
                  }
               }
            }

            if (bigCoin.x > 0)
            {
               if (MathUtil.distance(player.posX, player.posY, bigCoin.getCenterX(), bigCoin.getCenterY()) < bigCoinRadius)
               {
                  onScoreAdded(5);
                  bigCoin.x = -width;
                  app.soundManager.play(Sounds.coins);
               }
            }

            // A step that carries the avatar past floorY ends the run; it is clamped onto the
            // floor on the next tick.
            if (player.posY > floorY)
            {
               sendFinishResult();
            }
         }

         // The result waits for the crash delay and for the avatar to land exactly on floorY, and
         // is shown only when started is false.
         if (crashed && gameOverPending && gameTime > crashTime && player.posY == floorY)
         {
            gameOverPending = false;
            if (!started)
            {
               showResult(false, app.getResources().getString(2131231233));
            }
         }

         cloud.x -= cloudSpeed;
         if (cloud.x < cloudResetX)
         {
            cloud.x = width;
         }
      }

      // Targets the current coin, or world x -distance + width, one width ahead of the avatar
      // while it flies.
      if (nextCoin == null)
      {
         player.moveTo(-distance + width, 0);
      }
      else
      {
         player.moveTo(nextCoin.getCenterX(), nextCoin.getCenterY());
      }
   }
}
