/*
 * Loads images for a list of buttons away from the UI thread: run asks each WheelButton among the
 * given elements to fill its image and caption, with two SparseArray caches shared across that one
 * pass.
 */
package me.pou.appa.skateboard.wheels;

import android.util.SparseArray;

import java.util.ArrayList;

class PackLoadThread extends Thread {
	
	final WheelPackScreen screen;
	private final ArrayList items;

	PackLoadThread(WheelPackScreen screen, ArrayList items) {
		super();
		this.screen = screen;
		this.items = items;
	}

	@Override
	public void run() {
		SparseArray images = new SparseArray();
		SparseArray imageCache = new SparseArray();
		
		for (Object element: items) {
			if (element instanceof WheelButton) {
				((WheelButton)element).loadImages(images, imageCache);
			}
		}
	}

}
