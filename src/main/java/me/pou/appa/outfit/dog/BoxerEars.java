/*
 * Draws a dog costume: two ears from one style-chosen bitmap, the body outline with a pale shadow
 * shape, and a large oval on top. The body takes the fill and stroke passed in. Later setFillColor
 * calls recolor only the oval.
 */
package me.pou.appa.outfit.dog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

public class BoxerEars extends Clothing {

	private Sprite ear, mirroredEar;

	private Paint fillPaint15, strokePaint14;
	private Paint shadowPaint;
	private float offsetY;
	private RectF bounds;

	public BoxerEars(App app, Avatar figure, PetState player, int fill, int stroke, String earStyle) {
		super(app, figure, player);
		// This calls the superclass directly because the override below would touch fillPaint15,
		// which is still null at this point.
		super.setFillColor(fill);
		strokePaint.setColor(stroke);

		float x = Avatar.getHandOffset() * 2.3f * scale;
		float y = Avatar.getFootOffset() * 1.1f * scale;
		float yTop = -Avatar.getHipOffset() * scale;
		// The oval is centred on (0, yTop), with half-width x and half-height y.
		bounds = new RectF(-x, yTop - y, x, yTop + y);

		fillPaint15 = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint14 = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint14.setStyle(Paint.Style.STROKE);
		strokePaint14.setStrokeWidth(2 * scale);
		strokePaint14.setColor(stroke);

		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadowPaint.setColor(0xFFE3E3E3);

		offsetY = 70 * scale;

		Bitmap image = AppUtils.loadImage("outfits/dog/boxer/" + earStyle + " ear.png");

		float earY = -235 * scale;
		ear = new Sprite(image);
		ear.snapTo(30 * scale, earY);
		ear.enableFiltering();

		mirroredEar = new Sprite(image);
		mirroredEar.setScale(-1, 1);
		// This mirrors the ear's span across x = 0. With scale 1 and a 40-wide image, the ear
		// covers 30..70 and this copy covers -70..-30.
		mirroredEar.snapTo(-ear.x - mirroredEar.width, earY);
		mirroredEar.enableFiltering();

	}

	@Override
	public float getTopEdge() {
		// Both ears use earY, so either y gives the same top. The smaller y is the higher point.
		return Math.min(super.getTopEdge(), mirroredEar.y);
	}

	@Override
	public void setFillColor(int color) {
		// The oval's paint is separate from the body's fillPaint, so the body keeps its
		// constructor color.
		fillPaint15.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();

		// The ears move only 30% and 40% of the figure's offset, so they lag behind the oval. They
		// are drawn first so the body covers their bases.
		canvas.translate(figure.offsetX * 0.3f, figure.offsetY * 0.4f);
		mirroredEar.drawTransformed(canvas);
		ear.drawTransformed(canvas);
		canvas.restore();

		updatePath(canvas);

		canvas.drawPath(outline, fillPaint);
		canvas.drawPath(outline, strokePaint);

		canvas.save();
		canvas.scale(0.75f, 0.6f);
		// The translate runs after the scale, so it is in scaled units: 70·scale·0.6 moves the
		// shadow down 42·scale on screen.
		canvas.translate(0, offsetY);
		canvas.drawPath(outline, shadowPaint);
		canvas.restore();

		canvas.save();

		canvas.translate(figure.offsetX, figure.offsetY);

		canvas.drawOval(bounds, fillPaint15);
		canvas.drawOval(bounds, strokePaint14);

		canvas.restore();

		// The texture is laid over the outline only while alpha is positive.
		if (alpha > 0) {
			canvas.drawPath(outline, texturePaint);
		}

	}

}
