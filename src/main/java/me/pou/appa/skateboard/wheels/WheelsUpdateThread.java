/*
 * Background loader that calls load on each WheelCard in order, filling in images and text after
 * the screen has been built.
 */
package me.pou.appa.skateboard.wheels;

import java.util.ArrayList;

class WheelsUpdateThread extends Thread {
	
	final WheelsScreen screen;
	private final ArrayList items;

	WheelsUpdateThread(WheelsScreen screen, ArrayList items) {
		super();
		this.screen = screen;
		this.items = items;
	}

	@Override
	public void run() {
		for (Object o: items) {
			((WheelCard)o).load();
		}
	}
	
}
