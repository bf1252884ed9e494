/*
 * Marks a new rally as pending on the view, resets its start time to -1 and picks the serving side
 * from the message.
 */
package me.pou.appa.game.beachvolley;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

class RoundResetListener implements MessageListener {
	final BeachVolleyView view;
	
	RoundResetListener(BeachVolleyView view) {
		this.view = view;
	}
	
	@Override
	public void onMessage(PageItem player, JSONObject json) {
		// A missing "mSB" key reads as 0, which makes the local side serve.
		this.view.serverIsLocal = (json.optInt("mSB") == 0);
		this.view.rallyStartTime = -1;
		this.view.rallyPending = true;
	}
}
