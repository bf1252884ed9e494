/*
 * Looks up a user by nickname on a background thread; the response body goes to client.findUser
 * for the UserCallback, and exceptions go to handleException.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;

// GET /search/friend_by_nickname
class SearchNicknameTask extends Thread {
    final ServerClient client;
    private final String nickname;
    private final UserCallback callback;

    SearchNicknameTask(ServerClient client, String nickname, UserCallback callback) {
        this.client = client;
        this.nickname = nickname;
        this.callback = callback;
    }

    public void run() {
        try {
            // URL encoding turns spaces into plus signs, so Big Cat is sent as n=Big+Cat.
            HttpGet request = client.buildGet("search/friend_by_nickname?n=" + URLEncoder.encode(nickname));
            client.findUser(client.sendRequest(request, false), callback);
        } catch (Exception e) {
            client.handleException(e, false);
        }
    }
}
