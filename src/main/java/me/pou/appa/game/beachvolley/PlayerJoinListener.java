/*
 * Hands each incoming message's JSON to the view as a pending action, the same path
 * GameEndListener uses.
 */
package me.pou.appa.game.beachvolley;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class PlayerJoinListener implements MessageListener {
	final BeachVolleyView view;
	
	PlayerJoinListener(BeachVolleyView view) {
		this.view = view;
	}
	
	@Override
	public void onMessage(PageItem player, JSONObject json) {
		this.view.setPendingAction(json);
	}
}
