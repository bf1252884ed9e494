/*
 * Canvas drawer that paints the tinted door bitmap, then draws that style's overlayer image over
 * it.
 */
package me.pou.appa.house.doors;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

class DoorOverlay implements CanvasListener {
   private final Bitmap bitmap;
   private final int type;

   DoorOverlay(Bitmap bitmap, int type) {
      this.bitmap = bitmap;
      this.type = type;
   }

   @Override
   public void draw(Canvas canvas) {
      (new Sprite(this.bitmap)).drawTransformed(canvas);
      // The overlay is reloaded from the style folder on every draw call.
      Sprite overlay = new Sprite(AppUtils.loadImage("house/doors/" + this.type + "/overlayer.png"));
      overlay.drawTransformed(canvas);
   }
}
