/*
 * Loads every PillowCell of a list, one after another, on its own thread.
 */
package me.pou.appa.pillow;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

class PillowLoader extends Thread {

	final PillowListView owner;
	private final ArrayList items;
	
	PillowLoader(PillowListView l, ArrayList t) {
		owner = l;
		items = t;
	}
	
	@Override
	public void run() {
		for (Element e : (ArrayList<Element>)items)
			((PillowCell)e).load();
	}
	
}
