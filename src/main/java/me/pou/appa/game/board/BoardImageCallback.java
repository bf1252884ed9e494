/*
 * Loads the opponent's profile bitmap into the placeholder sprite. The screen created that sprite
 * at alpha 0, so this makes it fully opaque. It then refits the sprite to the cell size and
 * centres it at halfSize, as the constructor did for the icon.
 */
package me.pou.appa.game.board;

import android.graphics.Bitmap;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.BitmapListener;

class BoardImageCallback implements BitmapListener
{
	final BoardScreen owner;
	private final Sprite ghostImage;
	private final float size;
	private final float halfSize;
	
	BoardImageCallback(BoardScreen owner, Sprite ghostImage, float size, float halfSize)
	{
		this.owner = owner;
		this.ghostImage = ghostImage;
		this.size = size;
		this.halfSize = halfSize;
	}
	
	@Override
	public void onBitmap(Bitmap bitmap)
	{
		ghostImage.setBitmap(bitmap);
		ghostImage.setAlpha(255);
		ghostImage.fitToBox(size, size);
		ghostImage.setPosition(halfSize, halfSize);
	}
}
