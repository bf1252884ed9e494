/*
 * Looks up a user by email on a background thread; the response body goes to client.findUser for
 * the UserCallback, and exceptions go to handleException.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;

// GET /search/friend_by_email
class SearchEmailTask extends Thread {
    final ServerClient client;
    private final String email;
    private final UserCallback callback;

    SearchEmailTask(ServerClient client, String email, UserCallback callback) {
        this.client = client;
        this.email = email;
        this.callback = callback;
    }

    public void run() {
        try {
            // The address is URL-encoded, so name+tag@host is sent as name%2Btag%40host.
            HttpGet request = client.buildGet("search/friend_by_email?e=" + URLEncoder.encode(email));
            client.findUser(client.sendRequest(request, false), callback);
        } catch (Exception e) {
            client.handleException(e, false);
        }
    }
}
