/*
 * Builds the row picture once the profile bitmap loads. The picture sits at 50,50 scaled units,
 * scaled so its height equals the row height. A null bitmap leaves the row without a picture.
 */
package me.pou.appa.game.lobby;

import android.graphics.Bitmap;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.BitmapListener;

class GameItemImageCallback implements BitmapListener
{
	final GameItemView owner;
	
	GameItemImageCallback(GameItemView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onBitmap(Bitmap bitmap)
	{
		if(bitmap != null)
		{
			owner.picture = new Sprite(bitmap);
			owner.picture.setPosition(50f * owner.scale, 50f * owner.scale);
			float scale = owner.height / owner.picture.height;
			owner.picture.setScale(scale, scale);
			owner.picture.enableFiltering();
		}
	}
}
