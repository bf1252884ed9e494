/*
 * Builds the scrolling list for one wallpaper category. createItems wraps each wallpaper of that
 * type from state.wallpapers in a WallpaperItem, then starts a WallpaperLoader so the textures
 * load after the items are returned.
 */
package me.pou.appa.decor;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

/**
 * Shows a list of Wallpaper items.
 */
public class WallpaperList extends ScrollList {
	private int wallpaperType;

	public WallpaperList(App context, PetState state, AppView view, Control back, int type) {
		super(context, state, view, back, true,
				context.getResourceString(Wallpaper.getCategoryName(type)));
		this.wallpaperType = type;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();

		ArrayList wallpapers = state.wallpapers.filterByType(wallpaperType);

		try {
			int total = wallpapers.size();
			for (int i = 0; i < total; i++) {
				items.add(new WallpaperItem(this, (Wallpaper) wallpapers.get(i)));
			}
			new WallpaperLoader(this, items).start();
		}
		catch (OutOfMemoryError e) {
			app.postToast("Oups, not enough memory! Try again");
			view.clearScreen();
		}
		return items;
	}
};
