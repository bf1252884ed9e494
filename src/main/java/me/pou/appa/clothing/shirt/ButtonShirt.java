/*
 * Dresses the figure in a buttoned shirt whose front is prebuilt once per fill and button color,
 * cached, and drawn clipped to the base body outline. On a cache miss, the constructor traces a
 * body with a pointed neck, adds a collar image tinted to the button color (cached separately) and
 * a badge. layout scales the sprite, and draw fills, clips, strokes and adds dirt.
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

public class ButtonShirt extends Clothing
{
	private Sprite sprite;

	public ButtonShirt (App app, Avatar figure, PetState player, int fillColor, int buttonColor)
	{
		super(app, figure, player);
		// A button color of 0 means matching the fill, so fillColor 3 with buttonColor 0 gives the
		// key "3_3".
		if (buttonColor == 0)
			buttonColor = fillColor;
		String res = "" + fillColor + "_" + buttonColor;
		Bitmap b = App.loadCachedBitmap("outfits/shirt/buttons", res);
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
			// With headRadius 100 and scale 1, the neck curve runs from (-100, 0) to (-28, 21.1)
			// with its control at (-80, 19). The V then reaches its point at (0, 37), below both
			// neck ends.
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
				collar = AppUtils.loadImage("outfits/shirt/buttons/collar.png");
			else
			{
				String collarRes = ""+buttonColor;
				// Tinted collars are keyed by button color alone, so shirts with different fills
				// share one.
				collar = App.loadCachedBitmap("outfits/shirts/buttons/collar", collarRes);
				if (collar == null)
				{
					collar = AppUtils.loadImage("outfits/shirt/buttons/collar.png");
					collar = BallColors.tintBall(collar, buttonColor);
					App.saveBitmap(collar, "outfits/shirts/buttons/collar", collarRes);
				}
			}
			width = width*2;
			// Width is doubled because the body runs from -width to width. The height covers the
			// body's y range of 0 to headRadius.
			b = Bitmap.createBitmap((int)width, (int)headRadius, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			c.translate(width/2,0);
			c.drawPath(body, paint);
			Sprite part = new Sprite(collar);
			// Centres the collar on x = 0 at the top edge. The badge sits at (88, 40)·scale, right
			// of centre.
			part.snapTo(-part.halfWidth, 0);
			part.drawTransformed(c);
			part = new Sprite(AppUtils.loadImage("outfits/shirt/badge.png"));
			part.snapTo(88*scale, 40*scale);
			part.drawTransformed(c);
			App.saveBitmap(b, "outfits/shirt/buttons", res);
		}
		this.sprite = new Sprite(b);
		// Centres the sprite on x = 0 and pins its top edge, so layout scaling grows it downward.
		this.sprite.x = -this.sprite.halfWidth;
		this.sprite.pivotY = 0;
		this.sprite.enableFiltering();
	}
	@Override
	public void layout (float scale)
	{
		super.layout(scale);
		// Only the layout factor is applied, since the bitmap was drawn at App.scale.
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
