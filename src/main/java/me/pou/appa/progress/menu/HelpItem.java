/*
 * Menu entry that plays a click sound and hands a fixed help address to app.openUrl; it changes no
 * screen itself.
 */
package me.pou.appa.progress.menu;

import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class HelpItem extends ImageCaption {

	public HelpItem(ScrollList list) {
		super(list, AppUtils.loadImage("icons/phone/help.png"), list.app.getString(R.string.help));
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		app.openUrl("http://help.example");
	}
}
