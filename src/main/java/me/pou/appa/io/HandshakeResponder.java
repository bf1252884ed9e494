/*
 * Checks the peer's handshake reply for one session. A matching code makes it send the local
 * nickname, take the peer's "n" as the session label and report the session; any other code closes
 * the connection.
 */
package me.pou.appa.io;

import me.pou.appa.login.LoginSession;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.util.AppUtils;

import org.json.JSONObject;

class HandshakeResponder implements MessageListener {
    final HandshakeThread session;

    HandshakeResponder(HandshakeThread session) {
        this.session = session;
    }

    @Override
    public void onMessage(PageItem session, JSONObject message) {
        if (session != this.session.session) return;
        // The expected code is md5Hex of "p0v", the session index and "s"; for index 3 that is
        // md5Hex("p0v3s"), while HandshakeThread sent the "m" form.
        if (message.optString("mC").equals(AppUtils.md5Hex("p0v" + this.session.session.index + "s"))) {
            try {
                JSONObject payload = new JSONObject();
                payload.put("n", LoginSession.getNickname());
                this.session.session.connection.send(213, payload.toString());
            } catch (Exception e) {

            }
            this.session.session.label = message.optString("n");
            this.session.listener.onItem(this.session.session);
        } else {
            this.session.session.connection.close();
        }
    }
}
