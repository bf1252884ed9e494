/*
 * Shop entry that plays the click sound when clicked and opens the eyelash list screen with
 * showAll set to true.
 */
package me.pou.appa.eyelash;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class EyelashListButton extends ShopItem {
	private EyelashState eyelashState;

	public EyelashListButton(ScrollList scrollList, EyelashState eyelashState) {
		super(scrollList, "eyelashes");
		this.eyelashState = eyelashState;
	}

	@Override
	public void onClick(float f, float f2) {
		this.app.soundManager.play(Sounds.click);
		// Passing true lets that screen offer the clear button.
		this.view.setScreen(new EyelashListScreen(this.app, this.state, this.view, this.list, true, this.eyelashState));
	}
}
