package me.pou.appa.clothing;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;

/**
 * Base class for an outfit item drawn over the figure's body
 */
public class Clothing 
{
	/** Shared bitmap shader for the dirt texture */
	private static BitmapShader fillShader;
	/** Fill paint for the body of the item */
	protected Paint fillPaint;
	/** Drawing paint for the dirt texture */
	protected Paint texturePaint;
	/** Stroke paint for the border */
	protected Paint strokePaint;
	/** Path to fill for the body of the item */
	protected Path outline;
	/** Opacity of the dirt texture */
	protected int alpha = 0;
	public App app;
	protected PetState player;
	/** Reference to the figure*/
	protected Avatar figure;
	/** Object scaling */
	public float scale;
	/** Distance from center to left edge */
	public float leftX;
	/** Distance from center to right edge */
	public float rightX;
	/** Distance from center to inner left edge */
	public float innerLeftX;
	/** Distance from center to inner right edge */
	public float innerRightX;
	/** Distance from neck to hem */
	public float edgeY;
	/** Hem Y coordinate */
	public float hemOffset;
	/** Whether the dirt texture should slowly fade in */
	public boolean fadeIn;
	/** 
	 * Primary constructor 
	 * @param app Main application instance
	 * @param figure Avatar figure
	 * @param player Player instance
	 */
	public Clothing ( App app, Avatar figure, PetState player )
	{
		this.app = app;
		this.figure = figure;
		this.player = player;
		this.scale = App.scale;
		this.outline = new Path();
		this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.strokePaint.setStyle(Paint.Style.STROKE);
		this.strokePaint.setStrokeWidth(3*scale);
		this.strokePaint.setColor(0xff111111);
		this.texturePaint = new Paint();
		this.texturePaint.setStyle(Paint.Style.FILL);
		Bitmap fillBitmap = AppUtils.loadImage("pou/dirt.png");
		if (fillBitmap != null)
		{
			// The shader is created once from the first loaded bitmap and shared by every item, so
			// later loads only feed this null check.
			if (Clothing.fillShader == null)
				Clothing.fillShader = new BitmapShader(fillBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
			this.texturePaint.setShader(Clothing.fillShader);
		}
		else
			this.texturePaint.setColor(0);
		// A dirty player starts fully opaque, so draw shows the texture at once without any fade
		// in.
		if (player.isDirty)
			this.alpha = 255;
	}
	/**
	 * Gets the top edge of the clothing
	 * @return Top edge
	 */
	public float getTopEdge ()
	{
		// Edges grow with player.size, with a fixed 2 unit margin before scaling; for a head
		// radius of 50, size 1 and scale 2 this gives -104.
		return (-Avatar.getHeadRadius()*player.size-2)*scale;
	}
	/**
	 * Gets the bottom edge of the clothing
	 * @return Bottom edge
	 */
	public float getBottomEdge ()
	{
		return (Avatar.getHeadRadius()*player.size+2)*scale;
	}
	/**
	 * Gets the lower left point of the clothing
	 * @return Lower left point
	 */
	public float getLowerLeft ()
	{
		// Obesity widens the lower points by a flat amount that does not depend on size.
		return (-Avatar.getTorsoHeight()*player.size-(float)player.obesity)*scale;
	}
	/**
	 * Gets the lower right point of the clothing
	 * @return Lower right point
	 */
	public float getLowerRight ()
	{
		return (Avatar.getTorsoHeight()*player.size+(float)player.obesity)*scale;
	}
	/**
	 * Updates the clothing
	 * @param tickamount Elapsed tick time
	 */
	public void tick (double tickamount)
	{
		// Alpha rises by one per tick whatever tickamount is, so a full fade in takes 255 ticks.
		if (fadeIn && alpha < 255)
			this.texturePaint.setAlpha(++alpha);
	}
	/**
	 * Lays out the element
	 * @param scale Layout scale
	 */
	public void layout ( float scale )
	{
		// The local scale is multiplied by the app scale, so the caller passes only the layout
		// factor.
		scale *= this.scale;
		this.rightX = Avatar.getHeadRadius()*scale;
		this.leftX = -this.rightX;
		// The neck sits one head radius below the center, matching the right edge distance.
		this.edgeY = rightX;
		this.innerRightX = Avatar.getArmLength()*scale;
		this.innerLeftX = -this.innerRightX;
		// The hem is negative, so it lies above the center in canvas coordinates.
		this.hemOffset = Avatar.getMaxHeight()*-scale;
	}
	/**
	 * Sets the fill color of the item
	 * @param color Clothing fill color
	 */
	public void setFillColor ( int color )
	{
		this.fillPaint.setColor(color);
	}
	/**
	 * Sets the stroke color of the item
	 * @param color Clothing stroke color
	 */	
	public void setStrokeColor ( int color )
	{
		this.strokePaint.setColor(color);
	}
	/**
	 * Updates the path of the clothing
	 * @param c Bitmap canvas
	 */
	public void updatePath ( Canvas c )
	{
		this.outline.reset();
		this.outline.moveTo(0, edgeY);
		// The control points move out with swingOffset and obesity, so a heavier figure gets a wider
		// curve.
		this.outline.quadTo(innerLeftX-this.figure.swingOffset-(float)player.obesity*scale, edgeY, leftX, 0);
		// This control point follows the figure offset, so the hem sways with the body.
		this.outline.quadTo(figure.offsetX, hemOffset+figure.offsetY, rightX, 0);
		this.outline.quadTo(innerRightX+this.figure.swingOffset+(float)player.obesity*scale, edgeY, 0, edgeY);
	}
	public void drawExtra ( Canvas c )
	{
		
	}
	/**
	 * Draws the item
	 * @param c Bitmap canvas
	 */
	public void draw ( Canvas c )
	{
		updatePath(c);
		c.drawPath(this.outline, this.fillPaint);
		c.drawPath(this.outline, this.strokePaint);
		// Alpha 0 skips the texture pass, which would be invisible anyway.
		if (alpha > 0)
		c.drawPath(this.outline, this.texturePaint);
	}

	/**
	 * Fades the dirt texture out slowly
	 * @return true once the texture has fully faded
	 */
	public boolean fadeOut(AppView view)
	{
		if (this.alpha > 0)
		{
			// Each call lowers alpha by one and clamps at zero; player.play runs exactly once, on
			// the call that reaches zero.
			this.alpha = Math.max(0, alpha-1);
			this.texturePaint.setAlpha(alpha);
			if (alpha == 0)
			{
				this.player.play(view);
				return true;
			}
		}
		// Returns false both while fading and when already clear, so callers cannot tell those two
		// cases apart.
		return false;
	}
	/**
	 * Fades the dirt texture out quickly
	 * @return true once the texture has fully faded
	 */
	public boolean fadeOutQuick(AppView view)
	{
		if (this.alpha > 0)
		{
			// Steps of five reach zero from 255 in 51 calls; this path calls player.wash instead
			// of play.
			this.alpha = Math.max(0, alpha-5);
			this.texturePaint.setAlpha(alpha);
			if (alpha == 0)
			{
				this.player.wash(view);
				return true;
			}
		}
		return false;
	}

}
