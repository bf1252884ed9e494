/*
 * Card that loads the top-liked list. The request carries no user and no page number. StarCallback
 * then opens a star-type list.
 */
package me.pou.appa.e.menu.list;

import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.AppUtils;

public class StarButton extends ImageTextCard {
	
	public StarButton(ScrollList list) {
		super(list, 440, 100, list.app.getString(R.string.listing_star), AppUtils.loadImage("icons/star.png"), true);
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		app.session.loadTopLikes(new StarCallback(this));
	}
}
