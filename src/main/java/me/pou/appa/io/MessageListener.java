/*
 * Callback for one decoded message, given the session it arrived on.
 */
package me.pou.appa.io;

import me.pou.appa.login.player.PageItem;

import org.json.JSONObject;

public interface MessageListener {
	public void onMessage(PageItem session, JSONObject data);
}
