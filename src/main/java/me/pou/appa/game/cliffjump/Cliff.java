/*
 * A ground block for the cliff game: callers set its public position and size, and draw fills that
 * rectangle with the shared paint after moving the canvas origin to its top-left corner.
 */
package me.pou.appa.game.cliffjump;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Cliff
{
    public float left, top, width, height;
    private Paint paint;
    
    public Cliff(Paint groundTile)
    {
        paint = groundTile; 
    }
    
    public void draw(Canvas canvas)
    {
        canvas.save();
        canvas.translate(left, top);
        
        canvas.drawRect(0, 0, width, height, paint);
        
        canvas.restore();
    }
}
