/*
 * Dresses the figure in a polo shirt whose front is prebuilt once per fill and button color,
 * cached, and drawn each frame clipped to the base body outline. On a cache miss, the constructor
 * traces a body with a pointed neck, overlays a polo collar image tinted to the button color
 * (itself cached by that color) and a badge, then saves the bitmap.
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

public class PoloShirt extends Clothing
{
	private Sprite sprite;

	public PoloShirt (App app, Avatar figure, PetState player, int fillColor, int buttonColor)
	{
		super(app, figure, player);
		// Zero means the buttons match the fill: fillColor 5 and buttonColor 0 give the key "5_5".
		if (buttonColor == 0)
			buttonColor = fillColor;
		String res = "" + fillColor + "_" + buttonColor;
		Bitmap b = App.loadCachedBitmap("outfits/shirt/polo", res);
		if (b == null)
		{
			float radius = Avatar.getHeadRadius();
			float headRadius = radius*scale;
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
			// With headRadius 100 and scale 1, the curve ends at (-28, 21.1) with its control at
			// (-80, 19). The next line drops to the V's point at (0, 37).
			body.quadTo(-controlHeight, controlHeight2, -neck, neckHeight);
			body.lineTo(0, height);
			body.lineTo(neck, neckHeight);
			body.quadTo(controlHeight, controlHeight2, headRadius, 0);
			body.lineTo(width, 0);
			body.lineTo(width, headRadius);
			body.close();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(BallColors.ballColor(fillColor));
			Bitmap collar;
			// Color 6 uses the collar image untinted
			if (buttonColor == 6)
				collar = AppUtils.loadImage("outfits/shirt/polo/collar.png");
			else
			{
				String collarRes = ""+buttonColor;
				// Keyed by button color only, so one tinted collar serves every fill.
				collar = App.loadCachedBitmap("outfits/shirts/polo/collar", collarRes);
				if (collar == null)
				{
					collar = AppUtils.loadImage("outfits/shirt/polo/collar.png");
					collar = BallColors.tintBall(collar, buttonColor);
					App.saveBitmap(collar, "outfits/shirts/polo/collar", collarRes);
				}
			}
			width = width*2;
			// Doubled width spans the body's -width to width. The height matches the body's y
			// range of 0 to headRadius.
			b = Bitmap.createBitmap((int)width, (int)headRadius, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			c.translate(width/2,0);
			c.drawPath(body, paint);
			Sprite part = new Sprite(collar);
			// Collar centred on x = 0 at the top; badge at (88, 40)·scale.
			part.snapTo(-part.halfWidth, 0);
			part.drawTransformed(c);
			part = new Sprite(AppUtils.loadImage("outfits/shirt/badge.png"));
			part.snapTo(88*scale, 40*scale);
			part.drawTransformed(c);
			App.saveBitmap(b, "outfits/shirt/polo", res);
		}
		this.sprite = new Sprite(b);
		// Centres the sprite horizontally and pins its top edge, so scaling extends it downward.
		this.sprite.x = -this.sprite.halfWidth;
		this.sprite.pivotY = 0;
		this.sprite.enableFiltering();
	}
	@Override
	public void layout (float scale)
	{
		super.layout(scale);
		// The bitmap already includes App.scale, so only the layout factor is applied.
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
