/*
 * Fills list rows on a separate thread. It binds each GlassesView and lays out each
 * EyeglassesGroupPanel.
 */
package me.pou.appa.eyeglasses;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.ui.view.Element;

class ListPopulateThread extends Thread {
	final EyeglassesListScreen owner;
	private final boolean hasTitles;
	private final ArrayList entries;
	ListPopulateThread(EyeglassesListScreen owner, boolean hasTitles, ArrayList entries) {
		this.owner = owner;
		this.hasTitles = hasTitles;
		this.entries = entries;
	}
	@Override
	public void run() {
		SparseArray map = null, map2 = null;
		// The maps are created only when header rows exist; otherwise bindGlasses receives null
		// for both.
		if (hasTitles) {
			map = new SparseArray();
			map2 = new SparseArray();
		}
		for (Iterator i = entries.iterator(); i.hasNext();) {
			Element e = (Element)i.next();
			// Rows of any other type, such as the remove button, are skipped.
			if (e instanceof GlassesView) ((GlassesView)e).bindGlasses(map, map2);
			else if (e instanceof EyeglassesGroupPanel) ((EyeglassesGroupPanel)e).layout();
		}
	}
}
