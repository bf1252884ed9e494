/*
 * Fills a width by height rectangle at offsetX, offsetY with a repeating bitmap, or with a solid
 * color when no bitmap is set. In scrolling mode the shader is rebuilt on each setOffsetX,
 * shifting the pattern by the offset modulo the tile width. Otherwise it is built once in
 * setBitmap.
 */
package me.pou.appa.game;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

public class TiledBackground {
    private Paint paint;
    public float offsetX;
    public float offsetY;
    /**
     * height comes from the bitmap, but width is never set here; it starts at 0, and a zero-width
     * rectangle draws nothing.
     */
    public float height;
    public float width;
    private float tileWidth;
    private boolean scrollWithOffset;
    private Bitmap bitmap;

    public TiledBackground(Bitmap bitmap, boolean scrollWithOffset) {
        this.scrollWithOffset = scrollWithOffset;
        this.paint = new Paint();
        setBitmap(bitmap);
    }

    private void updateShader() {
        if (this.bitmap != null) {
            BitmapShader shader = new BitmapShader(this.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            if (this.scrollWithOffset) {
                Matrix matrix = new Matrix();
                // Example: offset 250 with 100 wide tiles gives -250 % 100 = -50, a 50 pixel shift
                // of the pattern.
                matrix.setTranslate(-this.offsetX % this.tileWidth, 0.0f);
                shader.setLocalMatrix(matrix);
            }
            this.paint.setShader(shader);
            return;
        }
        // The solid color is used only when no bitmap is set, which leaves the paint without a new
        // shader.
        this.paint.setColor(-11264);
    }

    public void setOffsetX(float offset) {
        this.offsetX = offset;
        if (this.scrollWithOffset) {
            updateShader();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            this.tileWidth = (float) bitmap.getWidth();
            this.height = (float) bitmap.getHeight();
            // In scrolling mode the shader is not built here, so the paint keeps its previous
            // shader or color until setOffsetX is called.
            if (!this.scrollWithOffset) {
                updateShader();
            }
        }
    }

    public void draw(Canvas canvas) {
        // save and restore keep the offset translation from leaking into later drawing on the same
        // canvas.
        canvas.save();
        canvas.translate(this.offsetX, this.offsetY);
        canvas.drawRect(0.0f, 0.0f, this.width, this.height, this.paint);
        canvas.restore();
    }
}
