/*
 * Starts the host's handshake on a session: it registers HandshakeResponder for opcode 212, then
 * sends opcode 211 with the session index and a code derived from it.
 */
package me.pou.appa.io;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;
import me.pou.appa.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HandshakeThread extends Thread {
	PageItem session;
	PageItemListener listener;

	public HandshakeThread(PageItem session, PageItemListener resultListener) {
		this.session = session;
		listener = resultListener;
	}

	@Override
	public void run() {
		// The handler is set before sending, so a fast reply can't arrive with no handler to
		// receive it.
		session.connection.setHandler(212, new HandshakeResponder(this));

		try {
			JSONObject p = new JSONObject();
			p.put("pI", session.index);
			p.put("mC", AppUtils.md5Hex("p0v" + session.index + "m"));

			session.connection.send(211, p.toString());
		} catch (JSONException e) {

		}
	}
}
