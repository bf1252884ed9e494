/*
 * Draws a pumpkin outfit from one bitmap that is rendered on first use and cached under
 * "outfits/pumpkin" with key "1". The bitmap holds an orange strip with a curved notch, a rim
 * curve, ribs and a face. Each draw fills the base outline, draws the pumpkin sprite clipped to
 * that outline, then strokes the outline. layout rescales the sprite to the given size.
 */
package me.pou.appa.outfit.pumpkin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;

public class PumpkinOutfit extends Clothing {
	private Sprite pumpkinSprite;

	public PumpkinOutfit(App app, Avatar application, PetState context) {
		super(app, application, context);
		
		// A cache hit skips the whole rendering block below, so changes to that block only show
		// once the cached bitmap is gone.
		Bitmap pumpkinBitmap = App.loadCachedBitmap("outfits/pumpkin", "1");
		
		// render the pumpkin once and cache it
		if (pumpkinBitmap == null) {
			Paint pumpkin = new Paint(Paint.ANTI_ALIAS_FLAG);
			pumpkin.setColor(0xFFFF6A00);
			pumpkin.setStyle(Paint.Style.FILL);
			
			Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
			line.setStyle(Paint.Style.STROKE);
			line.setColor(0xFF803500);
			line.setStrokeWidth(3 * scale);
					
			float headSize = Avatar.getHeadRadius() * scale;
			
			float yBot = headSize;
			
			float bodyLength = (Avatar.getArmLength() + Avatar.getMargin() + 100) * scale;
			float rimHeight = headSize * 0.3f;
			float rimTop = 0;
				
			float edgeLength = bodyLength * 2;
			
			Path outline = new Path();
			
			outline.moveTo(0, yBot);
			
			outline.lineTo(-bodyLength, yBot);
			outline.lineTo(-bodyLength, rimTop);

			outline.lineTo(-headSize, rimTop);
			outline.cubicTo(-headSize, rimHeight, headSize, rimHeight, headSize, rimTop);
			
			outline.lineTo(bodyLength, rimTop);
			outline.lineTo(bodyLength, yBot);
			outline.close();
			
			Path rim = new Path();
			rim.moveTo(-headSize, rimTop);
			rim.cubicTo(-headSize, rimHeight, headSize, rimHeight, headSize, rimTop);
			
			Path lines = new Path();
			lines.moveTo(0, rimTop);
			lines.lineTo(0, yBot);
			
			Path lines2 = new Path();
			
			// Four ribs sit at quarter steps of headSize, and rimTop is 0, so every rib starts at
			// y = 0. For example, i = 2 starts at x = 0.5 head radius, curves through a control
			// point at 0.625 at mid-height, and ends at the bottom.
			for (int i = 1; i < 5; ++i) {
				float fraction = i / 4.0f;
				float side = fraction * headSize;
				lines2.moveTo(side, rimTop * i / 4);			
				lines2.quadTo(side * 1.25f, yBot / 2, side, yBot);
			}			
			
			Bitmap faceBitmap = AppUtils.loadImage("outfits/pumpkin/face.png");
			Sprite faceSprite = new Sprite(faceBitmap);
			faceSprite.snapTo(-faceSprite.halfWidth, rimHeight + 5 * scale);
		
						
			// Since rimTop is 0, the bitmap is bodyLength * 2 wide and headSize tall. Translating
			// by half the width puts x = 0 at its centre.
			int edgeHeight = (int) (headSize - rimTop);
			pumpkinBitmap = Bitmap.createBitmap((int) edgeLength, edgeHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(pumpkinBitmap);					
			
			canvas.translate(edgeLength / 2, -rimTop);
			
			canvas.drawPath(outline, pumpkin);
			canvas.drawPath(rim, line);
			
			canvas.save();
			canvas.clipPath(outline);
			
			canvas.drawPath(lines, line);
			canvas.drawPath(lines2, line);
			
			canvas.save();
			// Mirroring draws the same ribs on the left half.
			canvas.scale(-1, 1);
			canvas.drawPath(lines2, line);			
			canvas.restore();
			
			canvas.restore();
			
			faceSprite.drawTransformed(canvas);		
			
			App.saveBitmap(pumpkinBitmap, "outfits/pumpkin", "1");
		}
		
		pumpkinSprite = new Sprite(pumpkinBitmap);	
		// Setting x to minus half the width centres the sprite on 0, matching the centre the
		// bitmap was rendered around.
		pumpkinSprite.x = -pumpkinSprite.halfWidth;
		pumpkinSprite.pivotY = 0;
		pumpkinSprite.enableFiltering();
	}

	@Override
	public void layout(float size) {
		super.layout(size);
		pumpkinSprite.setScale(size, size);
	}
	
	@Override
	public void draw(Canvas canvas) {
		updatePath(canvas);		

		canvas.drawPath(outline, fillPaint);
		
		canvas.save();
		canvas.clipPath(outline);
		pumpkinSprite.drawTransformed(canvas);
		canvas.restore();
		
		canvas.drawPath(outline, strokePaint);

		if (alpha > 0) {
			canvas.drawPath(outline, texturePaint);
		}
	}
}
