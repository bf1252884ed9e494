/*
 * Dresses the figure in a T-shirt whose front is prebuilt once, cached by fill color, and drawn
 * clipped to the base body outline. The front is a solid color or tiled pattern with a round
 * neckline stroke and a badge. layout scales the sprite, and draw fills, clips, strokes and adds
 * dirt.
 */
package me.pou.appa.clothing.shirt;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.clothing.Clothing;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.BallColors;
import me.pou.appa.util.graphics.Sprite;

public class TShirt extends Clothing
{
	private Sprite sprite;

	public TShirt (App app, Avatar figure, PetState player, int fillColor, String pattern)
	{
		super(app, figure, player);
		// The key holds only fillColor, so the pattern name is not part of it.
		String res = "" + fillColor;
		Bitmap b = App.loadCachedBitmap("outfits/tshirt", res);
		if (b == null)
		{
			int color = BallColors.ballColor(fillColor);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// A fillColor above 0 paints a solid color. Zero or less uses the named pattern,
			// falling back to color 0 when the image does not load.
			if (fillColor > 0)
			{
				paint.setColor(color);
				paint.setStyle(Paint.Style.FILL);
			}
			else
			{
				Bitmap pat = AppUtils.loadImage("outfits/patterns/"+pattern+".png");
				if (pat != null)
				{
					Matrix matrix = new Matrix();
					// The shader follows the canvas transform, so after the width/2 translate
					// below, this shift centres one tile on the shirt's midline.
					matrix.setTranslate(-pat.getWidth()/2, 0);
					BitmapShader shader = new BitmapShader(pat, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
					shader.setLocalMatrix(matrix);
					paint.setShader(shader);
				}
				else
					paint.setColor(0);
			}
			Paint strokes = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokes.setStyle(Paint.Style.STROKE);
			// The neckline stroke is derived from fillColor's ball color even when a pattern fills
			// the body.
			strokes.setColor(AppUtils.darkenColor(color, 0.5f));
			strokes.setStrokeWidth(3*scale);
			float r = Avatar.getHeadRadius()*scale;
			// The extra 100 units make this body wider than the other shirts' bodies.
			float width = (Avatar.getArmLength()+Avatar.getMargin()+100)*scale;
			float height = 0.3f*r;
			Path body = new Path();
			body.moveTo(0, r);
			body.lineTo(-width, r);
			body.lineTo(-width, 0);
			body.lineTo(-r, 0);
			// With both controls at 0.3r, the neckline's lowest point is 0.225r below the top.
			body.cubicTo(-r, height, r, height, r, 0);
			body.lineTo(width, 0);
			body.lineTo(width, r);
			body.close();
			Path neckline = new Path();
			neckline.moveTo(-r, 0);
			neckline.cubicTo(-r, height, r, height, r, 0);
			width = width*2;
			b = Bitmap.createBitmap((int)width, (int)r, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			c.translate(width/2,0);
			c.drawPath(body, paint);
			// Stroking only the open neckline path outlines the neck without edging the body.
			c.drawPath(neckline, strokes);
			Sprite part = new Sprite(AppUtils.loadImage("outfits/shirt/badge.png"));
			part.snapTo(88*scale, 40*scale);
			part.drawTransformed(c);
			App.saveBitmap(b, "outfits/tshirt", res);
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
