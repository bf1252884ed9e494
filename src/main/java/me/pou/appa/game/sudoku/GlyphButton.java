/*
 * Draws a numbered bubble button: the number picks the sprite frame and the text of a label below
 * it, and every position change goes to both so they move together.
 */
package me.pou.appa.game.sudoku;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.game.BubbleSprite;
import me.pou.appa.game.SpriteFrameCache;
import me.pou.appa.util.graphics.TextLabel;

public class GlyphButton extends BubbleSprite {
	public int number;
	private TextLabel label;
	
	public GlyphButton(SpriteFrameCache frameCache, int number, float scale) {
		super(frameCache, 0, 0);
		this.number = number;
		// Frames are zero based, so the button for number 1 shows frame 0.
		setFrame(number - 1);
		// The label text is the number as a decimal string, so number 7 shows "7".
		label = new TextLabel("" + number, 30, Color.WHITE, 3, Color.BLACK, App.getTypeface());
		label.setAlign(Paint.Align.CENTER);
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		// The label sits 20 scaled pixels below the sprite position.
		label.setPosition(x, 20 * App.scale + y);
	}
	
	@Override
	public void drawTransformed(Canvas canvas) {
		// The label is drawn after the sprite so the numeral lies on top of the bubble.
		super.drawTransformed(canvas);
		label.draw(canvas);
	}
}
