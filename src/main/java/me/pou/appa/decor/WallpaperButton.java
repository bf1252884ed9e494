/*
 * Shows a category card for one wallpaper type, with the image wallpapers/c<type>.png as its
 * background and the category name drawn on top. Tapping it opens a WallpaperList for the same
 * type.
 */
package me.pou.appa.decor;

import android.graphics.Canvas;
import android.graphics.Color;

import me.pou.appa.App;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.BitmapCard;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.TextLabel;

/**
 * A button that leads to a list of Wallpaper items.
 */
public class WallpaperButton extends BitmapCard {
	private int wallpaperType;
	private TextLabel label;

	public WallpaperButton(ScrollList list, int type) {
		super(list, 440, 100, AppUtils.loadImage("wallpapers/c" + type + ".png"), false);
		this.wallpaperType = type;
		label = new TextLabel(App.getStringByName(Wallpaper.getCategoryName(type)), 50f, Color.WHITE, 8f, Color.BLACK, list.app.typeface, 400f * scale);
		// The label sits 20 units from the left and 18 units below the vertical middle, both
		// multiplied by scale.
		label.setPosition(scale * 20f, (height / 2f) + (scale * 18f));
	}

	public void draw(Canvas canvas) {
		super.draw(canvas);
		label.draw(canvas);
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// The current list is passed as the back control of the new WallpaperList.
		view.setScreen(
				new WallpaperList(app, state, view, list, wallpaperType)
				);
	}
}
