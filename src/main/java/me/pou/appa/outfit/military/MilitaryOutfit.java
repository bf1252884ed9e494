/*
 * Dresses the body in a shirt texture that is rendered once per ball colour into a bitmap and
 * cached under the ball number. The bitmap holds a collar-shaped shirt fill, a stroked collar line
 * and three buttons. After construction only the sprite is kept; layout rescales it, and draw
 * paints it clipped to the body outline, between the inherited fill and stroke.
 */
package me.pou.appa.outfit.military;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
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

public class MilitaryOutfit extends Clothing
{
	private Sprite sprite;

	public MilitaryOutfit(final App app, final Avatar figure, final PetState pet_state, int ball)
	{
		super(app, figure, pet_state);

		final String b = "" + ball;
		Bitmap bmp = App.loadCachedBitmap("outfits/military", b);

		// render the shirt texture once and cache it per colour
		if(bmp == null)
		{
			final float r = Avatar.getHeadRadius() * scale;
			// Half the bitmap's width, so after the canvas is shifted by r2 the shirt spans -r2 to
			// r2.
			final float r2 = (Avatar.getArmLength() + Avatar.getMargin()) * scale;
			final float d = 28 * scale;
			final float ly = r * 0.211f;
			final float py = r * 0.37f;
			final float px = r * 0.8f;
			final float py2 = ly * 0.9f;

			final Path shirt = new Path();
			shirt.moveTo(0, r);
			shirt.lineTo(-r2, r);
			shirt.lineTo(-r2, 0);
			shirt.lineTo(-r, 0);
			shirt.quadTo(-px, py2, -d, ly + 2 * scale);
			shirt.lineTo(0, py);
			shirt.lineTo(d, ly + 2 * scale);
			shirt.quadTo(px, py2, r, 0);
			shirt.lineTo(r2, 0);
			shirt.lineTo(r2, r);
			shirt.close();

			final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			Bitmap fill;

			switch(ball)
			{
				case 1:
				case 2:
				case 6:
					fill = AppUtils.loadImage("outfits/military/" + BallColors.ballName(ball) + ".png");
					break;
				default:
					fill = AppUtils.loadImage("outfits/military/red.png");
					fill = AppUtils.shiftHue(fill, BallColors.ballAngle(ball), 1);
			}

			// Without a loaded texture, the shirt falls back to the paint's default opaque black.
			if(fill != null)
				fillPaint.setShader(new BitmapShader(fill, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

			final Path edge = new Path();
			edge.moveTo(-r, 0);
			edge.quadTo(-px, py2, -d, ly);
			edge.lineTo(0, py);
			edge.lineTo(d, ly);
			// Same collar as the shirt, but its V sides sit 2 * scale higher, and the path is left
			// open so only the line is stroked.
			edge.quadTo(px, py2, r, 0);

			final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokePaint.setColor(0xFF000000);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setStrokeWidth(2 * scale);
			strokePaint.setStrokeCap(Paint.Cap.SQUARE);

			bmp = Bitmap.createBitmap((int)(r2 * 2), (int)(151 * App.scale), Bitmap.Config.ARGB_8888);
			final Canvas c = new Canvas(bmp);

			c.translate(r2, 0);
			c.drawPath(shirt, fillPaint);
			// The collar line is drawn 1 * scale lower than the shirt.
			c.translate(0, 1 * scale);
			c.drawPath(edge, strokePaint);

			final Sprite s = new Sprite(AppUtils.loadImage("outfits/military/button.png"));
			// Centres the first button on the shirt's middle, 70 scaled units down; each following
			// button sits 1.1 button heights below the one before it.
			c.translate(-s.halfWidth, 70 * App.scale);
			s.drawTransformed(c);
			c.translate(0, s.height * 1.1f);
			s.drawTransformed(c);
			c.translate(0, s.height * 1.1f);
			s.drawTransformed(c);

			App.saveBitmap(bmp, "outfits/military", b);
		}

		sprite = new Sprite(bmp);
		// Centres the sprite horizontally on x = 0.
		sprite.x = -sprite.halfWidth;
		sprite.pivotY = 0;
		sprite.enableFiltering();
	}

	@Override
	public void layout(float scale)
	{
		super.layout(scale);
		// Rescales the cached sprite by the same factor as the base class, so a texture built once
		// at construction follows later layouts.
		sprite.setScale(scale, scale);
	}

	@Override
	public void draw(Canvas c)
	{
		updatePath(c);
		c.drawPath(outline, fillPaint);

		c.save();
		// Clipping keeps the shirt inside the body, and the stroke comes afterwards so the border
		// stays on top of it.
		c.clipPath(outline);
		sprite.drawTransformed(c);
		c.restore();

		c.drawPath(outline, strokePaint);
		if(alpha > 0)
			c.drawPath(outline, texturePaint);
	}
}
