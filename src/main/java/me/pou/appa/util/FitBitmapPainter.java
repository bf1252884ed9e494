/*
 * Draws its bitmap through a filtering Sprite after scaling the canvas by the given factor.
 * fitBitmap passes it to renderBitmap so the image fills a canvas sized to the fitted dimensions.
 */
package me.pou.appa.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

class FitBitmapPainter implements CanvasListener {    
        
        private final float scale;
        
        private final Bitmap bitmap;
        
        FitBitmapPainter(float scale, Bitmap bitmap) {
            this.scale = scale;
            this.bitmap = bitmap;
        }
                
        @Override
        public void draw(Canvas canvas) {
            canvas.scale(scale, scale);
            new Sprite(bitmap).enableFiltering().drawTransformed(canvas);
        }
        
}
