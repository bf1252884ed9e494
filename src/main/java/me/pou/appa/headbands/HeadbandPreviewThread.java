/*
 * Background thread that fills in the icons of a HeadbandListView's group rows. A single pair of
 * SparseArrays is shared by all rows in one run and passed to every find lookup. Elements that are
 * not group buttons, such as the remove row, are skipped.
 */
package me.pou.appa.headbands;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.ui.view.Element;

class HeadbandPreviewThread extends Thread {
	private final ArrayList items;
	final HeadbandListView listView;

	HeadbandPreviewThread(HeadbandListView
			list, ArrayList items) {
		this.listView = list;
		this.items = items;
	}

	@Override
	public void run() {
		SparseArray folderCache = new SparseArray();
		SparseArray catalogCache = new SparseArray();

		for (Iterator it = items.iterator(); it.hasNext();) {
			Element catalogElement = (Element)it.next();
			if (catalogElement instanceof HeadbandGroupButton) {
				HeadbandGroupButton button = (HeadbandGroupButton)catalogElement;
				
				button.loadBitmaps(folderCache, catalogCache);
			}
		}
	}
}
