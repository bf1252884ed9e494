/*
 * A pooled platform sprite that the view recycles again and again. setType resets the per-spawn
 * state and takes a bitmap and lift offset from the shared JumpSprites. Optional calls to launch,
 * attachSpring, attachUmbrella and showCoin then add movement or extras. The extras are placed in
 * the platform's local space and drawn translated to it, so they must be attached after setType:
 * setType clears their flags, and their positions depend on the new width and liftOffset.
 */
package me.pou.appa.game.skyjump;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;

public class Platform extends Sprite{
  /**
   * Type codes stored in kind; the view also compares kind against the literal 3, which equals
   * CLOUD.
   */
  public static final int ROCK = 1;
  public static final int GRASS = 2;
  public static final int CLOUD = 3;
  public static final int AIRPLANE = 4;
  public static final int SPACESHIP = 5;
  
  private JumpSprites sprites;
  private SkyJumpView view;
  
  public int kind;//platform type
  public boolean falling;//fading out after being stepped on
  public boolean launched;//able to update Sprite position and move left-right
  public boolean springAttached;
  public boolean umbrellaAttached;
  public float liftOffset;//vertical offset used for collisions and attached objects
  public Sprite coinSprite;
  private Sprite springSprite;
  private Sprite umbrellaSprite;
  public boolean coinVisible;
  
  public Platform(JumpSprites sprites, SkyJumpView view){
    super(null);
    this.sprites = sprites;
    this.view = view;
    setType(ROCK);
    coinSprite = new Sprite(this.sprites.coinBitmap);
    springSprite = new Sprite(null);
    umbrellaSprite = new Sprite(this.sprites.umbrellaBitmap);
  }
  
  public void showCoin(){
    coinVisible = true;
    //center coin to main body
    coinSprite.snapTo(width/2 - coinSprite.width/2, -coinSprite.height+liftOffset);
  }
  
  public void launch(float vx, boolean toRight){
    launched = true;
    // scaleX is also the facing sign, and velocityX gets that sign: launch(2, false) gives
    // velocityX = -2 and a mirrored sprite.
    scaleX = toRight ? 1 : -1;
    velocityX = scaleX*vx;
  }
  
  public void setType(int type){
    kind = type;
    // The same object is reused on every respawn, so every per-spawn flag and speed is cleared
    // here.
    falling = springAttached = launched = umbrellaAttached = false;
    velocityY = 0;
    velocityX = 0;
    setAlpha(255);
    scaleX = 1;
    coinVisible = false;
    switch (type){
    case ROCK:
      // Rocks and grass take a random variant and a random mirror; the other types face right
      // until launch sets scaleX.
      setBitmap((Bitmap)sprites.rocks.get((int)(Math.random()*sprites.rockCount)));
      liftOffset = sprites.minRockY;
      scaleX = Math.random() > 0.5 ? 1 : -1;
      break;
    case GRASS:
      setBitmap((Bitmap)sprites.grass.get((int)(Math.random()*sprites.grassCount)));
      liftOffset = sprites.minGrassY;
      scaleX = Math.random() > 0.5 ? 1 : -1;
      break;
    case CLOUD:
      setBitmap(sprites.cloudBitmap);
      liftOffset = sprites.minCloudY;
      break;
    case AIRPLANE:
      setBitmap(sprites.airplaneBitmap);
      liftOffset = sprites.minAirplaneY;
      break;
    case SPACESHIP:
      setBitmap(sprites.rocketBitmap);
      liftOffset = sprites.minRocketY;
      break;
    }
  }
  
  @Override
  public void drawInterpolated(Canvas c, float delta) {
    super.drawInterpolated(c, delta);
    if (coinVisible){
      c.save();
      // x is advanced by velocityX*delta so the extras follow the platform between updates; y is
      // used as is.
      c.translate(x+velocityX*delta, y);//moves with platform
      coinSprite.drawTransformed(c);
      c.restore();
    }
    if (springAttached){
      c.save();
      c.translate(x+velocityX*delta, y);
      springSprite.drawTransformed(c);
      c.restore();
    }
    if (umbrellaAttached){
      c.save();
      c.translate(x+velocityX*delta, y);
      umbrellaSprite.drawTransformed(c);
      c.restore();
    }
  }
  
  public void attachSpring(boolean dark){
    springAttached = true;
    springSprite.setBitmap(dark ? sprites.springDarkBitmap : sprites.springLightBitmap);
    // The spring sits at 80% of the width and the umbrella at 20%, both with their bottoms on the
    // lift line.
    springSprite.snapTo(0.8f*width - (springSprite.width/2), -springSprite.height+liftOffset);
  }
  
  public boolean isReachable(float top){
    // Screen y grows downward, so this is true while the lift line is below top; the view treats a
    // change from true to false within one step as a landing.
    return (y+liftOffset) > top;
  }
  
  public void attachUmbrella(boolean give){
    // The view calls attachUmbrella(false) to remove a collected umbrella; the position is
    // recomputed only when one is given.
    umbrellaAttached = give;
    if (give)
      umbrellaSprite.snapTo(0.2f*width - (umbrellaSprite.width/2), -umbrellaSprite.height+liftOffset);
  }
  
  @Override
  public void update() {
    super.update();
    // Reverses velocityX at either screen edge; rocks, grass and clouds keep their facing, while
    // airplanes and spaceships mirror.
    if (x < 0 || x > view.width-width){
      velocityX = -velocityX;
      if (kind == Platform.AIRPLANE || kind == Platform.SPACESHIP)
        scaleX = -scaleX;//flip to face the new direction
    }
  }
}
