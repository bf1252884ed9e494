/*
 * Menu entry that plays a click and posts a section with the state's wither status and default
 * code, passing the state and no further callback.
 */
package me.pou.appa.progress.menu;

import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class OutsideItem extends ImageCaption {

	public OutsideItem(ScrollList list) {
		super(list, AppUtils.loadImage("icons/phone/go_outside.png"), list.app.getString(R.string.go_outside));
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		app.postSectionWithCallback(state.getWitherStatus(), state.getDefaultCode(), state, null);
	}
}
