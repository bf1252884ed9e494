/*
 * Loads the platform, attachment and coin bitmaps once and pairs each platform look with a lift
 * value multiplied by App.scale. Platform reads these fields whenever its type changes, and the
 * view passes this one instance to all of its platforms.
 */
package me.pou.appa.game.skyjump;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.util.AppUtils;

//bitmap resources and configurations for Sky Jump
public class JumpSprites{
  /**
   * rockCount must match the number of rocks added below, because Platform picks an index as
   * (int)(random*rockCount); with 3, the index is always 0, 1 or 2.
   */
  public int rockCount;
  public ArrayList rocks;
  public float minRockY;
  public int grassCount;
  public ArrayList grass;
  public float minGrassY;
  
  public Bitmap cloudBitmap;
  public float minCloudY;
  public Bitmap airplaneBitmap;
  public float minAirplaneY;
  public Bitmap rocketBitmap;
  public float minRocketY;
  public Bitmap springDarkBitmap;
  public Bitmap springLightBitmap;
  public Bitmap umbrellaBitmap;
  public Bitmap coinBitmap;
  
  public JumpSprites(){
    float uiScale = App.scale;
    rockCount = 3;
    rocks = new ArrayList(rockCount);
    rocks.add(AppUtils.loadImage("games/jump/rock1.png"));
    rocks.add(AppUtils.loadImage("games/jump/rock2.png"));
    rocks.add(AppUtils.loadImage("games/jump/rock3.png"));
    // Lift values are multiplied by the UI scale, so at scale 2 a rock's lift is 12 pixels;
    // Platform copies the matching value into liftOffset.
    minRockY = 6*uiScale;
    
    // Same rule as rockCount: grassCount must equal the number of grass bitmaps added below.
    grassCount = 3;
    grass = new ArrayList(grassCount);
    grass.add(AppUtils.loadImage("games/jump/ground1.png"));
    grass.add(AppUtils.loadImage("games/jump/ground2.png"));
    grass.add(AppUtils.loadImage("games/jump/ground3.png"));
    minGrassY = 6*uiScale;
    
    cloudBitmap = AppUtils.loadImage("games/jump/cloud.png");
    minCloudY = uiScale;
    
    airplaneBitmap = AppUtils.loadImage("games/jump/airplane.png");
    minAirplaneY = 10*uiScale;
    
    rocketBitmap = AppUtils.loadImage("games/jump/shuttle.png");
    minRocketY = 19*uiScale;
    
    springDarkBitmap = AppUtils.loadImage("games/jump/spring_dark.png");
    springLightBitmap = AppUtils.loadImage("games/jump/spring_light.png");
    
    umbrellaBitmap = AppUtils.loadImage("games/jump/umbrella.png");
    
    coinBitmap = AppUtils.loadImage("coin/coin_sm.png");
  }
}
