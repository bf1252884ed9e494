/*
 * Builds a ladybug outfit for a ball colour: a tiled dotted fill for the body, a pair of antennae
 * and a pair of wings, and an oval over the lower body. Each pair is a sprite and its mirror about
 * x = 0. Colours with their own images load them directly; the rest are hue-shifted from the red
 * images and cached by colour name, so the shift runs only on a cache miss. draw layers antennae,
 * wings, body, oval and texture, and the sprite pairs follow only part of the figure offset.
 */
package me.pou.appa.outfit.ladybug;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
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

public class LadybugOutfit extends Clothing
{
	private Sprite wing;
	private Sprite mirroredWing;
	private Sprite antenna;
	private Sprite mirroredAntenna;
	private RectF bounds;
	private Paint ovalPaint;
	private Paint ovalStrokePaint;

	public LadybugOutfit(final App app, final Avatar figure, final PetState pet_state, int ball)
	{
		super(app, figure, pet_state);

		// Ball 0 is handled as ball 6, which has its own images.
		if(ball == 0) ball = 6;

		final String ball_name = BallColors.ballName(ball);

		Bitmap dots;
		switch(ball)
		{
			case 6:
			case 18:
			case 19:
			case 20:
				dots = AppUtils.loadImage("outfits/ladybug/" + ball_name + " dots.png");
				break;
			default:
				// other colours are hue-shifted from the red texture and cached
				dots = App.loadCachedBitmap("outfits/ladybug/dots", ball_name);
				if(dots == null)
				{
					dots = AppUtils.loadImage("outfits/ladybug/red dots.png");
					dots = AppUtils.shiftHue(dots, BallColors.ballAngle(ball), 1);
					App.saveBitmap(dots, "outfits/ladybug/dots", ball_name);
				}
		}

		final BitmapShader shader = new BitmapShader(dots, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		final Matrix matrix = new Matrix();
		// Shifts the tiled dots up by 20 * scale relative to the canvas origin.
		matrix.setTranslate(0, -20 * scale);
		shader.setLocalMatrix(matrix);
		// The shader replaces the inherited fill's colour, so the body outline is filled with the
		// repeating dots.
		fillPaint.setShader(shader);

		final float w = 2.3f * Avatar.getHandOffset() * scale;
		final float h = 1.1f * Avatar.getFootOffset() * scale;
		final float y = -Avatar.getHipOffset() * scale;
		bounds = new RectF(-w, y - h, w, y + h);

		ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ovalStrokePaint.setStyle(Paint.Style.STROKE);
		ovalStrokePaint.setStrokeWidth(2 * scale);
		ovalStrokePaint.setColor(0xFF111111);

		Bitmap antenna_bitmap;
		switch(ball)
		{
			case 6:
			case 18:
			case 19:
			case 20:
				antenna_bitmap = AppUtils.loadImage("outfits/ladybug/" + ball_name + " antenna.png");
				break;
			default:
				antenna_bitmap = App.loadCachedBitmap("outfits/ladybug/antenna", ball_name);
				if(antenna_bitmap == null)
				{
					antenna_bitmap = AppUtils.loadImage("outfits/ladybug/red antenna.png");
					antenna_bitmap = AppUtils.shiftHue(antenna_bitmap, BallColors.ballAngle(ball), 1);
					App.saveBitmap(antenna_bitmap, "outfits/ladybug/antenna", ball_name);
				}
		}

		antenna = new Sprite(antenna_bitmap);
		antenna.snapTo(40 * scale, -195 * scale);
		antenna.enableFiltering();

		mirroredAntenna = new Sprite(antenna_bitmap);
		mirroredAntenna.setScale(-1, 1);
		// Mirrored at the same height as the original antenna, which lets getTopEdge check only
		// this copy's y.
		mirroredAntenna.snapTo(-antenna.x - mirroredAntenna.width, antenna.y);
		mirroredAntenna.enableFiltering();

		final Bitmap wing_bitmap = AppUtils.loadImage("outfits/ladybug/wing.png");

		wing = new Sprite(wing_bitmap);
		wing.snapTo(85 * scale, -95 * scale);
		wing.enableFiltering();

		mirroredWing = new Sprite(wing_bitmap);
		mirroredWing.setScale(-1, 1);
		mirroredWing.snapTo(-wing.x - mirroredWing.width, wing.y);
		mirroredWing.enableFiltering();
	}

	@Override
	public float getTopEdge()
	{
		return Math.min(super.getTopEdge(), mirroredAntenna.y);
	}

	@Override
	public float getLowerLeft()
	{
		// The mirrored wing is the leftmost sprite and the right wing's far edge is the rightmost,
		// so each one widens the base bounds on its side.
		return Math.min(super.getLowerLeft(), mirroredWing.x);
	}

	@Override
	public float getLowerRight()
	{
		return Math.max(super.getLowerRight(), wing.x + wing.width);
	}

	@Override
	public void setFillColor(int color)
	{
		// Later colour changes reach only the oval, because the base fill paint, which holds the
		// dotted shader, is left untouched.
		ovalPaint.setColor(color);
	}

	@Override
	public void draw(Canvas c)
	{
		c.save();
		c.translate(figure.offsetX * 0.4f, figure.offsetY * 0.4f);
		mirroredAntenna.drawTransformed(c);
		antenna.drawTransformed(c);
		c.restore();

		c.save();
		// Wings follow 30% of the figure offset, less than the antennae's 40%, so each layer gets
		// its own parallax.
		c.translate(figure.offsetX * 0.3f, figure.offsetY * 0.3f);
		mirroredWing.drawTransformed(c);
		wing.drawTransformed(c);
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
