/*
 * Draw callback that builds a basketball picture: it draws an already-tinted first layer, then
 * loads and draws layer 2 on top. Ball.getImage passes the set folder as row and the flag color as
 * column.
 */
package me.pou.appa.balls;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.CanvasListener;

class BallPainter implements CanvasListener
{
    private final Bitmap bitmap;
    private final int row;
    private final Ball ball;
    private final int column;
    
    BallPainter(final Ball ball, final Bitmap bitmap, final int row, final int column) {
        super();
        this.ball = ball;
        this.bitmap = bitmap;
        this.row = row;
        this.column = column;
    }
    
    @Override
    public void draw(final Canvas canvas) {
        final Sprite sprite = new Sprite(this.bitmap);
        sprite.drawTransformed(canvas);
        // Layer 2 comes from Ball.loadBitmap, so it is tinted with the column color and cached
        // like layer 1.
        final Sprite sprite2 = new Sprite(this.ball.loadBitmap(2, this.row, this.column));
        sprite2.drawTransformed(canvas);
    }
}
