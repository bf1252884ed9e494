/*
 * A list row for one lipstick style that draws a fixed image chosen by the number it was built
 * with and, when tapped, opens the LipstickList for that same number.
 */
package me.pou.appa.g.o.lipsticks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class LipstickIcon extends Element
{
	private int colorIndex;
	private Avatar owner;
	private Bitmap bitmap;
	private Paint paint;

	public LipstickIcon(ScrollList parent, int colorIndex, Avatar owner)
	{
		super(parent, 440.0F, 110.0F);
		
		this.colorIndex = colorIndex;
		this.owner = owner;
		
		// The number goes straight into the asset path, so every value passed in needs a matching
		// image file.
		bitmap = AppUtils.loadImage("lipsticks/c" + colorIndex + ".png");
		
		paint = new Paint();
	}

	@Override
	public void update(double delta)
	{
	}
	
	@Override
	public void onClick(float x, float y)
	{
		app.soundManager.play(Sounds.click);
		
		view.setScreen(new LipstickList(app, state, view, list, colorIndex, owner));
	}

	@Override
	public void draw(Canvas canvas)
	{
		// Drawn at 0,0 of the current canvas, relying on whatever translation the list applies
		// around this call.
		canvas.drawBitmap(bitmap, 0, 0, paint);
	}
}
