/*
 * Draws a plank: a fixed-height filled rectangle at (x, y) with a set width, tagged with the lane
 * whose y it sits on.
 */
package me.pou.appa.game.cliffdash;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.App;

public class Obstacle {

  public float x, y;
  public float width;
  public float height;
  public int lane;
  
  private Paint paint;

  public Obstacle() {
    paint = new Paint();
    paint.setColor(0xff764500);
    
    this.height = 20 * App.scale;
  }

  public void draw(Canvas canvas) {
    canvas.save();
    canvas.translate(x, y);
    
    canvas.drawRect(0, 0, width, height, paint);
    canvas.restore();
  }
}
