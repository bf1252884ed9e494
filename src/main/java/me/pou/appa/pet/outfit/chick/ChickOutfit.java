/*
 * Dresses the avatar as a chick. The constructor sets the body fill and a darker stroke from one
 * ball colour, sizes an oval, and loads the hair and wing bitmaps, tinting and caching them when
 * needed. draw puts the hair and wings behind the body outline, then draws the outline, then the
 * oval shifted by the figure offset. drawExtra adds the face on top. The edge overrides let the
 * hair and wings count toward the outfit's extent.
 */
package me.pou.appa.pet.outfit.chick;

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

public class ChickOutfit extends Clothing {
	
	private Sprite hair, rightWing, leftWing, face;
	
	private RectF bounds;
	
	private Paint ovalPaint, ovalStrokePaint;

	public ChickOutfit(App app, Avatar character, PetState state, int color) {
		super(app, character, state);
		
		// A colour of 0 falls back to 1, so the tint and the cache keys below never use 0.
		if (color == 0)
			color = 1;
		
		int ballColor = BallColors.ballColor(color);
		
		super.setFillColor(ballColor);
		
		super.setStrokeColor(AppUtils.darkenColor(ballColor, 0.5f));
		
		float r = Avatar.getHandOffset() * 2.3f * scale;
		float b = Avatar.getFootOffset() * 1.1f * scale;
		float c = -Avatar.getHipOffset() * scale;
		
		// The oval spans -r..r across and c - b..c + b down, so it is centred on x = 0 at height
		// -hipOffset * scale.
		bounds = new RectF(-r, c - b, r, c + b);
		
		ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ovalStrokePaint.setStyle(Paint.Style.STROKE);
		ovalStrokePaint.setStrokeWidth(2 * scale);
		ovalStrokePaint.setColor(0xff111111);
		
		Bitmap bm;
		
		// Colour 6 uses the image as is; other colours are tinted once and cached
		if (color == 6)
			bm = AppUtils.loadImage("outfits/chick/hair.png");
		else {
			String key = "" + color;
			// A cache hit skips loading and tinting; a miss tints the base image and saves it
			// under this key for later outfits.
			bm = App.loadCachedBitmap("outfits/chick/hair", key);
			
			if (bm == null) {
				bm = AppUtils.loadImage("outfits/chick/hair.png");
				bm = BallColors.tintBall(bm, color);
				App.saveBitmap(bm, "outfits/chick/hair", key);
			}
		}
		
		hair = new Sprite(bm);
		hair.snapTo(-20 * scale, -179 * scale);
		hair.enableFiltering();
		
		if (color == 6)
			bm = AppUtils.loadImage("outfits/chick/wing.png");
		else {
			String key = "" + color;
			bm = App.loadCachedBitmap("outfits/chick/wing", key);
			
			if (bm == null) {
				bm = AppUtils.loadImage("outfits/chick/wing.png");
				bm = BallColors.tintBall(bm, color);
				App.saveBitmap(bm, "outfits/chick/wing", key);
			}
		}
		
		rightWing = new Sprite(bm);
		rightWing.snapTo(105 * scale, -65 * scale);
		rightWing.enableFiltering();
		
		leftWing = new Sprite(bm);
		leftWing.setScale(-1, 1);
		// The left wing is a flipped copy of the right one. Putting its left edge at -x - width
		// covers -x - width..-x, which mirrors the right wing's x..x + width across x = 0.
		leftWing.snapTo(-rightWing.x - leftWing.width, rightWing.y);
		leftWing.enableFiltering();
		
		face = new Sprite(AppUtils.loadImage("outfits/chick/face.png"));
		face.setPosition(0, -118 * scale);
	}
	
	@Override
	public float getTopEdge() {
		return Math.min(super.getTopEdge(), hair.y);
	}
	
	@Override
	public float getLowerLeft() {
		return Math.max(super.getLowerLeft(), leftWing.x);
	}
	
	@Override
	public float getLowerRight() {
		return Math.max(super.getLowerRight(), rightWing.x + rightWing.width);
	}
	
	/**
	 * Calls after construction colour the oval, not the body. The constructor reaches the body
	 * fill through super.setFillColor.
	 */
	@Override
	public void setFillColor(int color) {
		ovalPaint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		// Hair and wings move by fractions of the figure offset, so they lag behind the body. They
		// are drawn first so the body covers their bases.
		canvas.save();
		canvas.translate(figure.offsetX * 0.5f, figure.offsetY * 0.4f);
		hair.drawTransformed(canvas);
		canvas.restore();
		
		canvas.save();
		canvas.translate(figure.offsetX * 0.3f, figure.offsetY * 0.3f);
		leftWing.drawTransformed(canvas);
		rightWing.drawTransformed(canvas);
		canvas.restore();
		
		updatePath(canvas);
		
		canvas.drawPath(outline, fillPaint);
		canvas.drawPath(outline, strokePaint);
		
		// The oval moves with the full offset and is drawn over the body fill.
		canvas.save();
		canvas.translate(figure.offsetX, figure.offsetY);
		canvas.drawOval(bounds, ovalPaint);
		canvas.drawOval(bounds, ovalStrokePaint);
		canvas.restore();
		
		if (alpha > 0)
			canvas.drawPath(outline, texturePaint);
	}

	@Override
	public void drawExtra(Canvas canvas) {
		face.drawTransformed(canvas);
	}

}
