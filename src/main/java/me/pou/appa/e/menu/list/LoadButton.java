/*
 * Row that shows the item's friend count under the author-pet title. A click plays the click sound
 * and loads favorites from page 0. A LoadCallback then opens a friends-type list with the result.
 */
package me.pou.appa.e.menu.list;

import me.pou.appa.R;
import me.pou.appa.server.UserCallback;
import me.pou.appa.server.UserSummary;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.ui.view.TitledRow;

public class LoadButton extends TitledRow {
	
	UserSummary item;
	UserCallback folder;

	public LoadButton(ScrollList list, UserSummary item, UserCallback folder) {
		super(list, list.app.getString(R.string.listing_authorpet), item.friendCount);
		this.item = item;
		this.folder = folder;
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// Always starts at the first page. Later pages are fetched by the opened ListMenu.
		app.session.loadFavorites(item, 0, new LoadCallback(this));
	}
}
