/*
 * Covers the avatar's body with a coat image. The constructor builds a bitmap of a coloured coat
 * shape with an overlay on top, or loads it from a per-colour cache. draw clips that bitmap to the
 * body outline, between the fill and the stroke. layout keeps the coat's scale in step with the
 * base layout.
 */
package me.pou.appa.pet.outfit.coat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;

public class CoatOutfit extends Clothing {
	
	private Sprite coat;

	public CoatOutfit(App app, Avatar character, PetState state, int color) {
		super(app, character, state);
		
		String key = "" + color;
		Bitmap bm = App.loadCachedBitmap("outfits/coat", key);
		
		if (bm == null) {
			float h = Avatar.getHeadRadius() * scale;
			float w = (Avatar.getMargin() + Avatar.getArmLength()) * scale;
			
			float d = h * 0.3f;
			Path path = new Path();
			
			// The shape spans -w..w across and 0..h down. Its top edge runs in from each side to
			// ±h, where a curve with control points at depth d = 0.3h forms the neckline.
			path.moveTo(0, h);
			path.lineTo(-w, h);
			path.lineTo(-w, 0);
			path.lineTo(-h, 0);
			path.cubicTo(-h, d, h, d, h, 0);
			path.lineTo(w, 0);
			path.lineTo(w, h);
			path.close();
			
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(BallColors.ballColor(color));
			
			Bitmap overlay = AppUtils.loadImage("outfits/coat/overlay.png");
			float halfWidth = overlay.getWidth() / 2;
			
			bm = Bitmap.createBitmap((int) (2 * w), overlay.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bm);
			// Moves x = 0 to the bitmap's centre, so the symmetric path fits its width of 2w.
			canvas.translate(w, 0);
			
			// Draw coat
			canvas.drawPath(path, paint);
			
			// Draw overlay
			canvas.translate(-halfWidth, 0);
			new Sprite(overlay).drawTransformed(canvas);
			
			App.saveBitmap(bm, "outfits/coat", key);
		}
		
		coat = new Sprite(bm);
		// Centres the sprite on x = 0. pivotY = 0 makes the scaling in layout grow the coat down
		// from its top edge.
		coat.x = -coat.halfWidth;
		coat.pivotY = 0;
		coat.enableFiltering();
	}

	@Override
	public void draw(Canvas canvas) {
		updatePath(canvas);
		
		canvas.drawPath(outline, fillPaint);
		
		canvas.save();
		// Clipping keeps the coat inside the body outline. The stroke comes after, so the outline
		// stays on top.
		canvas.clipPath(outline);
		coat.drawTransformed(canvas);
		canvas.restore();
		
		canvas.drawPath(outline, strokePaint);
		
		if (alpha > 0)
			canvas.drawPath(outline, texturePaint);
	}
	
	@Override
	public void layout(float scale) {
		super.layout(scale);
		coat.setScale(scale, scale);
	}
}
