/*
 * Checks the server's login reply against a code built from the returned player id. On a match it
 * sends the nickname and lets NameResponseHandler finish the login. A mismatched code closes the
 * connection, and a mismatch or a JSON failure both run the failure action.
 */
package me.pou.appa.login;

import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.listener.ActionListener;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler implements MessageListener {
	private final PageItemListener successCallback;
	private final ActionListener failureHandler;

	LoginResponseHandler(ActionListener failureCallback, PageItemListener callback) {
		failureHandler = failureCallback;
		successCallback = callback;
	}
	
	@Override
	public void onMessage(PageItem account, JSONObject response) {
		// optInt returns 0 when "pI" is absent, and that 0 is still stored and used in both codes.
		int pi = response.optInt("pI");			
		
		// LoginSession.playerId is shared static state, and it is set here even when the check
		// below fails.
		LoginSession.playerId = pi;
		
		String mC = response.optString("mC");
		String key = "p0v" + pi + "m";
		
		// the server's check code must match before the name is sent
		if (mC.equals(AppUtils.md5Hex(key))) {
			// Registered before the send below so the name reply already has a handler when it
			// arrives.
			account.connection.setHandler(213, new NameResponseHandler(this, account, successCallback));							
			
			try {
				JSONObject params = new JSONObject();							
				params.put("n", LoginSession.getNickname());
				params.put("mC", AppUtils.md5Hex("p0v" + pi + "s"));
				account.connection.send(212, params.toString());
			} catch (JSONException exception) {
				failureHandler.execute();
			}
		} else {
			account.connection.close();							
			failureHandler.execute();
		}
	}
}
