/*
 * Background thread that calls populate on each EyeglassesInfoPanel in the list, in list order, so
 * the work runs off the screen's own thread.
 */
package me.pou.appa.eyeglasses;

import java.util.ArrayList;

class GlassesLoader extends Thread {
	private final ArrayList elements;
	final GlassesScreen screen;

	GlassesLoader(GlassesScreen screen, ArrayList elements) {
		this.screen = screen;
		this.elements = elements;
	}

	public void run() {
		for(int i = 0, len = elements.size(); i < len; i++) {
			((EyeglassesInfoPanel)elements.get(i)).populate();
		}
	}
}
