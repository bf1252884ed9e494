/*
 * Forwards a drop message to PetWalkView.penalizeRunner, with its sender cast to PetWalkPet, but
 * only while no overlay screen is shown.
 */
package me.pou.appa.game.petwalk;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.io.MessageListener;

import org.json.JSONObject;

class PetWalkDropListener implements MessageListener {
	final PetWalkView view;

	PetWalkDropListener(PetWalkView view) {
		this.view = view;
	}

	@Override
	public void onMessage(PageItem senderPlayer, JSONObject data) {
		if (this.view.currentScreen == null) {
			this.view.penalizeRunner((PetWalkPet)senderPlayer, data);
		}
	}

}
