/*
 * Finishes login on the name reply. The stored account, not the item passed in, gets the reply's
 * "n" as its label (empty if absent) and goes to the success callback.
 */
package me.pou.appa.login;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

import org.json.JSONObject;

class NameResponseHandler implements MessageListener {
	private final PageItem account;
	private final PageItemListener callback;
	final LoginResponseHandler parent;

	NameResponseHandler(LoginResponseHandler handler, PageItem item, PageItemListener successCallback) {
		parent = handler;
		account = item;
		callback = successCallback;
	}

	@Override
	public void onMessage(PageItem item, JSONObject object) {
		account.label = object.optString("n");
		callback.onItem(account);
	}
}
