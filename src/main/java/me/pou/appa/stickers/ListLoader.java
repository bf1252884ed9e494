/*
 * Background thread that fills in the image and caption of each GroupButton. All rows share one
 * pair of sparse arrays for their lookups. Other rows, such as RemoveButton, are skipped.
 */
package me.pou.appa.stickers;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

class ListLoader extends Thread {
	    
	@Override
	public void run() {
		SparseArray items = new SparseArray();
		SparseArray links = new SparseArray();
		for (Element row : (ArrayList<Element>)this.items) {
			if (row instanceof GroupButton)
				((GroupButton)row).loadItems(items, links);
		}
	}
	    
	ListLoader(StickerListScreen s, ArrayList r) {
		screen = s;
		items = r;
	}
	    
	final StickerListScreen screen;
	private final ArrayList items;
}
