/*
 * Card that replaces the current screen with a SearchMenu. It passes on its folder and star flag,
 * and the list holding this card becomes the new menu's parent control.
 */
package me.pou.appa.e.menu.search;

import me.pou.appa.R;
import me.pou.appa.server.UserCallback;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.AppUtils;

public class SearchMenuButton extends ImageTextCard {
	
	private UserCallback folder;
	private boolean withStar;

	public SearchMenuButton(ScrollList list, UserCallback folder, boolean withStar) {
		super(list, 440, 100, list.app.getString(R.string.search_menu), AppUtils.loadImage("dialog/search.png"), true);
		this.folder = folder;
		this.withStar = withStar;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		view.setScreen(new SearchMenu(app, state, view, list, folder, withStar));
	}

}
