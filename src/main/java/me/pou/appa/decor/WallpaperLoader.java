/*
 * Runs on its own thread and calls applyTexture on each WallpaperItem in list order, away from the
 * thread that built the list.
 */
package me.pou.appa.decor;

import java.util.ArrayList;

class WallpaperLoader extends Thread {
	final WallpaperList owner;
	private final ArrayList items;
	
	WallpaperLoader(WallpaperList owner, ArrayList items) {
		super();
		this.owner = owner;
		this.items = items;
	}

	public void run() {
		for (Object item : items) {
			((WallpaperItem) item).applyTexture();
		}
	}
	
}
