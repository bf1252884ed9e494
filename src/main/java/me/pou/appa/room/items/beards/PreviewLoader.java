/*
 * A background thread that walks the item list once and calls updatePreview on each
 * ClothingPreview, skipping other entries such as the remove and outfits buttons.
 */
package me.pou.appa.room.items.beards;

import java.util.ArrayList;

import me.pou.appa.ui.view.Element;

class PreviewLoader extends Thread{
	final ClothingMenu owner;
	private final ArrayList items;
	PreviewLoader(ClothingMenu owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}
	public void run(){
		int count = items.size();
		for(int i=0;i<count;i++){
			Element item = (Element)items.get(i);
			if(item instanceof ClothingPreview)
				((ClothingPreview)item).updatePreview();
		}
	}
}
