/*
 * Passes each received message's JSON to the view's onRemoteScore handler, ignoring which player
 * sent it.
 */
package me.pou.appa.game.beachvolley;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class ServeListener implements MessageListener {
	final BeachVolleyView view;
	
	ServeListener(BeachVolleyView view) {
		this.view = view;
	}
	
	@Override
	public void onMessage(PageItem player, JSONObject json) {
		this.view.onRemoteScore(json);
	}
}
