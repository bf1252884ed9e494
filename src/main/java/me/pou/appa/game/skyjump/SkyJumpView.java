/*
 * Runs the Sky Jump game: a tilt-steered avatar bounces upward off a pool of eight recycled
 * platforms, and the world scrolls down whenever it rises above the screen centre. updateGame
 * moves the avatar, scrolls platforms and decorations, detects landings and coin pickups, and
 * spawns platforms and decorations above the top edge once spawnDistance or decorY turns positive.
 * Score moves the game through stages, and setStage rewrites the colours, background and spawn
 * odds for each one. draw renders the backdrop, decorations at half scroll, platforms and the
 * avatar, and stopRenderThread resets score, speeds, pools and positions so the next round starts
 * at stage 1.
 */
package me.pou.appa.game.skyjump;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.hardware.SensorEvent;
import android.view.Surface;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.games.Plot;
import me.pou.appa.game.GameView;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

public class SkyJumpView extends GameView{    
  private Avatar jumper;
  private JumpSprites sprites2;
  
  private Sprite backgroundSprite;
  private Bitmap[] backgroundBitmaps;
  
  private Sprite playerSprite;
  
  private Paint skyPaint;
  private Paint groundPaint;
  
  /**
   * Fixed pool reused in ring order through platformIndex; a platform parked at y = -height is
   * skipped by the scroll loop.
   */
  private Platform[] platforms;
  private int platformCount;
  /**
   * Per-platform isReachable result taken before the avatar moves and compared after the move to
   * spot a crossing.
   */
  private boolean[] platformVisible;
  private float spawnDistance;//y-position of next spawn
  private int platformIndex;//next platform to spawn
  /**
   * Set to the first platform with y > 0 in the update loop; its centre is passed to jumper.moveTo
   * at the end of updateGame, and it is cleared once the avatar lands past it.
   */
  private Sprite highestPlatform;
  
  /**
   * Number of spawned platforms between coins; each collected coin lowers it by one, down to 3.
   */
  private int spawnInterval;
  private int spawnCountdown;
  private float minSpawnGap;
  
  private Bitmap starsBitmap;
  private Bitmap sparkleBitmap;
  private Sprite[] decors;
  private int decorCount;
  private float decorY;
  private int decorIndex;//next decor to spawn
  
  private ArrayList fossilBitmaps;
  private int fossilCount;
  
  private ArrayList planetBitmaps;
  private int planetCount;
  
  private int score;
  private int stage;
  private float nextStageScore;
  
  private float splitY;//game colour switches to ground colour below this y-coordinate
  /**
   * Pixels the world moves down per step, equal to how far the avatar rose above centerY; zero
   * when it is at or below the centre.
   */
  private float scrollSpeed;
  
  private float jumperReach;
  private float boostSpeed;
  private float jumpSpeed;
  private boolean boosting;
  private float nextSpawnGap;//y-gap to next spawn below previous
  private float spawnGapRange;
  private float decorStep;
  private boolean twoToneBackground;
  private float platformChance;//chance of a moving platform, grows with each spawn
  /**
   * In the spawn code, springChance picks a still CLOUD type and cloudChance decides attachSpring.
   */
  private float springChance;
  private float cloudChance;
  private float umbrellaChance;
  private float platformSpawnX;//horizontal speed of moving platforms
  
  private int sensorAxis;
  /**
   * Game time, in the units of updateGame's time argument, after which the umbrella boost stops.
   */
  private double boostEndTime;
  
  public SkyJumpView(App app, PetState pet, Plot plot){
    super(app, pet, plot);
    // Captured once at construction; onSensorChanged uses it to choose the sensor axis and sign.
    sensorAxis = App.orientation;
    
    //copy of the pet state used for the jumper
    PetState growPet = pet.copy();
    // Forces a healthy, clean-bodied, awake, lit state on the copy the avatar is built from.
    growPet.health = 100.0;
    growPet.sick = false;
    growPet.isDirty = false;
    growPet.sleeping = false;
    growPet.hungry = false;
    growPet.lightOn = true;
    jumper = new Avatar(app, growPet);
    jumper.setScale(0.2f);
    // Collisions are tested 0.9 head sizes below the avatar's position.
    jumperReach = jumper.headSize * 0.9f;
    
    //'background' colours
    skyPaint = new Paint();
    skyPaint.setColor(0xffeba45e);
    groundPaint = new Paint();
    
    backgroundSprite = new Sprite(null);
    backgroundBitmaps = new Bitmap[4];
    backgroundBitmaps[0] = AppUtils.loadImage("games/jump/ground_sky.png");
    backgroundBitmaps[1] = AppUtils.loadImage("games/jump/sky_upper.png");
    backgroundBitmaps[2] = AppUtils.loadImage("games/jump/upper_space.png");
    backgroundBitmaps[3] = AppUtils.loadImage("games/jump/space_heaven.png");
    starsBitmap = AppUtils.loadImage("games/jump/stars.png");
    
    sprites2 = new JumpSprites();
    
    // A spawn overwrites the next slot in ring order, so platformCount bounds how many platforms
    // exist at once.
    platformCount = 8;
    platforms = new Platform[platformCount];
    for (int i = 0; i < platformCount; i++)
      platforms[i] = new Platform(sprites2, this);
    platformVisible = new boolean[platformCount];
    
    decorCount = 3;
    decors = new Sprite[decorCount];
    for (int i = 0; i < decorCount; i++)
      decors[i] = new Sprite(null).enableFiltering();
    
    fossilBitmaps = new ArrayList();
    fossilBitmaps.add(AppUtils.loadImage("games/jump/fossil1.png"));
    fossilBitmaps.add(AppUtils.loadImage("games/jump/fossil2.png"));
    fossilBitmaps.add(AppUtils.loadImage("games/jump/fossil3.png"));
    fossilCount = fossilBitmaps.size();
    
    planetBitmaps = new ArrayList();
    planetBitmaps.add(AppUtils.loadImage("games/jump/planet1.png"));
    planetBitmaps.add(AppUtils.loadImage("games/jump/planet2.png"));
    planetBitmaps.add(AppUtils.loadImage("games/jump/planet3.png"));
    planetCount = planetBitmaps.size();
    
    sparkleBitmap = AppUtils.loadImage("games/jump/sparkle.png");
    
    // Reuses the umbrella bitmap as the overlay drawn above the avatar while boosting.
    playerSprite = new Sprite(sprites2.umbrellaBitmap);
  }
  
  //hard-coded stages for generating each layer of stuff
  private void setStage(int _stage){
    // Every stage restarts all four odds at 0, so they ramp up again from the stage's first spawn.
    umbrellaChance = cloudChance = springChance = platformChance = 0;
    stage = _stage;
    
    switch (stage){
    case 1:
      platformSpawnX = uiScale;
      skyPaint.setColor(0xffeba75e);
      skyPaint.setShader(null);
      groundPaint.setShader(null);//no longer tiling
      twoToneBackground = false;
      // Thresholds are in raw score, 100 times the displayed value, so stage 2 begins after 50
      // shown points.
      nextStageScore = 5000;
      break;
    case 2:
      platformSpawnX = uiScale;
      skyPaint.setColor(0xff79dafe);
      groundPaint.setColor(0xffeba75e);
      // splitY starts at the top, and the transition bitmap is placed just above the screen;
      // updateGame moves both down at half scroll until the bitmap passes the bottom, which turns
      // two-tone mode off.
      splitY = 0;
      twoToneBackground = true;
      
      backgroundSprite.setBitmap(backgroundBitmaps[0]);
      backgroundSprite.snapTo(0, -backgroundSprite.height);
      nextStageScore = 15000;
      break;
    case 3:
      platformSpawnX = 2*uiScale;
      skyPaint.setColor(0xff3191b5);
      groundPaint.setColor(0xff79dafe);
      splitY = 0;
      twoToneBackground = true;
      
      backgroundSprite.setBitmap(backgroundBitmaps[1]);
      backgroundSprite.snapTo(0, -backgroundSprite.height);
      nextStageScore = 30000;
      break;
    case 4:
      platformSpawnX = 3*uiScale;
      skyPaint.setColor(0xff000000);
      skyPaint.setShader(new BitmapShader(starsBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
      groundPaint.setColor(0xff3191b5);
      splitY = 0;
      twoToneBackground = true;
      
      backgroundSprite.setBitmap(backgroundBitmaps[2]);
      backgroundSprite.snapTo(0, -backgroundSprite.height);
      
      // updateGame spawns decorations only while decorY > 0, so they first appear after the view
      // scrolls one screen height at half speed.
      decorY = -height;
      nextStageScore = 50000;
      break;
    case 5:
      platformSpawnX = 3*uiScale;
      skyPaint.setColor(0xff01ccff);
      skyPaint.setShader(null);
      groundPaint.setColor(0xff000000);
      groundPaint.setShader(new BitmapShader(starsBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
      splitY = 0;
      twoToneBackground = true;
      
      backgroundSprite.setBitmap(backgroundBitmaps[3]);
      backgroundSprite.snapTo(0, -backgroundSprite.height);
      
      decorY = -height;
      
      // No nextStageScore is set, because updateGame never advances past stage 5.
      break;
    }
  }
  
  @Override
  public void update(double dt) {
    super.update(dt);
    jumper.update(dt);
  }
  
  @Override
  public void draw(Canvas c, float delta) {
    // In two-tone mode the new stage's sky colour fills above splitY and the previous stage's
    // colour fills below it, while splitY moves down the screen.
    if (twoToneBackground){
      c.drawRect(0, 0, width, splitY, skyPaint);
      c.drawRect(0, splitY, width, height, groundPaint);
    }else{
      c.drawRect(0, 0, width, height, skyPaint);
    }
    
    if (currentScreen == null){  
      c.save();
      // The background and decorations are offset by half the interpolated scroll, matching the
      // half speed at which they move in updateGame.
      c.translate(0, scrollSpeed*delta/2);
      if (twoToneBackground)
        backgroundSprite.drawTransformed(c);
      for (int i = 0; i < decorCount; i++){
        Sprite decor = decors[i];
        if (decor.y+decor.height > 0)
          decor.drawInterpolated(c, delta);
      }
      c.restore();
      
      c.save();
      c.translate(0, scrollSpeed*delta);
      for (int i = 0; i < platformCount ; i++){
        Sprite plat = platforms[i];
        // Draws only platforms with some part below the top edge, so parked ones at -height stay
        // hidden.
        if (plat.y+plat.height > 0)
          plat.drawInterpolated(c, delta);
      }
      c.restore();
      
      if (boosting){
        c.save();
        c.translate(uiScale*delta, uiScale*delta);
        playerSprite.drawTransformed(c);
        c.restore();
      }
      // While scrolling, the avatar is held at centerY, so it is drawn without interpolation;
      // otherwise its motion is interpolated.
      if (scrollSpeed > 0)
        jumper.draw(c);
      else
        jumper.drawInterpolated(c, delta);
    }
    
    super.draw(c,delta);
  }

  @Override
  public void onSensorChanged(SensorEvent event) {
    // Picks the sensor value for the screen's horizontal axis under each rotation, doubled, with
    // the sign flipped so tilt keeps the same horizontal meaning in every rotation.
    switch (sensorAxis){
    case Surface.ROTATION_0:
      jumper.tilt = -event.values[0]*2;
      break;
    case Surface.ROTATION_90:
      jumper.tilt = event.values[1]*2;
      break;
    case Surface.ROTATION_180:
      jumper.tilt = event.values[0]*2;
      break;
    case Surface.ROTATION_270:
      jumper.tilt = -event.values[1]*2;
      break;
    }
    // Each sensor event sets the horizontal speed directly, with no smoothing.
    jumper.velocityX = jumper.tilt*uiScale;
  }

  @Override
  public void updateGame(double time) {
    // Scrolling uses the scrollSpeed computed in the previous step, so the world catches up one
    // step after the avatar rises.
    if (scrollSpeed > 0){//screen only scrolls up
      float scroll = scrollSpeed / 2;
      // The avatar is pinned to the centre line while the world moves instead.
      jumper.posY = centerY;
      // Score grows by scroll distance in unscaled units; for example, 36 pixels at uiScaleY 2
      // adds 18.
      score += scrollSpeed/uiScaleY;
      scoreCounter.setValue(score/100);
      scoreText.setText(titleText + ": " + scoreCounter.getValue());
      if (stage < 5 && score > nextStageScore)
        setStage(stage+1);
      if (twoToneBackground){
        splitY += scroll;
        backgroundSprite.y += scroll;
        // Once the transition bitmap has moved past the bottom, it is parked above the screen and
        // skyPaint fills the whole screen.
        if (backgroundSprite.y > height){
          backgroundSprite.y = -height;
          twoToneBackground = false;
        }
      }
      for (int i = 0; i < platformCount; i++){
        Platform plat = platforms[i];
        // Platforms at or above -height count as inactive and are not scrolled; active ones that
        // leave the bottom are parked at -height until they are respawned.
        if (plat.y > -height){
          plat.y += scrollSpeed;
          if (plat.y > height)
            plat.y = -height;
        }
      }
      // The next spawn point moves down with the world; once it becomes positive, the spawn loop
      // below fires.
      spawnDistance += scrollSpeed;
      
      //decorations scroll at half speed
      for (int i = 0; i < decorCount; i++){
        Sprite decor = decors[i];
        if (decor.y > -height){
          decor.y += scroll;
          if (decor.y > height)
            decor.y = -height;
        }
      }
      decorY += scroll;
    }
    
    // Reachability is sampled before the move, so a landing shows up as a change from reachable to
    // unreachable within this step.
    float top = jumper.posY + jumperReach;
    for (int i = 0; i < platformCount; i++)
      platformVisible[i] = platforms[i].isReachable(top);
    
    //screen wrap around
    if (jumper.posX > width){
      jumper.posX -= width;
    }else if (jumper.posX < 0){
     jumper.posX += width;
    }
    
    // Falling below the screen before any score bounces the avatar back up, so the opening drop
    // never ends the round; after that it calls showResult.
    if (jumper.posY > height){
      if (score == 0){
        jumper.velocityY = -jumpSpeed;
      }else
        showResult(false, app.getResources().getString(R.string.my_pet_and_the_horses));
    }
    
    // Gravity adds boostSpeed each step until the downward speed reaches jumpSpeed; while
    // boosting, falling speeds up at half that rate.
    if (jumper.velocityY < jumpSpeed)
      jumper.velocityY += boosting && jumper.velocityY > 0 ? boostSpeed/2 : boostSpeed;
    
    jumper.stepX();
    jumper.stepY();
    
    // For example, centerY 400 and posY 380 give a scrollSpeed of 20, which the next step uses to
    // pull the avatar back to the centre.
    if (jumper.posY < centerY)
      scrollSpeed = centerY - jumper.posY;
    else
      scrollSpeed = 0;
    
    top = jumper.posY + jumperReach;
    
    for (int i = 0; i < platformCount; i++) {
      Platform plat = platforms[i];
      
      // A landing needs a platform that is not fading and that went from reachable to unreachable;
      // top only grows when the avatar moves down, so the avatar passes up through platforms.
      if (!plat.falling && platformVisible[i] && !plat.isReachable(top)){
        if (jumper.posX > plat.x && jumper.posX < plat.x+plat.width){//collision
          // Kind 3 is CLOUD: a used cloud starts fading, and the falling check then excludes it
          // from further landings.
          if (plat.kind == 3){
            plat.falling = true;
            plat.alphaStep = -5;
          }
          // A spring doubles the bounce, for example -36 instead of -18 scaled pixels per step.
          jumper.velocityY = plat.springAttached ? -2*jumpSpeed : -jumpSpeed;
          
          if (plat.umbrellaAttached){
            plat.attachUmbrella(false);
            boosting = true;
            // The boost ends five seconds of game time after the landing.
            boostEndTime = time+5;
          }
          
          app.soundManager.play(Math.random() > 0.5 ? Sounds.BOUNCE_1 : Sounds.BOUNCE_2);
          
          if (plat.coinVisible){
            plat.coinVisible = false;
            onScoreAdded(1);
            // The coin's offset is local to the platform, so adding the platform's position gives
            // the screen spot passed to spawnSprite.
            spawnSprite(plat.x + plat.coinSprite.x, plat.y + plat.coinSprite.y);
            app.soundManager.play(Sounds.COIN);
            jumper.playIdle();
            if (spawnInterval > 3)
              spawnInterval--;
          }
        }
        // Landing past the tracked platform releases it, so another platform with y > 0 is chosen
        // later in this loop or in the next step.
        if (plat == highestPlatform)
          highestPlatform = null;
      }
      
      // Fading and horizontal movement run only for platforms below the top edge.
      if (plat.y > 0){
        if (plat.falling)
          plat.updateAlpha();
        if (plat.launched)
          plat.update();
        
        if (highestPlatform == null)
          highestPlatform = plat;
      }
    }
    
    //spawn new platform on the tip of view
    while (spawnDistance > 0){
      Platform plat = platforms[platformIndex++];
      
      if (platformIndex == platformCount)
        platformIndex = 0;
      
      switch (stage){
      case 1://rocks, only move side to side
        //speed up appearance of launching platforms
        if (platformChance < 0.2)
          platformChance += 0.005;
        plat.setType(Platform.ROCK);
        if (Math.random() < platformChance)
          plat.launch(platformSpawnX, Math.random() < 0.5);
        break;
      case 2://+ grass, spring
        if (platformChance < 0.3)
          platformChance += 0.005;
        if (springChance < 0.3)
          springChance += 0.005;
        if (cloudChance < 0.05)
          cloudChance += 0.0025;
        // A moving platform is a cloud or grass at even odds; otherwise springChance gives a still
        // cloud, and anything left becomes grass.
        if (Math.random() < platformChance){
          if (Math.random() < 0.5)
            plat.setType(Platform.CLOUD);
          else
            plat.setType(Platform.GRASS);
          plat.launch(platformSpawnX, Math.random() < 0.5);
        }else if (Math.random() < springChance){
          plat.setType(Platform.CLOUD);
        }else{
          plat.setType(Platform.GRASS);
        }
        if (Math.random() < cloudChance)
          plat.attachSpring(true);
        break;
      case 3://+ airplane, light spring, umbrella
        if (platformChance < 0.5)
          platformChance += 0.01;
        if (springChance < 0.5)
          springChance += 0.01;
        if (cloudChance < 0.05)
          cloudChance += 0.0025;
        if (umbrellaChance < 0.05)
          umbrellaChance += 0.0025;
        if (Math.random() < platformChance){
          plat.setType(Platform.AIRPLANE);
          plat.launch(platformSpawnX, Math.random() < 0.5);
        }else if (Math.random() < springChance){
          plat.setType(Platform.CLOUD);
        }else{
          plat.setType(Platform.GRASS);
        }
        if (Math.random() < cloudChance)
          plat.attachSpring(false);
        if (Math.random() < umbrellaChance)
          plat.attachUmbrella(true);
        break;
      case 4://+ rocket ship
        if (platformChance < 0.55)
          platformChance += 0.01;
        if (springChance < 0.55)
          springChance += 0.01;
        if (cloudChance < 0.05)
          cloudChance += 0.0025;
        if (umbrellaChance < 0.05)
          umbrellaChance += 0.0025;
        if (Math.random() < platformChance){
          plat.setType(Platform.SPACESHIP);
          plat.launch(platformSpawnX, Math.random() < 0.5);
        }else if (Math.random() < springChance){
          plat.setType(Platform.CLOUD);
        }else{
          plat.setType(Platform.GRASS);
        }
        if (Math.random() < cloudChance)
          plat.attachSpring(false);
        if (Math.random() < umbrellaChance)
          plat.attachUmbrella(true);
        break;
      case 5://clouds only, with springs and umbrellas
        if (platformChance < 0.6)
          platformChance += 0.01;
        if (cloudChance < 0.05)
          cloudChance += 0.0025;
        if (umbrellaChance < 0.05)
          umbrellaChance += 0.0025;
        plat.setType(Platform.CLOUD);
        if (Math.random() < platformChance){
          plat.launch((float)(platformSpawnX + Math.random()*uiScale), Math.random() < 0.5);
        }
        if (Math.random() < cloudChance)
          plat.attachSpring(true);
        if (Math.random() < umbrellaChance)
          plat.attachUmbrella(true);
        break;
      }
      
      // Puts the platform's bottom at spawnDistance, at a random x that keeps it fully inside the
      // width, then moves the spawn point up by the current gap.
      plat.snapTo((float)(Math.random()*(width-plat.width)), spawnDistance-plat.height);
      spawnDistance -= nextSpawnGap;
      
      // The next gap falls between minSpawnGap and minSpawnGap + spawnGapRange, for example 100 to
      // 150 at uiScaleY 1.
      nextSpawnGap = (float)(minSpawnGap + Math.random()*spawnGapRange);
      
      // Counts down from spawnInterval: with 5, every fifth spawned platform carries a coin.
      if (--spawnCountdown <= 0){//add a coin
        spawnCountdown = spawnInterval;
        plat.showCoin();
      }
    }
    
    // Decorations spawn only in stages 1, 4 and 5, one for each decorStep of half-speed scroll,
    // taken in ring order from three sprites.
    if (stage == 1 || stage == 4 || stage == 5){
      while (decorY > 0){
        Sprite decor = decors[decorIndex++];
        if (decorIndex == decorCount)
          decorIndex = 0;
        if (stage == 1)
          decor.setBitmap((Bitmap)fossilBitmaps.get((int)(fossilCount*Math.random())));
        else if (stage == 4)
          decor.setBitmap((Bitmap)planetBitmaps.get((int)(planetCount*Math.random())));
        else
          decor.setBitmap(sparkleBitmap);
        decor.x = (float)(Math.random()*(width-decor.width));
        decor.y = decorY-decor.height;
        // Stage 5 sparkles get a random rotation and a scale of 50 to 100%; the other stages reset
        // both, because the sprites are reused.
        if (stage == 5){
          decor.rotation = (float)(Math.random()*360);
          decor.scaleX = decor.scaleY = 0.5f+(float)Math.random()*0.5f;
        }else{
          decor.rotation = 0;
          decor.scaleY = 1;
          decor.scaleX = 1;
        }
        decorY -= decorStep;
      }
    }
    
    // The overlay is placed above the avatar's head each step, and boosting ends once game time
    // passes boostEndTime.
    if (boosting){
      playerSprite.x = jumper.posX - playerSprite.halfWidth;
      playerSprite.y = jumper.posY - playerSprite.height - jumper.headSize*0.8f;
      if (time > boostEndTime)
        boosting = false;
    }
    
    // When no platform is below the top edge, the origin is passed instead.
    if (highestPlatform == null)
      jumper.moveTo(0, 0);
    else
      jumper.moveTo(highestPlatform.getCenterX(), highestPlatform.getCenterY());
  }

  @Override
  protected int getSpriteCount() {
    return 1;
  }

  @Override
  protected String getSpriteImagePath() {
    return "coin/coin_tiny.png";
  }
  
  @Override
  protected void stopRenderThread() {
    super.stopRenderThread();
    
    // Resets the round here, so the next start begins at stage 1 with zero score and a fresh spawn
    // state.
    score = 0;
    scoreText.setText(titleText + ": " + 0);
    setStage(1);
    
    // Physics values scale with uiScaleY; at 1, gravity is 0.5 per step and a jump starts at 18
    // upward, rising about 324 pixels before falling.
    boostSpeed = 0.5f*uiScaleY;
    jumpSpeed = 18*uiScaleY;
    boosting = false;
    
    spawnInterval = 5;//a coin appears every fifth platform initially
    minSpawnGap = 100*uiScaleY;
    spawnGapRange = uiScaleY*50;
    nextSpawnGap = minSpawnGap;
    spawnDistance = height - uiScaleY*10;//spawn first item atop height of first screen
    spawnCountdown = spawnInterval;
    // Parks every platform off the right edge at -height, which the scroll loop treats as
    // inactive.
    for (int i = 0; i < platformCount; i ++)
      platforms[i].snapTo(width, -height);
    
    // The first decoration's bottom lands 50 scaled pixels above the bottom edge, and each later
    // one is placed 500 scaled pixels higher in the world.
    decorY = height - uiScaleY*50;
    decorStep = 500*uiScaleY;
    for (int i = 0; i < decorCount; i++)
      decors[i].snapTo(width, -height);
    
    jumper.setPosition(width/2, height/2);
    jumper.velocityY = jumper.velocityX = 0;
    
    highestPlatform = null;
  }
}
