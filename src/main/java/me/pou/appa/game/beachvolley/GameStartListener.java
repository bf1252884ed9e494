/*
 * Stores the received JSON as the view's pending state, but only while the view has no current
 * screen; messages arriving after that are dropped.
 */
package me.pou.appa.game.beachvolley;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class GameStartListener implements MessageListener {
	final BeachVolleyView view;
	
	GameStartListener(BeachVolleyView view) {
		this.view = view;
	}
	
	@Override
	public void onMessage(PageItem player, JSONObject json) {
		if (this.view.currentScreen == null)
			this.view.setPendingState(json);
	}
}
