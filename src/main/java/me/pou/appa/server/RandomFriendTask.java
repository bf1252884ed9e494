/*
 * Requests a random user on a background thread and passes the raw response body to
 * client.findUser, which produces the result for the UserCallback; network or parsing exceptions
 * go to client.handleException.
 */
package me.pou.appa.server;

import org.apache.http.client.methods.HttpGet;

// GET /search/random_friend
class RandomFriendTask extends Thread {
    final ServerClient client;
    private final UserCallback callback;

    RandomFriendTask(ServerClient client, UserCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    public void run() {
        try {
            HttpGet request = client.buildGet("search/random_friend");
            client.findUser(client.sendRequest(request, false), callback);
        } catch (Exception e) {
            client.handleException(e, false);
        }
    }
}
