/*
 * Draws one pet statistic as a coloured bar behind an icon, with a name label and a right-aligned
 * percentage. Subclasses supply the value through targetValue. update refreshes at most once every
 * half time unit and recomputes the bar's top edge, colour and number; draw paints them. The bar
 * spans the icon's width and grows upward from the icon's bottom edge.
 */
package me.pou.appa.progress.view.bar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

abstract public class StatusBar extends Element
{
	private Sprite icon;
	private TextLabel label,value,unit;

	/**
	 * Time after which the next refresh may run, not a stat level; it starts at 0.
	 */
	private double lastLevel;
	private float top,right,bottom,left;
	private Paint paint;

	public StatusBar(ScrollList panel, String labelText, Bitmap image)
	{
		super(panel, 440f, 100f);
		
		icon = new Sprite(image);
		icon.setPosition(50f * scale, height / 2f);
		
		bottom = icon.y + icon.height;
		
		left = icon.x;
		right = left + icon.width;
		
		paint = new Paint();
		
		label = new TextLabel(labelText, 30f, Color.WHITE, 6f, Color.BLACK, panel.app.typeface, 240f * scale);
		label.setPosition(icon.x + icon.width + 10f * scale, height / 2f + 10f * scale);
		
		unit = new TextLabel("%", 30f, Color.WHITE, 6f, Color.BLACK, panel.app.typeface);
		unit.setPosition(width - 30f * scale, label.y);
		
		value = new TextLabel("", 30f, Color.WHITE, 6f, Color.BLACK, panel.app.typeface);
		value.setAlign(Paint.Align.RIGHT);
		value.setPosition(unit.x - 10f * scale, unit.y);
		
		// A first refresh at time 1 passes the throttle (1 > 0), so the bar has a height, colour
		// and number before the first draw.
		update(1);
	}
	
	abstract protected float targetValue();
	
	@Override
	public void update(double currentTime)
	{
		// refreshed at most every half time unit
		if (currentTime > lastLevel)
		{
			lastLevel = currentTime + 0.5;
			
			float level = targetValue();
			// Fraction of full: level 50 gives 0.5, so top sits halfway up the icon, and level 0
			// puts top at the icon's bottom.
			float height = level / 100f;
			top = icon.y + icon.height * (1f - height);
			
			// red to green as the level rises
			paint.setColor(Color.rgb((height < 0.5 ? 255 : (int)(255 * (1 - 2 * (height - 0.5)))), (height > 0.5 ? 255 : (int)(255 * 2 * height)), 0));
			
			// Rounded up, so 99.2 shows as 100 and any level above 0 shows at least 1.
			value.text = ""+(int)Math.ceil(level);
		}
	}
	
	@Override
	public void onClick(float screenX, float screenY)
	{
		
	}

	@Override
	public void draw(Canvas canvas)
	{
		canvas.drawRect(left, top, right, bottom, paint);
		icon.drawTransformed(canvas);
		label.draw(canvas);
		value.draw(canvas);
		unit.draw(canvas);
	}
}
