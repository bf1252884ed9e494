/*
 * Wraps the body in a tiled patch texture and adds a ribbon sprite above it and a stroked oval
 * over the lower body, all coloured per ball. Balls 6 and 18 load their own images. Other balls
 * hue-shift the red images and cache the results under the ball number. draw places the ribbon
 * behind the body with 30% parallax, then draws the body, the oval and the texture.
 */
package me.pou.appa.outfit.mummy;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;

public class MummyOutfit extends Clothing
{
	private Sprite ribbon;
	private RectF bounds;
	private Paint ovalPaint;
	private Paint ovalStrokePaint;

	public MummyOutfit(final App app, final Avatar figure, final PetState pet_state, int ball)
	{
		super(app, figure, pet_state);

		app.getAssets();

		final float w = 2.3f * Avatar.getHandOffset() * scale;
		final float h = 0.9f * Avatar.getFootOffset() * scale;
		final float y = -Avatar.getHipOffset() * scale;
		// Oval centred at hip height, reaching 2.3 hand offsets to each side and 0.9 foot offsets
		// above and below.
		bounds = new RectF(-w, y - h, w, y + h);

		ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ovalStrokePaint.setStyle(Paint.Style.STROKE);
		ovalStrokePaint.setStrokeWidth(2 * scale);
		ovalStrokePaint.setColor(0xFF111111);

		Bitmap patch_bitmap;

		switch(ball)
		{
			case 6:
			case 18:
				patch_bitmap = AppUtils.loadImage("outfits/mummy/patch/" + BallColors.ballName(ball) + ".png");
				break;
			default:
				patch_bitmap = App.loadCachedBitmap("outfits/mummy/patch/", "" + ball);

				if(patch_bitmap == null)
				{
					patch_bitmap = AppUtils.loadImage("outfits/mummy/patch/red.png");
					patch_bitmap = AppUtils.shiftHue(patch_bitmap, BallColors.ballAngle(ball), 1);

					// Only a successful hue shift is cached, so a failed load is tried again the
					// next time the outfit is built.
					if(patch_bitmap != null)
						App.saveBitmap(patch_bitmap, "outfits/mummy/patch/", "" + ball);
				}
		}

		// With no patch bitmap, the inherited fill paint keeps whatever it already had.
		if(patch_bitmap != null)
			fillPaint.setShader(new BitmapShader(patch_bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

		Bitmap ribbon_bitmap;

		switch(ball)
		{
			case 6:
			case 18:
				ribbon_bitmap = AppUtils.loadImage("outfits/mummy/ribbon/" + BallColors.ballName(ball) + ".png");
				break;
			default:
				ribbon_bitmap = App.loadCachedBitmap("outfits/mummy/ribbon/", "" + ball);

				if(ribbon_bitmap == null)
				{
					ribbon_bitmap = AppUtils.loadImage("outfits/mummy/ribbon/red.png");
					ribbon_bitmap = AppUtils.shiftHue(ribbon_bitmap, BallColors.ballAngle(ball), 1);

					if(ribbon_bitmap != null)
						App.saveBitmap(ribbon_bitmap, "outfits/mummy/ribbon/", "" + ball);
				}
		}

		ribbon = new Sprite(ribbon_bitmap);

		ribbon.snapTo(75 * scale, -150 * scale);
		ribbon.enableFiltering();
	}

	@Override
	public float getTopEdge()
	{
		// The ribbon sits above the body, so its y can raise the top edge reported for the outfit.
		return Math.min(super.getTopEdge(), ribbon.y);
	}

	@Override
	public void setFillColor(int color)
	{
		// Colour changes reach only the oval; the body's fill paint is left as it is.
		ovalPaint.setColor(color);
	}

	@Override
	public void draw(Canvas c)
	{
		c.save();
		c.translate(figure.offsetX * 0.3f, figure.offsetY * 0.3f);
		ribbon.drawTransformed(c);
		c.restore();

		updatePath(c);
		c.drawPath(outline, fillPaint);
		c.drawPath(outline, strokePaint);

		c.save();
		c.translate(figure.offsetX, figure.offsetY);
		c.drawOval(bounds, ovalPaint);
		c.drawOval(bounds, ovalStrokePaint);
		c.restore();

		if(alpha > 0)
			c.drawPath(outline, texturePaint);
	}
}
