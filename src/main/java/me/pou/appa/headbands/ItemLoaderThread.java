/*
 * Background thread that calls loadPreview on each HeadbandItemView of a HeadbandGroupScreen in
 * list order; every element must be a HeadbandItemView, or the cast throws.
 */
package me.pou.appa.headbands;

import java.util.ArrayList;
import java.util.Iterator;

class ItemLoaderThread extends Thread {
	private final ArrayList items;
	final HeadbandGroupScreen screen;

	ItemLoaderThread(HeadbandGroupScreen groupScreen, ArrayList items) {
		this.screen = groupScreen;
		this.items = items;
	}

	@Override
	public void run() {
		for (Iterator it = items.iterator(); it.hasNext();) {
			HeadbandItemView itemView = (HeadbandItemView)it.next();

			itemView.loadPreview();
		}
	}
}
