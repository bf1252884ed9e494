/*
 * Turns a loaded bitmap into the row's avatar sprite, placed at 50 scaled units and filtered; a
 * null bitmap leaves the row without an avatar.
 */
package me.pou.appa.game.c;

import android.graphics.Bitmap;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.BitmapListener;

class AvatarLoadedCallback implements BitmapListener {
	final ScoreRow row;
	
	AvatarLoadedCallback(ScoreRow row) {
		this.row = row;
	}
	
	@Override
	public void onBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			this.row.avatar = new Sprite(bitmap);
			this.row.avatar.setPosition(this.row.scale * 50, this.row.scale * 50);
			// Scales uniformly so that the sprite's height matches the row height.
			float scale = this.row.height / this.row.avatar.height;
			this.row.avatar.setScale(scale, scale);
			this.row.avatar.enableFiltering();
		}
	}
}
