/*
 * Runs on its own thread and calls applyIcon on each SoapItem in list order, away from the thread
 * that built the list.
 */
package me.pou.appa.soap;

import java.util.ArrayList;

class SoapLoader extends Thread {
	final SoapList owner;
	private final ArrayList items;
	
	SoapLoader(SoapList owner, ArrayList items) {
		super();
		this.owner = owner;
		this.items = items;
	}

	public void run() {
		for (Object item : items) {
			((SoapItem) item).applyIcon();
		}
	}
	
}
