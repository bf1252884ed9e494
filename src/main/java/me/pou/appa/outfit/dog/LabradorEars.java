/*
 * Draws a dog costume with a flat body color and stroke taken from the constructor and a
 * separately colored oval over the body. The ears come from one style-chosen bitmap, the left one
 * flipped. They are drawn last, shifted by part of the figure's offset.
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

public class LabradorEars extends Clothing {

	private Sprite leftEar, rightEar;
	private Paint fillPaint18, strokePaint17;
	private RectF bounds;

	public LabradorEars(App app, Avatar figure, PetState player, int fill, int stroke, String earStyle) {
		super(app, figure, player);
		// Calls super because the override needs fillPaint18, which is not built until below.
		super.setFillColor(fill);
		strokePaint.setColor(stroke);

		float x = Avatar.getHandOffset() * 2.3f * scale;
		float y = Avatar.getFootOffset() * 1.1f * scale;
		float yTop = -Avatar.getHipOffset() * scale;
		bounds = new RectF(-x, yTop - y, x, yTop + y);

		fillPaint18 = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint17 = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint17.setStyle(Paint.Style.STROKE);
		strokePaint17.setStrokeWidth(2 * scale);
		strokePaint17.setColor(stroke);

		Bitmap earBitmap = AppUtils.loadImage("outfits/dog/labrador/" + earStyle + " ear.png");
		rightEar = new Sprite(earBitmap);
		rightEar.snapTo(48 * scale, -135 * scale);
		rightEar.enableFiltering();

		leftEar = new Sprite(earBitmap);
		leftEar.setScale(-1, 1);
		// The flipped left copy takes the mirror of the right ear's span at the same y. At scale 1
		// with a 30-wide image, 48..78 becomes -78..-48.
		leftEar.snapTo(-rightEar.x - leftEar.width, rightEar.y);
		leftEar.enableFiltering();
	}

	@Override
	public void setFillColor(int color) {
		// Later color changes go to the oval, not to the body fill.
		fillPaint18.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		updatePath(canvas);
		canvas.drawPath(outline, fillPaint);
		canvas.drawPath(outline, strokePaint);

		canvas.save();
		canvas.translate(figure.offsetX, figure.offsetY);

		canvas.drawOval(bounds, fillPaint18);
		canvas.drawOval(bounds, strokePaint17);
		canvas.restore();

		canvas.save();
		// The ears go on top of the oval and move only 40% and 50% of the offset, so they lag the
		// face.
		canvas.translate(figure.offsetX * 0.4f, figure.offsetY * 0.5f);
		leftEar.drawTransformed(canvas);
		rightEar.drawTransformed(canvas);
		canvas.restore();

		if (alpha > 0) {
			canvas.drawPath(outline, texturePaint);
		}
	}

}
