/*
 * Dresses the avatar as a tiger, using images chosen by the given variant name. A tiled stripe
 * shader fills the body, a shrunken white copy of the outline lies over it, and ears, a tail and
 * an outlined oval are added. Draw puts the ears and tail behind the body, then paints the
 * stripes, the white patch and the oval.
 */
package me.pou.appa.c.b.a.tiger;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

public class TigerOutfit extends Clothing {
  private Paint stripePaint;
  private float stripeOffset;
  private RectF eyeOval;
  private Paint fillPaint5;
  private Paint outlinePaint;
  private Sprite leftEar;
  private Sprite rightEar;
  private Sprite tail;

  public TigerOutfit(App app, Avatar avatar, PetState info, String name) {
    super(app, avatar, info);
    
    Bitmap bitmap = AppUtils.loadImage("outfits/tiger/" + name + " stripes.png");
    // The stripe image goes on the inherited fill paint, so the outline is filled with the
    // repeating pattern.
    fillPaint.setShader(new BitmapShader(bitmap,
        Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

    stripePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    stripePaint.setColor(Color.WHITE);

    // Applied after the 0.75 × 0.6 scale in draw, this moves the patch down by 0.6 × 70 = 42 ×
    // scale on screen.
    stripeOffset = 70 * scale;

    float xx = 2.3f * Avatar.getHandOffset() * scale;
    float yy = 1.1f * Avatar.getFootOffset() * scale;
    float oy = -Avatar.getHipOffset() * scale;
    // Centered at (0, -hip offset × scale), with a half-width of 2.3 × hand offset and a
    // half-height of 1.1 × foot offset.
    eyeOval = new RectF(-xx, - yy + oy, xx, yy + oy);
    fillPaint5 = new Paint(Paint.ANTI_ALIAS_FLAG);
    outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    outlinePaint.setStyle(Paint.Style.STROKE);
    outlinePaint.setStrokeWidth(2 * scale);
    outlinePaint.setColor(0xff111111);

    Bitmap earBitmap = AppUtils.loadImage("outfits/tiger/" + name + " ear.png");
    float y = -145 * scale;

    rightEar = new Sprite(earBitmap);
    rightEar.snapTo(50 * scale, y);
    rightEar.enableFiltering();

    // Mirrored copy of the right ear
    leftEar = new Sprite(earBitmap);
    leftEar.setScale(-1, 1);
    // Placing the flipped ear at -rightEar.x - width makes it symmetric about x = 0.
    leftEar.snapTo(-rightEar.x - leftEar.width, y);
    leftEar.enableFiltering();

    Bitmap tailBitmap = AppUtils.loadImage("outfits/tiger/" + name + " tail.png");

    tail = new Sprite(tailBitmap);
    // The tail gets no figure offset in draw, and its right edge widens getLowerRight.
    tail.snapTo(135 * scale, -65 * scale);
  }

  @Override
    public void setFillColor(int color) {
    fillPaint5.setColor(color);
  }

  @Override
    public void draw(Canvas canvas) {
    canvas.save();
    // Ears follow 30% of the horizontal and 40% of the vertical figure offset.
    canvas.translate(0.3f * figure.offsetX, 0.4f * figure.offsetY);
    leftEar.drawTransformed(canvas);
    rightEar.drawTransformed(canvas);
    canvas.restore();
    tail.drawTransformed(canvas);
    updatePath(canvas);
    canvas.drawPath(outline, fillPaint);
    canvas.drawPath(outline, strokePaint);
    canvas.save();
    // The outline is shrunk to 75% of its width and 60% of its height and shifted down, leaving a
    // white inner patch over the stripes.
    canvas.scale(.75f, .6f);
    canvas.translate(0, stripeOffset);
    canvas.drawPath(outline, stripePaint);
    canvas.restore();

    canvas.save();
    canvas.translate(figure.offsetX, figure.offsetY);
    canvas.drawOval(eyeOval, fillPaint5);
    canvas.drawOval(eyeOval, outlinePaint);
    canvas.restore();


        if (alpha > 0) {
      canvas.drawPath(outline, texturePaint);
    }
  }

  @Override
    public float getLowerRight() {
    return Math.max(super.getLowerRight(), tail.x + tail.width);
  }
}
