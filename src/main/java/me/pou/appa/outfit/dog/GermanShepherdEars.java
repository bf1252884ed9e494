/*
 * Draws a German Shepherd costume in fixed tan and brown. One ear bitmap is drawn twice, once
 * flipped. The body outline gets a pale scaled shadow, and a full-offset oval is drawn over the
 * body. The ears are drawn before the body so it hides their bases, and later setFillColor calls
 * reach only the oval.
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

public class GermanShepherdEars extends Clothing {

	private Sprite ear, mirroredEar;

	private Paint fillPaint17, strokePaint16;
	private float offsetY;
	private Paint shadowPaint;
	private RectF bounds;

	public GermanShepherdEars(App app, Avatar figure, PetState player) {
		super(app, figure, player);
		// Going through super sets the body's fillPaint. The override would dereference
		// fillPaint17 before it is created.
		super.setFillColor(0xFFC99B67);
		strokePaint.setColor(0xFF795935);

		float x = Avatar.getHandOffset() * 2.3f * scale;
		float y = Avatar.getFootOffset() * 1.1f * scale;
		float yTop = -Avatar.getHipOffset() * scale;
		bounds = new RectF(-x, yTop - y, x, yTop + y);

		fillPaint17 = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint16 = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint16.setStyle(Paint.Style.STROKE);
		strokePaint16.setStrokeWidth(2 * scale);
		strokePaint16.setColor(0xFF795935);

		shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadowPaint.setColor(0xFFE3E3E3);

		offsetY = 70 * scale;

		Bitmap image = AppUtils.loadImage("outfits/dog/german shepherd/ear.png");

		float earY = -230 * scale;
		ear = new Sprite(image);
		ear.snapTo(10 * scale, earY);
		ear.enableFiltering();

		mirroredEar = new Sprite(image);
		mirroredEar.setScale(-1, 1);
		// The flipped copy sits at -ear.x - width. With scale 1 and a 50-wide image the ear spans
		// 10..60 and the copy -60..-10.
		mirroredEar.snapTo(-ear.x - mirroredEar.width, earY);
		mirroredEar.enableFiltering();

	}

	@Override
	public float getTopEdge() {
		// The top edge extends upward when the ears' shared y lies above the body's own top.
		return Math.min(super.getTopEdge(), mirroredEar.y);
	}

	@Override
	public void setFillColor(int color) {
		fillPaint17.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();

		// These fractions, 0.3 and 0.4, are smaller than the oval's full shift, so the ears trail
		// the face as the figure moves.
		canvas.translate(figure.offsetX * 0.3f, figure.offsetY * 0.4f);
		mirroredEar.drawTransformed(canvas);
		ear.drawTransformed(canvas);
		canvas.restore();

		updatePath(canvas);

		canvas.drawPath(outline, fillPaint);
		canvas.drawPath(outline, strokePaint);

		canvas.save();
		canvas.scale(0.75f, 0.6f);
		// The offset lands after scaling by 0.6, so 70·scale becomes 42·scale on screen.
		canvas.translate(0, offsetY);
		canvas.drawPath(outline, shadowPaint);
		canvas.restore();

		canvas.save();

		// The oval alone follows the figure's whole offset.
		canvas.translate(figure.offsetX, figure.offsetY);

		canvas.drawOval(bounds, fillPaint17);
		canvas.drawOval(bounds, strokePaint16);

		canvas.restore();

		if (alpha > 0) {
			canvas.drawPath(outline, texturePaint);
		}

	}

}
