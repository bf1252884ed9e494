/*
 * Draws a penguin outfit colored by a ball color id. Tinted wings sit behind the body with partial
 * parallax, and the body outline uses that color with a darker stroke. A scaled white belly reuses
 * the same outline, and an oval moves with the full figure offset. The face sprite is drawn
 * separately through drawExtra, and the lower edges widen to cover the wings.
 */
package me.pou.appa.outfit.penguin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;

public class PenguinOutfit extends Clothing {
	private RectF bounds;
	private Paint ovalFillPaint;
	private Paint ovalStrokePaint;
	private Paint whitePaint;
	
	private Sprite rightWing;
	private Sprite leftWing;
	
	private Sprite faceSprite;	
	private float faceOffset;
	
	public PenguinOutfit(App app, Avatar application, PetState context, int colorId) {
		super(app, application, context);
		
		// Id 0 is treated as 1, so the color, stroke and wing lookup all use 1.
		if (colorId == 0) {
			colorId = 1;
		}
		
		int color = BallColors.ballColor(colorId);
		
		super.setFillColor(color);
		super.setStrokeColor(AppUtils.darkenColor(color, 0.5f));
		
		float length = 2.3f * Avatar.getHandOffset() * scale;
		float tall = 1.1f * Avatar.getFootOffset() * scale;
		float x = -Avatar.getHipOffset() * scale;
		
		bounds = new RectF(-length, x - tall, length, x + tall);
		
		ovalFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ovalStrokePaint.setStyle(Paint.Style.STROKE);
		ovalStrokePaint.setStrokeWidth(2 * scale);
		ovalStrokePaint.setColor(0xFF111111);
				
		Bitmap wing;		
		
		// Id 6 uses the wing image untinted and skips the cache. Every other id reads, or on a
		// miss writes, a tinted copy keyed by the id.
		if (colorId == 6) {
			wing = AppUtils.loadImage("outfits/penguin/wing.png");
		} else {
			String key = "" + colorId;
			
			// tinted wings are cached per color
			wing = App.loadCachedBitmap("outfits/penguin/wing", key);
			
			if (wing == null) {
				wing = AppUtils.loadImage("outfits/penguin/wing.png");
				// Only a cache miss tints and saves, so later outfits with the same id reuse the
				// stored bitmap.
				wing = BallColors.tintBallFor(wing, colorId, true);
				App.saveBitmap(wing, "outfits/penguin/wing", key);
			}
		}
		
		rightWing = new Sprite(wing);
		rightWing.snapTo(102 * scale, -65 * scale);
		rightWing.enableFiltering();
		
		leftWing = new Sprite(wing);
		leftWing.setScale(-1, 1);
		leftWing.snapTo(-rightWing.x - leftWing.width, rightWing.y);
		leftWing.enableFiltering();
				
		whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whitePaint.setColor(0xFFFFFFFF);
		
		faceOffset = 70 * scale;
		
		faceSprite = new Sprite(AppUtils.loadImage("outfits/penguin/face.png"));
		faceSprite.setPosition(0, -116 * scale);
	}

	@Override
	public void setFillColor(int color) {
		ovalFillPaint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		canvas.translate(figure.offsetX * 0.3f, figure.offsetY * 0.3f);
		
		leftWing.drawTransformed(canvas);
		rightWing.drawTransformed(canvas);
		
		canvas.restore();
		
		updatePath(canvas);
		
		canvas.drawPath(outline, fillPaint);
		canvas.drawPath(outline, strokePaint);
		
		canvas.save();
		// The belly is the body outline scaled to 75% width and 60% height. It is then shifted
		// down by faceOffset in scaled units, which is 70 * 0.6 = 42 times scale on screen.
		canvas.scale(0.75f, 0.6f);
		canvas.translate(0, faceOffset);
		
		canvas.drawPath(outline, whitePaint);
		
		canvas.restore();
		
		canvas.save();
		
		canvas.translate(figure.offsetX, figure.offsetY);
				
		canvas.drawOval(bounds, ovalFillPaint);
		canvas.drawOval(bounds, ovalStrokePaint);
		
		canvas.restore();
		
		if (alpha > 0) {
			canvas.drawPath(outline, texturePaint);		
		}
	}

	@Override
	public float getLowerLeft() {
		// Returns the greater of the base edge and the left wing's x. The right edge below uses
		// the wing's far side, x plus width.
		return Math.max(super.getLowerLeft(), leftWing.x);
	}
	
	@Override
	public void drawExtra(Canvas canvas) {
		faceSprite.drawTransformed(canvas);
	}
	
	@Override
	public float getLowerRight() {		
		return Math.max(super.getLowerRight(), rightWing.x + rightWing.width);
	}
}
