/*
 * Card that opens the visitor list of its user. A click plays the click sound and asks the session
 * for visitors starting at page 0. A HomeCallback then swaps in a list screen built from that
 * first page.
 */
package me.pou.appa.e.menu.list;

import me.pou.appa.R;
import me.pou.appa.server.UserCallback;
import me.pou.appa.server.UserSummary;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.AppUtils;

public class HomeButton extends ImageTextCard {
	
	UserSummary item;
	UserCallback folder;

	public HomeButton(ScrollList list, UserSummary item, UserCallback folder) {
		super(list, 440, 100, list.app.getString(R.string.listing_home), AppUtils.loadImage("icons/home.png"), true);
		this.item = item;
		this.folder = folder;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// Page 0 is always the first page. Later pages are fetched by the ListMenu using the page
		// number that comes back in the callback.
		app.session.loadVisitors(item, 0, new HomeCallback(this));
	}
}
