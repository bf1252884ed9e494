/*
 * Draws a caller-coloured outfit with one bitmap shown twice above the body, once plain and once
 * mirrored. draw paints back to front: both sprites with partial parallax, the inherited outline
 * fill and stroke, a shrunken tinted copy of the outline, a stroked oval, then the texture when
 * alpha is positive. The edge getters widen the base bounds to cover the sprites.
 */
package me.pou.appa.outfit.custom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.graphics.Sprite;

public class CustomOutfit extends Clothing
{
	private Sprite sprite;
	private Sprite mirroredSprite;
	private RectF bounds;
	private Paint ovalPaint;
	private Paint ovalStrokePaint;
	private Paint tintPaint;
	private float offset;

	public CustomOutfit(final App app, final Avatar figure, final PetState pet_state, final int fill_color, final int tint_color, final Bitmap b)
	{
		super(app, figure, pet_state);

		super.setFillColor(fill_color);

		final float w = 2.3f * Avatar.getHandOffset() * scale;
		final float h = 1.1f * Avatar.getFootOffset() * scale;
		final float y = -Avatar.getHipOffset() * scale;
		bounds = new RectF(-w, y - h, w, y + h);

		ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ovalStrokePaint.setStyle(Paint.Style.STROKE);
		ovalStrokePaint.setStrokeWidth(2 * scale);
		ovalStrokePaint.setColor(0xFF111111);

		tintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tintPaint.setColor(tint_color);

		offset = 50 * scale;

		final float y2 = -175 * scale;
		sprite = new Sprite(b);
		sprite.snapTo(70 * scale, y2);
		sprite.enableFiltering();

		mirroredSprite = new Sprite(b);
		mirroredSprite.setScale(-1, 1);
		// Flipped copy placed so it mirrors the original about x = 0: with the original at 70 *
		// scale and width W, it starts at -70 * scale - W.
		mirroredSprite.snapTo(-sprite.x - mirroredSprite.width, y2);
		mirroredSprite.enableFiltering();
	}

	@Override
	public float getTopEdge()
	{
		return Math.min(super.getTopEdge(), mirroredSprite.y);
	}

	@Override
	public float getLowerLeft()
	{
		return Math.min(super.getLowerLeft(), mirroredSprite.x);
	}

	@Override
	public float getLowerRight()
	{
		return Math.max(super.getLowerRight(), sprite.x + sprite.width);
	}

	@Override
	public void setFillColor(int color)
	{
		ovalPaint.setColor(color);
	}

	@Override
	public void draw(Canvas c)
	{
		c.save();
		// The sprites move by only 40% of the figure offset, so they lag behind the body.
		c.translate(figure.offsetX * 0.4f, figure.offsetY * 0.4f);
		mirroredSprite.drawTransformed(c);
		sprite.drawTransformed(c);
		c.restore();

		updatePath(c);
		c.drawPath(outline, fillPaint);
		c.drawPath(outline, strokePaint);

		c.save();
		c.scale(0.75f, 0.6f);
		// The offset is applied after scaling, so the tinted outline moves down by 0.6 * 50 *
		// scale = 30 * scale in canvas units.
		c.translate(0, offset);
		c.drawPath(outline, tintPaint);
		c.restore();

		c.save();
		c.translate(figure.offsetX, figure.offsetY);
		c.drawOval(bounds, ovalPaint);
		c.drawOval(bounds, ovalStrokePaint);
		c.restore();

		if(alpha > 0)
			c.drawPath(outline, texturePaint);
	}
}
