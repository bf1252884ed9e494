/*
 * Dresses the avatar as a devil. The body takes one ball colour, while a second colour picks the
 * horn and tail images. These are either loaded directly or hue-shifted from the red ones and
 * cached by colour name. draw puts the horn pair and the tail behind the body outline, then draws
 * the outline and an oval that follows the figure offset. After construction, setFillColor
 * recolours only the oval. The edge overrides let the horns and tail extend the outfit's top and
 * lower-left bounds.
 */
package me.pou.appa.pet.outfit.devil;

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

public class DevilOutfit extends Clothing {
	
	private Sprite horn, mirroredHorn, tail;
	
	private RectF bounds;
	
	private Paint ovalPaint, ovalStrokePaint;

	public DevilOutfit(App app, Avatar character, PetState state, int color, int hornColor) {
		super(app, character, state);
		
		// A body colour of 0 becomes 6, and a horn colour of 0 follows the body colour, so colour
		// 0 never reaches the lookups below.
		if (color == 0)
			color = 6;
		
		if (hornColor == 0)
			hornColor = color;
		
		// The name serves as the file prefix for the three colours with their own images, and as
		// the cache key for all others.
		String colorName = BallColors.ballName(hornColor);
		
		super.setFillColor(BallColors.ballColor(color));
		
		float r = Avatar.getHandOffset() * 2.3f * scale;
		float b = Avatar.getFootOffset() * 1.1f * scale;
		float c = -Avatar.getHipOffset() * scale;
		
		bounds = new RectF(-r, c - b, r, c + b);
		
		ovalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ovalStrokePaint.setStyle(Paint.Style.STROKE);
		ovalStrokePaint.setStrokeWidth(2 * scale);
		ovalStrokePaint.setColor(0xff111111);
		
		Bitmap bm;
		
		// These colours have their own images; the rest are hue-shifted from the red one and cached
		switch (hornColor) {
		case 1:
		case 6:
		case 18:
			bm = AppUtils.loadImage("outfits/devil/" + colorName + " horn.png");
			break;
			
		default:
			bm = App.loadCachedBitmap("outfits/devil/horns", colorName);
			
			if (bm == null) {
				bm = AppUtils.loadImage("outfits/devil/red horn.png");
				// Shifts the red horn's hue by this colour's angle. The result is saved so that a
				// later outfit with this colour finds it in the cache.
				bm = AppUtils.shiftHue(bm, BallColors.ballAngle(hornColor), 1);
				App.saveBitmap(bm, "outfits/devil/horns", colorName);
			}
			break;
		}
		
		horn = new Sprite(bm);
		horn.snapTo(30 * scale, -195 * scale);
		horn.enableFiltering();
		
		mirroredHorn = new Sprite(bm);
		mirroredHorn.setScale(-1, 1);
		// Mirrors the horn across x = 0. For example, at scale 1 a 50-wide horn at 30..80 gives a
		// mirrored horn at -80..-30.
		mirroredHorn.snapTo(-horn.x - mirroredHorn.width, horn.y);
		mirroredHorn.enableFiltering();

		switch (hornColor) {
		case 1:
		case 6:
		case 18:
			bm = AppUtils.loadImage("outfits/devil/" + colorName + " tail.png");
			break;
			
		default:
			bm = App.loadCachedBitmap("outfits/devil/tails", colorName);
			
			if (bm == null) {
				bm = AppUtils.loadImage("outfits/devil/red tail.png");
				bm = AppUtils.shiftHue(bm, BallColors.ballAngle(hornColor), 1);
				App.saveBitmap(bm, "outfits/devil/tails", colorName);
			}
			break;
		}
		
		tail = new Sprite(bm);
		tail.snapTo(-175 * scale, -65 * scale);
	}
	
	@Override
	public float getTopEdge() {
		// Both horns share one y, so either one gives the top.
		return Math.min(super.getTopEdge(), mirroredHorn.y);
	}
	
	@Override
	public float getLowerLeft() {
		return Math.min(super.getLowerLeft(), tail.x);
	}
	
	@Override
	public void setFillColor(int color) {
		ovalPaint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		// The horns lag at 0.3 of the figure offset, while the tail is drawn untranslated. Both
		// come before the outline so the body hides their bases.
		canvas.save();
		canvas.translate(figure.offsetX * 0.3f, figure.offsetY * 0.3f);
		mirroredHorn.drawTransformed(canvas);
		horn.drawTransformed(canvas);
		canvas.restore();
		
		tail.drawTransformed(canvas);
		
		updatePath(canvas);
		
		canvas.drawPath(outline, fillPaint);
		canvas.drawPath(outline, strokePaint);
		
		canvas.save();
		canvas.translate(figure.offsetX, figure.offsetY);
		canvas.drawOval(bounds, ovalPaint);
		canvas.drawOval(bounds, ovalStrokePaint);
		canvas.restore();
		
		if (alpha > 0)
			canvas.drawPath(outline, texturePaint);
	}

}
