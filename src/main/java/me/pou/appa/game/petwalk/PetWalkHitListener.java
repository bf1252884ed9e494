/*
 * Passes each hit message's data to PetWalkView.handleRemotePenalty, regardless of sender or
 * overlay screen.
 */
package me.pou.appa.game.petwalk;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.io.MessageListener;

import org.json.JSONObject;

class PetWalkHitListener implements MessageListener {
	final PetWalkView view;

	PetWalkHitListener(PetWalkView view) {
		this.view = view;
	}

	@Override
	public void onMessage(PageItem senderPlayer, JSONObject data) {
		this.view.handleRemotePenalty(data);
	}

}
