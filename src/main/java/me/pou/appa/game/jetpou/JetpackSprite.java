/*
 * Draws the jetpack with a fire sprite beneath it while active; start lights the fire with an
 * expiry time, checkExpired, called each tick, puts it out once gameTime passes that time, and
 * stop puts it out at once.
 */
package me.pou.appa.game.jetpou;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.util.graphics.Sprite;

public class JetpackSprite extends Sprite
{
   private Sprite fire;
   private boolean active;
   private double startTime;

   public JetpackSprite(Bitmap bitmap, Bitmap fireBitmap)
   {
      super(bitmap);

      fire = new Sprite(fireBitmap);
      fire.snapTo(3 * App.scale, 164 * App.scale);
   }

   public void stop()
   {
      active = false;
   }

   public void start(double st)
   {
      startTime = st;
      active = true;
   }

   @Override public void draw(Canvas canvas)
   {
      if (active)
      {
         fire.drawTransformed(canvas);
      }

      super.draw(canvas);
   }

   public void checkExpired(double gameTime)
   {
      if (active && gameTime > startTime)
      {
         active = false;
      }
   }
}
