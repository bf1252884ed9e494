/*
 * Dresses the avatar as a bat: the body takes the chosen color, an outlined oval is drawn over it,
 * and mirrored ears and wings sit behind it. The constructor resolves the ear and wing bitmaps
 * through the same dedicated-image, cache, or tint-and-save path. Draw layers the ears and wings
 * at partial figure offsets, then the body, then the oval at the full offset.
 */
package me.pou.appa.c.b.a.bat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;

public class BatOutfit extends Clothing {
  private RectF head;
  private Paint fillPaint7;
  private Paint strokePaint6;
  private Sprite rightEar;
  private Sprite leftEar;
  private Sprite leftWing;
  private Sprite rightWing;

  @Override
  public float getTopEdge() {
    // Both ears share the same y, so the right ear alone sets the top extent.
    return Math.min(super.getTopEdge(), rightEar.y);
  }

  public BatOutfit(App app, Avatar avatar, PetState info, int color) {
    super(app, avatar, info);

    // Color code 0 falls back to 1.
    if (color == 0) {
      color = 1;
    }

    String name = BallColors.ballName(color);
    Bitmap earBitmap;
    // Calls the base setFillColor explicitly, because this class's override only recolors the oval
    // paint.
    super.setFillColor(BallColors.ballColor(color));

    // The oval is centered at (0, -hip offset × scale), with a half-width of 2.3 × hand offset and
    // a half-height of 1.1 × foot offset, all scaled.
    float xx = 2.3f * Avatar.getHandOffset() * scale;
    float yy = 1.1f * Avatar.getFootOffset() * scale;
    float oy = -Avatar.getHipOffset() * scale;
    head = new RectF(-xx, - yy + oy, xx, yy + oy);
    fillPaint7 = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint6 = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint6.setStyle(Paint.Style.STROKE);
    strokePaint6.setStrokeWidth(2 * scale);
    strokePaint6.setColor(0xff111111);

    // Six codes have dedicated ear images; any other code reuses a cached tinted bitmap, or else
    // builds one from the red ear using the code's hue angle and saves it.
    switch (color) {
      case 1:
      case 2:
      case 6:
      case 18:
      case 19:
      case 20:
        earBitmap = AppUtils.loadImage("outfits/bat/" + name + " ear.png");
        break;
      default:
        earBitmap = App.loadCachedBitmap("outfits/bat/ears", name);

        // Tint the red base image and cache it
        if (earBitmap == null) {
          earBitmap = AppUtils.loadImage("outfits/bat/red ear.png");
          int angle = BallColors.ballAngle(color);
          earBitmap = AppUtils.shiftHue(earBitmap, angle, 1);
          App.saveBitmap(earBitmap, "outfits/bat/ears", name);
        }

        break;
    }

    float y = -155 * scale;
    rightEar = new Sprite(earBitmap);
    rightEar.snapTo(44 * scale, y);
    rightEar.enableFiltering();
    leftEar = new Sprite(earBitmap);
    leftEar.setScale(-1, 1);
    // The flipped left ear sits at -rightEar.x - width, which makes it symmetric with the right
    // ear about x = 0.
    leftEar.snapTo(-rightEar.x - leftEar.width, rightEar.y);
    leftEar.enableFiltering();
    Bitmap wingBitmap;

    switch (color) {
      case 1:
      case 2:
      case 6:
      case 18:
      case 19:
      case 20:
        wingBitmap = AppUtils.loadImage("outfits/bat/" + name + " wing.png");
        break;
      default:
        wingBitmap = App.loadCachedBitmap("outfits/bat/wings", name);

        if (wingBitmap == null) {
          wingBitmap = AppUtils.loadImage("outfits/bat/red wing.png");
          int angle = BallColors.ballAngle(color);
          wingBitmap = AppUtils.shiftHue(wingBitmap, angle, 1);
          App.saveBitmap(wingBitmap, "outfits/bat/wings", name);
        }

        break;
    }

    y = -140 * scale;
    rightWing = new Sprite(wingBitmap);
    rightWing.snapTo(105 * scale, y);
    rightWing.enableFiltering();
    leftWing = new Sprite(wingBitmap);
    leftWing.setScale(-1, 1);
    leftWing.snapTo(-rightWing.x - leftWing.width, rightWing.y);
    leftWing.enableFiltering();
  }

  @Override
    public void setFillColor(int color) {
    fillPaint7.setColor(color);
  }

  @Override
    public void draw(Canvas canvas) {
    canvas.save();
    // Ears follow half of the horizontal and 40% of the vertical figure offset, and wings follow
    // 30% of both, so each moves less than the oval.
    canvas.translate(.5f * figure.offsetX, .4f * figure.offsetY);
    leftEar.drawTransformed(canvas);
    rightEar.drawTransformed(canvas);
    canvas.restore();
    canvas.save();
    canvas.translate(.3f * figure.offsetX, .3f * figure.offsetY);
    leftWing.drawTransformed(canvas);
    rightWing.drawTransformed(canvas);
    canvas.restore();
    updatePath(canvas);
    canvas.drawPath(outline, fillPaint);
    canvas.drawPath(outline, strokePaint);
    canvas.save();
    // The oval takes the full figure offset and is drawn after the body, so it sits on top; the
    // texture pass below covers only the outline.
    canvas.translate(figure.offsetX, figure.offsetY);
    canvas.drawOval(head, fillPaint7);
    canvas.drawOval(head, strokePaint6);
    canvas.restore();

    if (alpha > 0) {
      canvas.drawPath(outline, texturePaint);
    }
  }

  @Override
    public float getLowerLeft() {
    return Math.min(super.getLowerLeft(), leftWing.x);
  }

  @Override
    public float getLowerRight() {
    return Math.max(super.getLowerRight(), rightWing.x + rightWing.width);
  }
}
