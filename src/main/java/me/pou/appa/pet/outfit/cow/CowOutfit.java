/*
 * Dresses the avatar as a cow. The body outline is filled with a tiled texture bitmap, and two
 * mirrored ears sit behind it. A tummy image and an oval are drawn over the body. The ears follow
 * the figure offset at part rate and the oval at full rate, while the tummy is drawn without the
 * offset. The edge overrides let the ears change the outfit's lower left and right bounds.
 */
package me.pou.appa.pet.outfit.cow;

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
import me.pou.appa.util.graphics.Sprite;

public class CowOutfit extends Clothing {
	
	private Sprite leftEar, rightEar, tummy;
	
	private RectF bounds;
	
	private Paint ovalPaint, ovalStrokePaint;

	public CowOutfit(App app, Avatar character, PetState state, Bitmap texture) {
		super(app, character, state);
		
		float r = Avatar.getHandOffset() * 2.3f * scale;
		float b = Avatar.getFootOffset() * 1.1f * scale;
		float c = -Avatar.getHipOffset() * scale;
		
		bounds = new RectF(-r, c - b, r, c + b);
		
		// REPEAT on both axes tiles the texture over the whole outline, however large it is drawn.
		Shader shader = new BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		fillPaint.setShader(shader);
		
		ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ovalStrokePaint.setStyle(Paint.Style.STROKE);
		ovalStrokePaint.setStrokeWidth(2 * scale);
		ovalStrokePaint.setColor(0xff111111);
		
		tummy = new Sprite(AppUtils.loadImage("outfits/cow/tummy.png"));
		tummy.setPosition(0, 80 * scale);
		tummy.enableFiltering();
		
		float ox = 80 * scale;
		float oy = 90 * scale;
		float dy = 60 * scale;
		float y = -120 * scale;
		
		Bitmap bm = AppUtils.loadImage("outfits/cow/ear.png");
		
		rightEar = new Sprite(bm);
		rightEar.snapTo(85 * scale, y);
		rightEar.setScale(-1, 1);
		
		leftEar = new Sprite(bm);
		// The right ear is flipped, and the left ear's left edge at -x - width mirrors it across x
		// = 0. For example, at scale 1 with a 40-wide ear, the right ear covers 85..125 and the
		// left covers -125..-85.
		leftEar.snapTo(-rightEar.x - leftEar.width, y);
	}
	
	@Override
	public float getLowerLeft() {
		return Math.min(super.getLowerLeft(), leftEar.x);
	}
	
	@Override
	public float getLowerRight() {
		return Math.max(super.getLowerRight(), rightEar.x + rightEar.width);
	}
	
	/**
	 * Later colour changes go to the oval only; fillPaint keeps the texture shader set in the
	 * constructor.
	 */
	@Override
	public void setFillColor(int color) {
		ovalPaint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(figure.offsetX * 0.5f, figure.offsetY * 0.4f);
		leftEar.drawTransformed(canvas);
		rightEar.drawTransformed(canvas);
		canvas.restore();
		
		updatePath(canvas);
		
		canvas.drawPath(outline, fillPaint);
		canvas.drawPath(outline, strokePaint);
		
		// The tummy is drawn without the offset translation, after the body and before the oval,
		// so the oval lies over it.
		tummy.drawTransformed(canvas);
		
		canvas.save();
		canvas.translate(figure.offsetX, figure.offsetY);
		canvas.drawOval(bounds, ovalPaint);
		canvas.drawOval(bounds, ovalStrokePaint);
		canvas.restore();
		
		if (alpha > 0)
			canvas.drawPath(outline, texturePaint);
	}

}
