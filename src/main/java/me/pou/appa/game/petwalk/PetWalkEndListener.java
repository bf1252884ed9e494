/*
 * Hands each end message's data to PetWalkView.handleRemoteType, ignoring the sender and whether
 * an overlay screen is shown.
 */
package me.pou.appa.game.petwalk;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.io.MessageListener;

import org.json.JSONObject;

class PetWalkEndListener implements MessageListener {
	final PetWalkView view;

	PetWalkEndListener(PetWalkView view) {
		this.view = view;
	}

	@Override
	public void onMessage(PageItem senderPlayer, JSONObject data) {
		this.view.handleRemoteType(data);
	}

}
