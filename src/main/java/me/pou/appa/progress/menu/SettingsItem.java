/*
 * Menu entry that plays a click sound and replaces the current screen with a SettingsMenu built
 * from this list's app, state, view and the list itself.
 */
package me.pou.appa.progress.menu;

import me.pou.appa.R;
import me.pou.appa.settings.SettingsMenu;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class SettingsItem extends ImageCaption {

	public SettingsItem(ScrollList list) {
		super(list, AppUtils.loadImage("icons/phone/settings.png"), list.app.getString(R.string.settings));
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		view.setScreen(new SettingsMenu(app, state, view, list));
	}

}
