/*
 * Draws swim shorts as one pre-rendered bitmap per color code. The constructor either loads that
 * bitmap from the cache, or paints the textured band, its top seam and the laces into a new bitmap
 * and saves it. Draw clips the bitmap to the body outline and centers it on x = 0 through offsetX.
 */
package me.pou.appa.c.b.a.swimshorts;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;

public class SwimShorts extends Clothing {
  private Bitmap bitmap;
  private float offsetX;
  private Paint bitmapPaint;

  public SwimShorts(App app, Avatar avatar, PetState info, int outfitColor) {
    super(app, avatar, info);
    // The cache key is the raw color code; unlike the other outfits, 0 is not remapped here.
    String name = outfitColor + "";
    Bitmap bmap = App.loadCachedBitmap("outfits/swimshorts", name);

    if (bmap != null) {
      bitmap= bmap;
    }
    else {
      // Render the shorts once and cache the result
      float radius = Avatar.getHeadRadius() * scale;
      float hspan = Avatar.getArmLength() + Avatar.getMargin();
      hspan *= scale;
      float hipspan = 15 * scale;
      float dipspan = radius * .37f;
      float lacespan = radius * .211f;

      float cx = radius * .8f;
      float cy = 0.9f * lacespan;

      // Band from y = 0 to y = radius across ±hspan with a V-shaped top: curves run from ±radius
      // to hip points at ±hipspan, 0.211 × radius + 2 × scale down, and meet at a center dip of
      // 0.37 × radius.
      Path outerPath = new Path();
      outerPath.moveTo(0, radius);
      outerPath.lineTo(-hspan, radius);
      outerPath.lineTo(-hspan, 0);
      outerPath.lineTo(-radius, 0);
      outerPath.quadTo(-cx, cy, -hipspan, lacespan + 2 * scale);
      outerPath.lineTo(0, dipspan);
      outerPath.lineTo(hipspan, lacespan + 2 * scale);
      outerPath.quadTo(cx, cy, radius, 0);
      outerPath.lineTo(hspan, 0);
      outerPath.lineTo(hspan, radius);
      outerPath.close();

      Paint juicy = new Paint(Paint.ANTI_ALIAS_FLAG);
      Bitmap texture_bitmap;
      // Five codes have their own texture; any other code hue-shifts the red texture, and only the
      // finished shorts bitmap is cached.
      switch (outfitColor) {
        case 1:
        case 2:
        case 6:
        case 18:
        case 19:
          texture_bitmap = AppUtils.loadImage("outfits/swimshorts/" + BallColors.ballName(outfitColor) + ".png");
          break;
        default:
          texture_bitmap = AppUtils.loadImage("outfits/swimshorts/red.png");
          texture_bitmap = AppUtils.shiftHue(texture_bitmap, BallColors.ballAngle(outfitColor), 1);
          break;
      }
      // Without a texture, the band is filled with the paint's plain color instead of a tiled
      // shader.
      if (texture_bitmap != null) {
        juicy.setShader(new BitmapShader(texture_bitmap,
          Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
      }

      // Traces the band's top edge; after the 1 × scale shift below, its hip points land 1 × scale
      // above the band's and its ends 1 × scale below.
      Path innerPath = new Path();
      innerPath.moveTo(-radius, 0);
      innerPath.quadTo(-cx, cy, -hipspan, lacespan);
      innerPath.lineTo(0, dipspan);
      innerPath.lineTo(hipspan, lacespan);
      innerPath.quadTo(cx, cy, radius, 0);

      Paint black = new Paint(Paint.ANTI_ALIAS_FLAG);
      black.setColor(0xFF000000);
      black.setStyle(Paint.Style.STROKE);
      black.setStrokeWidth(2 * scale);
      black.setStrokeCap(Paint.Cap.SQUARE);

      float w = 2 * hspan;
      float h = 151 * App.scale;
      // The bitmap is 2 × hspan wide, so after the w / 2 translation x = 0 falls at its center.
      bitmap = Bitmap.createBitmap((int) w, (int) h, Bitmap.Config.ARGB_8888);
      Canvas gcan = new Canvas(bitmap);
      gcan.translate(w / 2, 0);
      gcan.drawPath(outerPath, juicy);
      gcan.translate(0, 1 * scale);
      gcan.drawPath(innerPath, black);

      // Translations accumulate, so the laces are placed relative to (w / 2 - 45 × scale, 1 ×
      // scale + 40 × App.scale) in bitmap pixels.
      gcan.translate(-45 * scale, 40 * App.scale);
      Bitmap rawlaces = AppUtils.loadImage("outfits/swimshorts/laces.png");
      Sprite laces = new Sprite(rawlaces);
      laces.drawTransformed(gcan);

      App.saveBitmap(bitmap, "outfits/swimshorts", name);
    }

    // The width is halved as an integer, so a 301-pixel bitmap gives offsetX = -150.
    offsetX = -bitmap.getWidth() / 2;
    bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  @Override
  public void draw(Canvas canvas) {
    updatePath(canvas);
    canvas.drawPath(outline, fillPaint);
    canvas.save();
    // The clip keeps the rectangular bitmap inside the outline; the bitmap is drawn at y = 0 with
    // no figure offset.
    canvas.clipPath(outline);
    canvas.drawBitmap(bitmap, offsetX, 0, bitmapPaint);
    canvas.restore();
    canvas.drawPath(outline, strokePaint);
    if (alpha > 0) {
      canvas.drawPath(outline, texturePaint);
    }
  }
}
