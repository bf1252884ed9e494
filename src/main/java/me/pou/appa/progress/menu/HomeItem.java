/*
 * Menu entry that plays a click and posts a section callback with a pet's mood and state.
 */
package me.pou.appa.progress.menu;

import me.pou.appa.R;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class HomeItem extends ImageCaption {

	public HomeItem(ScrollList list) {
		super(list, AppUtils.loadImage("icons/phone/go_home.png"), list.app.getString(R.string.go_home));
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// In an OutsideView the list's own state is used; in any other view the app-wide state is
		// used instead.
		if(view instanceof OutsideView) {
			app.postSectionCallback(state.getMood(), state, null);
		} else {
			app.postSectionCallback(app.state.getMood(), app.state, null);
		}
	}

	
}
