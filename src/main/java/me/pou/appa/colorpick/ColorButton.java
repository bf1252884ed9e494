/*
 * Shows a settings card with a nine-cell preview of the current palette; a click plays the click
 * sound and opens ColorMenu. The constructor creates nine Paints, fixes the grid origin and cell
 * size from the card width and scale, then fills the Paints once from app.gameColors. draw
 * repaints the cells every frame.
 */
package me.pou.appa.colorpick;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.game.PaletteColors;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class ColorButton extends ImageTextCard {

	private int numberSections = 9;
	private Paint[] sections = new Paint[numberSections];
	private float startX, startY, cellSize;
	
	public ColorButton(ScrollList parent) {
		super(parent, 440, 100, App.getString2(R.string.color), null, true);
		
		for (int i = 0; i < numberSections; i++){
			sections[i] = new Paint();
		}
		// With scale 1 the grid starts 69 units left of the right edge and 23 down, and three
		// 18-unit cells span 54 units.
		startX = width - 69 * scale;
		startY = 23 * scale;
		cellSize = scale * 18;
		applyColors();
	}
	
	private void applyColors(){
		int[] colors = PaletteColors.colorsFor(app.gameColors);
		for(int i = 0; i < numberSections; i++){
			sections[i].setColor(0xff000000+colors[i]);
		}
	}

	@Override
	public void onClick(float startX, float startY) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new ColorMenu(app, state, view, list));
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		float startX = this.startX;
		float startY = this.startY;
		// 3x3 preview grid of the current palette
		for (int i = 0; i < numberSections; i++){
			canvas.drawRect(startX, startY, startX+cellSize, startY+cellSize, sections[i]);
			// After cells 2 and 5, x returns to the origin and y moves down one cell, so the rows
			// hold cells 0–2, 3–5 and 6–8.
			if (i == 2 || i == 5){
				startX = this.startX;
				startY += cellSize;
			}else{
				startX += cellSize;
			}
		}
	}

}
