/*
 * Hands each incoming message's JSON to the view as a pending setup, the same path BallHitListener
 * uses.
 */
package me.pou.appa.game.beachvolley;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class PlayerLeaveListener implements MessageListener {
	final BeachVolleyView view;
	
	PlayerLeaveListener(BeachVolleyView view) {
		this.view = view;
	}
	
	@Override
	public void onMessage(PageItem player, JSONObject json) {
		this.view.setPendingSetup(json);
	}
}
