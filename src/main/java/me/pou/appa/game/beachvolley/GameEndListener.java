/*
 * Passes each received message's JSON to the view as a pending action, ignoring the sending
 * player.
 */
package me.pou.appa.game.beachvolley;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class GameEndListener implements MessageListener {
	final BeachVolleyView view;
	
	GameEndListener(BeachVolleyView view) {
		this.view = view;
	}
	
	@Override
	public void onMessage(PageItem player, JSONObject json) {
		this.view.setPendingAction(json);
	}
}
