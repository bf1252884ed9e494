/*
 * Uploads the saved game state and an optional thumbnail as a JSON body to account/save, signed
 * with a key from the app's preferences. On success it may claim unclaimed notifications from the
 * reply and then runs the callback; errors go to the client's handlers, without toasts or loading
 * indicator when silent is set.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import me.pou.appa.billing.google.util.ByteEncoder;
import me.pou.appa.ui.listener.ActionListener;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

class SaveAccountThread extends Thread {
  final ServerClient client;
  /**
   * silent suppresses the loading indicator and toasts; skipNotifications stops the reply's
   * notifications from being claimed.
   */
  private final boolean silent, skipNotifications;
  private final String state;
  private final byte[] thumb;
  private final ActionListener callback;

  SaveAccountThread(ServerClient client, String state, byte[] thumb, boolean silent, boolean skipNotifications,
                    ActionListener callback) {
    this.client = client;
    this.state = state;
    this.thumb = thumb;
    this.silent = silent;
    this.skipNotifications = skipNotifications;
    this.callback = callback;
  }

  @Override
  public void run() {
    try {
      JSONStringer json = new JSONStringer();
      json.object()
          .key("state").value(state)
          .key("thumb").value(thumb != null ? ByteEncoder.encode(thumb) : "")
        .endObject();
      // The signature input is the exact body text followed by the session, so the body sent must
      // be this same string.
      String content = json.toString(), key = content + client.session;
      String sig = client.app.getPrefKey(key);
      try {
        HttpPost post = client.buildPost("account/save?c=" + URLEncoder.encode(sig));
        // The body is the UTF-8 bytes of the string that was signed.
        post.setEntity(new ByteArrayEntity(content.getBytes("UTF-8")));
        String output = client.sendRequest(post, silent);
        JSONObject outputObj = new JSONObject(output);
        if (outputObj.optBoolean("success")) {
          if (!skipNotifications) {
            JSONArray notes = outputObj.optJSONArray("unclaimedNotifications");
            // applyNotifications returns at once on null, so a reply without the field claims
            // nothing.
            client.applyNotifications(notes);
          }
          if (callback != null) callback.execute();
        } else {
          JSONObject error = outputObj.optJSONObject("error");
          if (error != null) client.handleApiError(error, silent, true, null);
        }
      } catch (Exception e) {
        // Request and reply failures are reported here; failures while building the body or
        // getting the key reach the outer catch and show nothing.
        client.handleException(e, silent);
      }
    } catch (Exception e) {
    }
  }
}
