/*
 * A palette row in the colour menu. It paints the first eight colours of its palette index as
 * equal vertical stripes. A click stores that index in app.gameColors and notifies
 * PaletteColors.listener if one is set. It then shows the list's parent control again, or clears
 * the screen when there is no parent.
 */
package me.pou.appa.colorpick;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.game.PaletteColors;
import me.pou.appa.settings.SettingsMenu;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class ColorChoice extends Element {

	private int colorIndex;
	private int numberSections;
	private float sectionWidth;
	private Paint[] sections;
	
	public ColorChoice(ScrollList parent, int colorIndex) {
		super(parent, 440.0f, 100.0f);
		this.colorIndex = colorIndex;
		this.numberSections = 8;
		
		int[] colors = PaletteColors.colorsFor(colorIndex);
		sections = new Paint[numberSections];
		for(int i = 0; i < numberSections; i++){
			Paint paint = new Paint();
			paint.setColor(0xff000000 + colors[i]);
			sections[i] = paint;
		}
		// For a width of 440, each of the eight stripes is 55 wide.
		this.sectionWidth = width / numberSections;
	}

	@Override
	public void update(double elapsedSeconds) {
		
	}
	
	@Override
	public void onClick(float startX, float startY) {
		App app = this.app;
		app.soundManager.play(Sounds.click);
		app.gameColors = colorIndex;
		if (PaletteColors.listener != null){
			PaletteColors.listener.execute();
		}
		// causeMenu is the parent control recorded by the containing list; a SettingsMenu also
		// recomputes its visible range after it is shown again.
		Control causeMenu = this.list.parent;
		
		if (causeMenu != null) {
			view.setScreen(causeMenu);
			
			if (causeMenu instanceof SettingsMenu) {
				((SettingsMenu)causeMenu).updateVisibleRange();
			}
		}
		else {
			view.clearScreen();
		}
	}

	@Override
	public void draw(Canvas canvas) {
		
		for (int i = 0; i < numberSections; i++){
			float startX = sectionWidth * i;
			canvas.drawRect(startX, 0, startX+sectionWidth, height, sections[i]);
		}

	}

}
