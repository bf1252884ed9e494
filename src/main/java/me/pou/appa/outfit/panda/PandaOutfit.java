/*
 * Draws a panda outfit in four layers: two ears behind the body with partial parallax, the body
 * outline in the base fill, a black band clipped to that outline, and an outlined oval that
 * follows the full figure offset. Ears and shapes are built once in the constructor. setFillColor
 * only recolors the oval, so the constructor sets the base fill through super.
 */
package me.pou.appa.outfit.panda;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

public class PandaOutfit extends Clothing {
	private RectF bounds;
	private Paint ovalFillPaint;
	private Paint ovalStrokePaint;
	private Paint blackPaint;

	private Path shapePath;

	private Sprite leftEar;
	private Sprite rightEar;

	public PandaOutfit(App app, Avatar application, PetState context, int color) {
		super(app, application, context);

		super.setFillColor(color);

		float length = 2.3f * Avatar.getHandOffset() * scale;
		float tall = 1.1f * Avatar.getFootOffset() * scale;
		float x = -Avatar.getHipOffset() * scale;

		// The oval spans ±2.3 hand offsets across and 1.1 foot offsets above and below the
		// negative hip offset.
		bounds = new RectF(-length, x - tall, length, x + tall);

		ovalFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ovalStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ovalStrokePaint.setStyle(Paint.Style.STROKE);
		ovalStrokePaint.setStrokeWidth(2 * scale);
		ovalStrokePaint.setColor(0xFF111111);

		float headSize = Avatar.getHeadRadius() * scale;
		float bodyLength = (Avatar.getArmLength() + Avatar.getMargin() + 100)
				* scale;
		
		// The band fills from the top edge down to one head radius, across bodyLength each way.
		// Between ±headSize the cubic's control points at 0.4 head radii pull its top edge down
		// into a dip.
		float endTall = -0.3f * headSize;
		float endDip = 0.4f * headSize;
		shapePath = new Path();
		shapePath.moveTo(0, headSize);
		shapePath.lineTo(-bodyLength, headSize);
		shapePath.lineTo(-bodyLength, 0);
		shapePath.lineTo(-headSize, endTall);
		shapePath.cubicTo(-headSize, endDip, headSize, endDip, headSize,
				endTall);
		shapePath.lineTo(bodyLength, 0);
		shapePath.lineTo(bodyLength, headSize);
		shapePath.close();
		
		blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		blackPaint.setColor(0xFF000000);
		
		Bitmap ear = AppUtils.loadImage("outfits/panda/ear.png");

		rightEar = new Sprite(ear);
		rightEar.snapTo(45 * scale, -175 * scale);
		rightEar.enableFiltering();

		// mirrored copy of the right ear
		leftEar = new Sprite(ear);
		leftEar.setScale(-1, 1);
		// The left ear's x is the right ear's x negated minus the ear width, so x 45 and width 30
		// give -75; it shares the same y.
		leftEar.snapTo(-rightEar.x - leftEar.width, rightEar.y);
		leftEar.enableFiltering();
	}
	
	@Override
	public float getTopEdge() {
		// Only the left ear is checked because both ears share one y.
		return Math.min(super.getTopEdge(), leftEar.y);
	}
	
	@Override
	public void setFillColor(int color) {
		ovalFillPaint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
		
		canvas.translate(figure.offsetX * 0.4f, figure.offsetY * 0.4f);
		
		leftEar.drawTransformed(canvas);
		rightEar.drawTransformed(canvas);
		
		canvas.restore();
		
		updatePath(canvas);

		canvas.drawPath(outline, fillPaint);
		
		canvas.save();
		// Clipping keeps the black band inside the body outline.
		canvas.clipPath(outline);
		canvas.drawPath(shapePath, blackPaint);		
		canvas.restore();
		
		canvas.drawPath(outline, strokePaint);
		
		canvas.save();
		canvas.translate(figure.offsetX, figure.offsetY);
		
		canvas.drawOval(bounds, ovalFillPaint);
		canvas.drawOval(bounds, ovalStrokePaint);
		
		canvas.restore();
		
		if (alpha > 0) {
			canvas.drawPath(outline, texturePaint);
		}
	}
}
