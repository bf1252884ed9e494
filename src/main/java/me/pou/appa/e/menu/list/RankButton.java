/*
 * Row that shows the item's like count under the ranking title. A click plays the click sound and
 * loads likers from page 0. A RankCallback then opens a rank-type list with the result.
 */
package me.pou.appa.e.menu.list;

import me.pou.appa.R;
import me.pou.appa.server.UserCallback;
import me.pou.appa.server.UserSummary;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.ui.view.TitledRow;

public class RankButton extends TitledRow {
	
	UserSummary item;
	UserCallback folder;

	public RankButton(ScrollList list, UserSummary item, UserCallback folder) {
		super(list, list.app.getString(R.string.listing_ranking), item.likeCount);
		this.item = item;
		this.folder = folder;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		app.session.loadLikers(item, 0, new RankCallback(this));
	}
}
