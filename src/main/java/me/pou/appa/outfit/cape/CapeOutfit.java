/*
 * Draws a cape outfit in three layers: a trim bitmap behind the body that moves with partial
 * parallax, the body outline in the base fill, and a curved cape shape built once in the
 * constructor and drawn over the body. The flipping flag sets the shape's orientation and also
 * decides whether the cape is clipped to the body outline. setFillColor only recolors the cape
 * paint, which does not exist yet during construction. The constructor therefore calls super
 * directly to set the base fill.
 */
package me.pou.appa.outfit.cape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.graphics.Sprite;

public class CapeOutfit extends Clothing {
	private Path shapePath;
	
	private Paint capeFillPaint;
	private Paint capeStrokePaint;

	private boolean flipped;
	
	private Sprite sprite;

	public CapeOutfit(App app, Avatar application,
			PetState context, int color, Bitmap trim, boolean flipping) {
		super(app, application, context);

		super.setFillColor(color);
		
		flipped = flipping;

		float right = 2.5f * Avatar.getHandOffset() * scale;
		float left = -right;
		float start = -Avatar.getHipOffset() * scale;
		float endSize = 0.8f * Avatar.getFootOffset();
		float size = endSize * scale;

		float flipAmount = 2.1f;
		
		float end;
		float curve;
		
		// When flipped, the curve line sits one size below start and the arc's end lies 2.1 sizes
		// above it; unflipped mirrors both around start.
		if (flipped) {
			end = start - flipAmount * size;
			curve = start + size;
		} else {
			end = start + flipAmount * size;
			curve = start - size;
		}

		shapePath = new Path();
		shapePath.moveTo(right, curve);
		shapePath.lineTo(left, curve);
		shapePath.cubicTo(left, end, right, end, right, curve);
		
		capeFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		capeStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		capeStrokePaint.setStyle(Paint.Style.STROKE);
		capeStrokePaint.setStrokeWidth(2 * scale);
		capeStrokePaint.setColor(0xFF111111);
		
		sprite = new Sprite(trim);
		sprite.snapTo(30 * scale, -240 * scale);		
	}
	
	@Override
	public float getTopEdge() {
		return Math.min(super.getTopEdge(), sprite.y);
	}
	
	@Override
	public void setFillColor(int color) {
		capeFillPaint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {	
		canvas.save();
		
		// Moving the trim by 30% of the figure offset makes it lag behind the cape shape, which
		// moves by the full offset.
		canvas.translate(figure.offsetX * 0.3f, figure.offsetY * 0.3f);
		sprite.drawTransformed(canvas);		
				
		canvas.restore();
		
		updatePath(canvas);

		canvas.drawPath(outline, fillPaint);
		
		canvas.save();
		
		if (!flipped)
			canvas.clipPath(outline);
		
		canvas.translate(figure.offsetX, figure.offsetY);
		canvas.drawPath(shapePath, capeFillPaint);
		
		canvas.restore();
						
		canvas.drawPath(outline, strokePaint);
		
		if (alpha > 0) {
			canvas.drawPath(outline, texturePaint);
		}
	}
}
