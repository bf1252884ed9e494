/*
 * A background thread that walks a menu's item list once and builds the preview of each eyeglasses
 * cell, skipping buttons.
 */
package me.pou.appa.room.eyeglasses;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

// Prepares the item previews in the background.
class PreviewThread extends Thread {
	final EyeglassesMenu owner;
	private final ArrayList items;

	PreviewThread(EyeglassesMenu menu, ArrayList items) {
		super();
		owner = menu;

		this.items = items;
	}

	@Override
	public void run() {
		// The size is read once at the start, so items added after the thread starts are not
		// visited.
		for (int i = 0, l = items.size(); i < l; i++) {
			Element element = (Element) items.get(i);
			if (element instanceof EyeglassesItem) {
				((EyeglassesItem) element).updatePreview();
			}
		}
	}
}
