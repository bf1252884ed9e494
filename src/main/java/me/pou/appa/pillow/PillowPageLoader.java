/*
 * Loads the preview image and caption of each PillowGroupButton on a page, on its own thread. The
 * two SparseArrays are made once per run and handed to every button, so lookups on one page share
 * them. Elements that are not buttons are skipped.
 */
package me.pou.appa.pillow;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

class PillowPageLoader extends Thread {

	final PillowPageView owner;
	private final ArrayList cells;
	
	PillowPageLoader(PillowPageView l, ArrayList t) {
		owner = l;
		cells = t;
	}
	
	@Override
	public void run() {
		SparseArray pillowCache = new SparseArray();
		SparseArray previewCache = new SparseArray();
		for (Element e : (ArrayList<Element>)cells)
			if (e instanceof PillowGroupButton)
				((PillowGroupButton)e).loadPillow(pillowCache, previewCache);
	}
	
}
