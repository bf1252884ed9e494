/*
 * Background thread that calls refresh on each StickerItemView of a group screen, so that bitmaps
 * load away from the calling thread.
 */
package me.pou.appa.stickers;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

class ItemLoader extends Thread {
	    
	@Override
	public void run() {
		for (Element item : (ArrayList<Element>)items)
			((StickerItemView)item).refresh();
	}
	    
	ItemLoader(StickerGroupScreen s, ArrayList i) {
		screen = s;
		items = i;
	}
	
	final StickerGroupScreen screen;
	private final ArrayList items;
}
