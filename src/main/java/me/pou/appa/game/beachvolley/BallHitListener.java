/*
 * Forwards each incoming network message to the view as a pending setup, passing the JSON on
 * unchanged and ignoring the sending player.
 */
package me.pou.appa.game.beachvolley;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class BallHitListener implements MessageListener {
	final BeachVolleyView view;
	
	BallHitListener(BeachVolleyView view) {
		this.view = view;
	}
	
	@Override
	public void onMessage(PageItem player, JSONObject json) {
		this.view.setPendingSetup(json);
	}
}
