/*
 * Shop entry that plays the click sound when clicked and opens the eyeliner list screen with
 * showAll set to true.
 */
package me.pou.appa.eyeliner;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class EyelinerListButton extends ShopItem {
	private EyelinerState eyelinerState;

	public EyelinerListButton(ScrollList scrollList, EyelinerState eyelinerState) {
		super(scrollList, "eyeliners");
		this.eyelinerState = eyelinerState;
	}

	@Override
	public void onClick(float f, float f2) {
		this.app.soundManager.play(Sounds.click);
		// Passing true lets that screen offer the clear button.
		this.view.setScreen(new EyelinerListScreen(this.app, this.state, this.view, this.list, true, this.eyelinerState));
	}
}
