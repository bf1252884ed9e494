/*
 * Draws a spotted dog costume. The body outline is filled with a repeating texture bitmap, and a
 * plain oval is drawn over it. Separate left and right ear images, chosen by earStyle, are drawn
 * last, on top of both.
 */
package me.pou.appa.outfit.dog;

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
import me.pou.appa.util.graphics.Sprite;

public class DalmatianEars extends Clothing {

	private Sprite leftEar, rightEar;
	private Paint fillPaint16, strokePaint15;
	private RectF bounds;

	public DalmatianEars(App app, Avatar figure, PetState player, String earStyle) {
		super(app, figure, player);

		app.getAssets();
		// Tiling in both directions lets the texture fill an outline of any size. The shader
		// replaces a flat body color, so the constructor sets none.
		BitmapShader shader = new BitmapShader(AppUtils.loadImage("outfits/dog/dalmatian/texture.png"), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		fillPaint.setShader(shader);

		float x = Avatar.getHandOffset() * 2.3f * scale;
		float y = Avatar.getFootOffset() * 1.1f * scale;
		float yTop = -Avatar.getHipOffset() * scale;
		bounds = new RectF(-x, yTop - y, x, yTop + y);

		fillPaint16 = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint15 = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint15.setStyle(Paint.Style.STROKE);
		strokePaint15.setStrokeWidth(2 * scale);
		// The oval's outline is always opaque black, whatever fill is later set.
		strokePaint15.setColor(0xFF000000);

		rightEar = new Sprite(AppUtils.loadImage("outfits/dog/dalmatian/right " + earStyle + " ear.png"));
		rightEar.snapTo(48 * scale, -135 * scale);
		rightEar.enableFiltering();

		leftEar = new Sprite(AppUtils.loadImage("outfits/dog/dalmatian/left " + earStyle + " ear.png"));
		// The left ear uses its own image instead of a flipped copy. It is placed so its span
		// mirrors the right ear's across x = 0, at the same y.
		leftEar.snapTo(-rightEar.x - leftEar.width, rightEar.y);
		leftEar.enableFiltering();
	}

	@Override
	public void setFillColor(int color) {
		// Only the oval is recolored; the body keeps its texture shader.
		fillPaint16.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		updatePath(canvas);
		canvas.drawPath(outline, fillPaint);
		canvas.drawPath(outline, strokePaint);

		canvas.save();
		canvas.translate(figure.offsetX, figure.offsetY);

		canvas.drawOval(bounds, fillPaint16);
		canvas.drawOval(bounds, strokePaint15);
		canvas.restore();

		canvas.save();
		// The ears come after the oval so they overlap it. They follow 40% and 50% of the figure's
		// offset, less than the oval's full offset.
		canvas.translate(figure.offsetX * 0.4f, figure.offsetY * 0.5f);
		leftEar.drawTransformed(canvas);
		rightEar.drawTransformed(canvas);
		canvas.restore();

		if (alpha > 0) {
			canvas.drawPath(outline, texturePaint);
		}
	}

}
