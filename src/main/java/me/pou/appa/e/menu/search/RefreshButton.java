/*
 * Card that asks the session to refresh. With a folder it uses the overload that takes that
 * callback, and otherwise the plain one.
 */
package me.pou.appa.e.menu.search;

import me.pou.appa.R;
import me.pou.appa.server.UserCallback;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.AppUtils;

public class RefreshButton extends ImageTextCard {
	
	private UserCallback folder;

	public RefreshButton(ScrollList list, UserCallback folder) {
		super(list, 440, 100, list.app.getString(R.string.search_refresh), AppUtils.loadImage("icons/refresh.png"), true);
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
		// The folder decides which overload runs, matching how the other search buttons route
		// their results.
		if (null != folder)
			app.session.refresh(folder);
		else
			app.session.refresh();
	}

}
