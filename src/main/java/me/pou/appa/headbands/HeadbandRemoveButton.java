/*
 * Row that clears the headband: on click it plays the click sound, sets the session's selection to
 * null, takes the headband off the avatar and clears the screen.
 */
package me.pou.appa.headbands;

import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class HeadbandRemoveButton extends ImageCaption {
	
	private HeadbandSession session;

	public HeadbandRemoveButton(ScrollList list, HeadbandSession session) {
		super(list, AppUtils.loadImage("icons/remove.png"), "");

		this.session = session;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);

		session.state.selected = null;
		session.owner.setHeadband((HeadbandTile)null);
        	view.clearScreen();
	}
}
