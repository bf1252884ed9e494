/*
 * Dresses the avatar as an angel: a colored band with a dark curved edge across the body, a halo,
 * and two mirrored wings. The constructor resolves the halo and wing bitmaps by color code,
 * reusing cached hue-shifted copies, and positions the sprites. Draw paints the sprites behind the
 * body, then the outline, the clipped band and the strokes. The bound getters widen the inherited
 * extents to take in the halo and wings.
 */
package me.pou.appa.c.b.a.angel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;

public class AngelOutfit extends Clothing {
  private Paint fillPaint6;
  private Paint strokePaint5;
  private Path bodyPath;
  private Path curvePath;
  private Sprite halo;
  private Sprite leftWing;
  private Sprite rightWing;

  public AngelOutfit(App app, Avatar avatar, PetState info, int haloColor, int wingColor) {
    super(app, avatar, info);

    // Color code 0 falls back to 18 for both parts, so the lookups below never receive 0.
    if (haloColor == 0) {
      haloColor = 18;
    }

    if (wingColor == 0) {
      wingColor = 18;
    }

    String haloName = BallColors.ballName(haloColor);
    String wingName = BallColors.ballName(wingColor);

    fillPaint6 = new Paint(Paint.ANTI_ALIAS_FLAG);
    int colorr = BallColors.ballColor(haloColor);
    fillPaint6.setColor(colorr);

    strokePaint5 = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint5.setStyle(Paint.Style.STROKE);
    strokePaint5.setColor(0xff111111);
    strokePaint5.setStrokeWidth(3 * scale);

    float radius = Avatar.getHeadRadius() * scale;
    float waist = Avatar.getArmLength() + Avatar.getMargin() + 100;
    waist *= scale;
    float waist_mid = radius * 0.3f;

    // Band from y = 0 to y = radius across ±waist, whose middle top edge sags between -radius and
    // radius; with both control points at 0.3 × radius, the cubic's deepest point at t = 0.5 is
    // 0.225 × radius.
    bodyPath = new Path();
    bodyPath.moveTo(0, radius);
    bodyPath.lineTo(-waist, radius);
    bodyPath.lineTo(-waist, 0);
    bodyPath.lineTo(-radius, 0);
    bodyPath.cubicTo(-radius, waist_mid, radius, waist_mid, radius, 0);
    bodyPath.lineTo(waist, 0);
    bodyPath.lineTo(waist, radius);
    bodyPath.close();

    // The same cubic on its own, stroked later as the dark seam along the band's top edge.
    curvePath = new Path();
    curvePath.moveTo(-radius, 0);
    curvePath.cubicTo(-radius, waist_mid, radius, waist_mid, radius, 0);

    Bitmap wingBitmap;

    // Codes 6, 18 and 19 have their own wing image; any other code reuses a bitmap cached under
    // its name, or else tints the red image by the code's hue angle and saves the result.
    switch (wingColor) {
      case 6:
      case 18:
      case 19:
        wingBitmap = AppUtils.loadImage("outfits/angel/" + wingName + " wing.png");
        break;
      default:
        wingBitmap = App.loadCachedBitmap("outfits/angel/wings", wingName);

        // Tint the red base image and cache it
        if (wingBitmap == null) {
          wingBitmap = AppUtils.loadImage("outfits/angel/red wing.png");
          int angle = BallColors.ballAngle(wingColor);
          wingBitmap = AppUtils.shiftHue(wingBitmap, angle, 1);
          App.saveBitmap(wingBitmap, "outfits/angel/wings", wingName);
        }

        break;
    }

    rightWing = new Sprite(wingBitmap);
    float x = 88 * scale;
    float y = -130 * scale;
    rightWing.snapTo(x, y);
    rightWing.enableFiltering();

    // Mirrored about x = 0: the left wing's x is -rightWing.x - width, so a right wing at 88 with
    // width 60 gives a left wing spanning -148 to -88.
    leftWing = new Sprite(wingBitmap);
    leftWing.setScale(-1, 1);
    leftWing.snapTo(-rightWing.x - leftWing.width, rightWing.y);
    leftWing.enableFiltering();
    Bitmap haloBitmap;

    // The halo follows the same dedicated-image, cache, then tint-and-save order as the wings.
    switch (haloColor) {
      case 6:
      case 18:
      case 19:
        haloBitmap = AppUtils.loadImage("outfits/angel/" + haloName + " halo.png");
        break;
      default:
        haloBitmap = App.loadCachedBitmap("outfits/angel/halos", haloName);

        if (haloBitmap == null) {
          haloBitmap = AppUtils.loadImage("outfits/angel/red halo.png");
          int angle = BallColors.ballAngle(haloColor);
          haloBitmap = AppUtils.shiftHue(haloBitmap, angle, 1);
          App.saveBitmap(haloBitmap, "outfits/angel/halos", haloName);
        }

        break;
    }

    halo = new Sprite(haloBitmap);
    y = -180 * scale;
    halo.setPosition(0, y);
  }

  @Override
    public float getTopEdge() {
    // Taking the minimum makes the halo count toward the outfit's top extent.
    return Math.min(super.getTopEdge(), halo.y);
  }

  @Override
    public void draw(Canvas canvas) {
    canvas.save();
    // Wings and halo shift by only 30% of the figure offset, so they lag behind the body's motion.
    canvas.translate(.3f * figure.offsetX, .3f * figure.offsetY);
    leftWing.drawTransformed(canvas);
    rightWing.drawTransformed(canvas);
    halo.drawTransformed(canvas);
    canvas.restore();
    updatePath(canvas);
    canvas.drawPath(outline, fillPaint);
    canvas.save();
    // Clipping keeps the band, whose sides reach ±waist, inside the body outline.
    canvas.clipPath(outline);
    canvas.drawPath(bodyPath, fillPaint6);
    canvas.drawPath(curvePath, strokePaint5);
    canvas.restore();
    canvas.drawPath(outline, strokePaint);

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
