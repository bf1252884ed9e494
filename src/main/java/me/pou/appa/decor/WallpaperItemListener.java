package me.pou.appa.decor;

import me.pou.appa.creature.Action;

/**
 * Refreshes the item's status when called back.
 */
class WallpaperItemListener implements Action {
    final WallpaperItem wallpaperItem;
    WallpaperItemListener(WallpaperItem item) {
		this.wallpaperItem = item;
	}
	/**
	 * Called back after the dialog closes so the status text is up to date.
	 */
	public void run() {
		wallpaperItem.refresh();
	}
}
