/*
 * Logs out on the server in the background; on success it clears the cached game data and runs the
 * callback. ServerClient.logout starts it only while no notification claim is pending.
 */
package me.pou.appa.server;

import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class LogoutThread extends Thread {
  final ServerClient client;
  private final ActionListener callback;

  LogoutThread(ServerClient client, ActionListener callback) {
    this.client = client;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      HttpPost post = client.buildPost("account/logout");
      String output = client.sendRequest(post, false);
      JSONObject outputObj = new JSONObject(output);
      if (outputObj.optBoolean("success")) {
        // gameData is the same object as highScores, so both fields see this clear.
        client.gameData.clear();
        // callback is called without a null check, so logout needs a non-null listener.
        callback.execute();
      } else {
        JSONObject error = outputObj.optJSONObject("error");
        // canReturn is false, so a not-logged-in reply is not consumed and shows nothing.
        if (error != null) client.handleApiError(error, false, false, null);
      }
    } catch (Exception e) {
      client.handleException(e, false);
    }
  }
}
