/*
 * Card that asks for an id in a dialog and then searches by that id. It works the same way as the
 * name search, with a different dialog and search call.
 */
package me.pou.appa.e.menu.search;

import me.pou.appa.R;
import me.pou.appa.server.UserCallback;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.AppUtils;

public class SearchButton extends ImageTextCard {
	
	UserCallback folder;

	public SearchButton(ScrollList list, UserCallback folder) {
		super(list, 440, 100, list.app.getString(R.string.search_id), AppUtils.loadImage("dialog/search.png"), true);
		this.folder = folder;
	}

	/**
	 * No per-frame work.
	 */
	@Override
	public void update(double dts) {
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		app.showItemDialog(new SearchCallback(this));
	}
}
