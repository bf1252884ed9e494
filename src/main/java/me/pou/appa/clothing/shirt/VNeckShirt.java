/*
 * Dresses the figure in a V-neck shirt whose front is prebuilt once, cached by fill color, and
 * drawn clipped to the base body outline. The front is a body with a pointed neck, a darker
 * neckline stroke and a badge. layout scales the sprite, and draw fills, clips, strokes and adds
 * dirt, in that order.
 */
package me.pou.appa.clothing.shirt;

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

public class VNeckShirt extends Clothing
{
	private Sprite sprite;

	public VNeckShirt (App app, Avatar figure, PetState player, int fillColor)
	{
		super(app, figure, player);
		String res = "" + fillColor;
		Bitmap b = App.loadCachedBitmap("outfits/vshirt", res);
		if (b == null)
		{
			float headRadius = Avatar.getHeadRadius()*scale;
			float width = (Avatar.getArmLength()+Avatar.getMargin())*scale;
			float height = 0.37f*headRadius;
			float neck = 28*scale;
			float neckHeight = 0.211f*headRadius;
			float controlHeight = 0.8f*headRadius;
			float controlHeight2 = 0.9f*neckHeight;
			Path body = new Path();
			body.moveTo(0, headRadius);
			body.lineTo(-width, headRadius);
			body.lineTo(-width, 0);
			body.lineTo(-headRadius, 0);
			// With headRadius 100 and scale 1, the curve runs from (-100, 0) to (-28, 21.1) with
			// its control at (-80, 19). The next line drops to the V's point at (0, 37).
			body.quadTo(-controlHeight, controlHeight2, -neck, neckHeight);
			body.lineTo(0, height);
			body.lineTo(neck, neckHeight);
			body.quadTo(controlHeight, controlHeight2, headRadius, 0);
			body.lineTo(width, 0);
			body.lineTo(width, headRadius);
			body.close();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(BallColors.ballColor(fillColor));
			// Repeats the body's neck segments as an open path, so the stroke outlines only the V
			// and not the body edges.
			Path neckline = new Path();
			neckline.moveTo(-headRadius, 0);
			neckline.quadTo(-controlHeight, controlHeight2, -neck, neckHeight);
			neckline.lineTo(0, height);
			neckline.lineTo(neck, neckHeight);
			neckline.quadTo(controlHeight, controlHeight2, headRadius, 0);
			Paint strokes = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokes.setStyle(Paint.Style.STROKE);
			// Neckline color is the fill's ball color darkened by a factor of 0.5.
			strokes.setColor(AppUtils.darkenColor(BallColors.ballColor(fillColor), 0.5f));
			strokes.setStrokeWidth(3*scale);
			width = width*2;
			// Width is doubled because the paths run from -width to width. After the width/2
			// translate, x = 0 lands at the bitmap's centre.
			b = Bitmap.createBitmap((int)width, (int)headRadius, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			c.translate(width/2,0);
			c.drawPath(body, paint);
			c.drawPath(neckline, strokes);
			Sprite part = new Sprite(AppUtils.loadImage("outfits/shirt/badge.png"));
			part.snapTo(88*scale, 40*scale);
			part.drawTransformed(c);
			App.saveBitmap(b, "outfits/vshirt", res);
		}
		this.sprite = new Sprite(b);
		// Centres the sprite on x = 0 and pins its top edge, so scaling grows it downward.
		this.sprite.x = -this.sprite.halfWidth;
		this.sprite.pivotY = 0;
		this.sprite.enableFiltering();
	}
	@Override
	public void layout (float scale)
	{
		super.layout(scale);
		// Only the layout factor is applied, since the bitmap was drawn at App.scale already.
		this.sprite.setScale(scale, scale);
	}
	@Override
	public void draw (Canvas c)
	{
		updatePath(c);
		c.drawPath(outline, fillPaint);
		c.save();
		c.clipPath(outline);
		sprite.drawTransformed(c);
		c.restore();
		c.drawPath(outline, strokePaint);
		if (alpha > 0)
		c.drawPath(outline, this.texturePaint);
	}
}
