/*
 * Menu entry that plays a click sound and replaces the current screen with an UpgradeBranch built
 * from this list's app, state and view, starting at 0.
 */
package me.pou.appa.progress.menu;

import me.pou.appa.R;
import me.pou.appa.achievements.UpgradeBranch;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class AchievementsItem extends ImageCaption {

	public AchievementsItem(ScrollList list) {
		super(list, AppUtils.loadImage("icons/phone/achievements.png"), list.app.getString(R.string.achievements));
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		view.setScreen(new UpgradeBranch(app, state, view, list, 0));
	}
}
