/*
 * Receives the thumbnail bitmap for one ListItem and builds the sprite that the row draws.
 */
package me.pou.appa.e.menu.list;

import android.graphics.Bitmap;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.BitmapListener;

class IconLoader implements BitmapListener {
	
	final ListItem owner;

	IconLoader(ListItem owner) {
		this.owner = owner;
	}

	@Override
	public void onBitmap(Bitmap bitmap) {
		// A null bitmap leaves the row's thumbnail null, and the row then simply draws without it.
		if (null != bitmap) {
			owner.thumbnail = new Sprite(bitmap);
			owner.thumbnail.setPosition(50 * owner.scale, 50 * owner.scale);
			// The sprite is scaled to the row height, e.g. a row height of 100 and a bitmap 200
			// high give a scale of 0.5.
			float scale = owner.height / owner.thumbnail.height;
			owner.thumbnail.setScale(scale, scale);
			owner.thumbnail.enableFiltering();			
		}
	}

}
