/*
 * Dresses the figure in a red or green suit whose front is prebuilt once as a bitmap, cached under
 * the color name, and drawn each frame clipped to the base body outline. On a cache miss, the
 * constructor paints a body with a curved neckline, the collar image, a black collar band and a
 * buckle, then saves the result.
 */
package me.pou.appa.clothing.santa;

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

public class SantaCostume extends Clothing
{
	private Sprite sprite;

	public SantaCostume (App app, Avatar figure, PetState player, boolean green)
	{
		super(app, figure, player);
		String res = (green)? "green1" : "red1";
		Bitmap b = App.loadCachedBitmap("outfits/santa", res);
		if (b == null)
		{
			float r = Avatar.getHeadRadius()*scale;
			float width = (Avatar.getArmLength()+Avatar.getMargin())*scale;
			float height = 0.3f*r;
			Path body = new Path();
			body.moveTo(0, r);
			body.lineTo(-width, r);
			body.lineTo(-width, 0);
			body.lineTo(-r, 0);
			// With both controls at 0.3r, the neckline curve bottoms out at 0.75 × 0.3r = 0.225r.
			body.cubicTo(-r, height, r, height, r, 0);
			body.lineTo(width, 0);
			body.lineTo(width, r);
			body.close();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor((green) ? 0xff00ff00 : 0xffff0000);
			float collarHeight = -r*0.25f;
			float cr = r*0.87f;
			float lHeight = r*1.14f;
			float cwidth = r+r*0.5f;
			float cwidth2 = r+r*0.7f;
			Path collar = new Path();
			collar.moveTo(-cwidth2, collarHeight);
			// Band between two curves that start at y = -0.25r. At their midpoints the outer curve
			// reaches about 0.79r and the inner about 0.59r, so the black strip there is about
			// 0.2r thick.
			collar.cubicTo(-cwidth2, lHeight, cwidth2, lHeight, cwidth2, collarHeight);
			collar.lineTo(cwidth, collarHeight);
			collar.cubicTo(cwidth, cr, -cwidth, cr, -cwidth, collarHeight);
			collar.close();
			Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint2.setColor(0xff000000);
			app.getAssets();
			Bitmap l = AppUtils.loadImage("outfits/santa/colar.png");
			width = width*2;
			int middle = l.getWidth()/2;
			// Width is doubled because the paths run from -width to width around x = 0. The height
			// comes from the collar image, not from the body.
			b = Bitmap.createBitmap((int)width, l.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b);
			c.translate(width/2,0);
			c.drawPath(body, paint);
			// Shifting left by half the image width centres the collar image on x = 0. The buckle
			// reuses the same shift.
			c.translate(-middle, 0);
			Sprite part = new Sprite(l);
			part.drawTransformed(c);
			c.translate(middle, 0);
			c.drawPath(collar, paint2);
			c.translate(-middle, 0);
			part = new Sprite(AppUtils.loadImage("outfits/santa/buckle.png"));
			part.drawTransformed(c);
			App.saveBitmap(b, "outfits/santa", res);
		}
		this.sprite = new Sprite(b);
		// Centres the sprite on x = 0 and pins its top edge, so scaling grows it downward only.
		this.sprite.x = -this.sprite.halfWidth;
		this.sprite.pivotY = 0;
		this.sprite.enableFiltering();
	}
	@Override
	public void layout (float scale)
	{
		super.layout(scale);
		// The bitmap was already built at App.scale, so only the layout factor is applied.
		this.sprite.setScale(scale, scale);
	}
	@Override
	public void draw (Canvas c)
	{
		updatePath(c);
		c.drawPath(outline, fillPaint);
		c.save();
		// Clipping keeps the rectangular sprite inside the moving outline. The stroke follows the
		// restore, so it stays unclipped on top.
		c.clipPath(outline);
		sprite.drawTransformed(c);
		c.restore();
		c.drawPath(outline, strokePaint);
		if (alpha > 0)
		c.drawPath(outline, this.texturePaint);
	}
}
