/*
 * Hands every stop message's data to PetWalkView.decodeObstacles, whoever sent it and whatever
 * screen is shown.
 */
package me.pou.appa.game.petwalk;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.io.MessageListener;

import org.json.JSONObject;

class PetWalkStopListener implements MessageListener {
	final PetWalkView view;

	PetWalkStopListener(PetWalkView view) {
		this.view = view;
	}

	@Override
	public void onMessage(PageItem senderPlayer, JSONObject data) {
		this.view.decodeObstacles(data);
	}

}
