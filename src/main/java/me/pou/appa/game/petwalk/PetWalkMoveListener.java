/*
 * Forwards a move message to PetWalkView.handleRemoteStep with its sender as a PetWalkPet,
 * dropping it while an overlay screen is shown.
 */
package me.pou.appa.game.petwalk;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.io.MessageListener;

import org.json.JSONObject;

class PetWalkMoveListener implements MessageListener {
	final PetWalkView view;

	PetWalkMoveListener(PetWalkView view) {
		this.view = view;
	}

	@Override
	public void onMessage(PageItem senderPlayer, JSONObject data) {
		if (this.view.currentScreen == null) {
			this.view.handleRemoteStep((PetWalkPet)senderPlayer, data);
		}
	}

}
