/*
 * Claims one pending notification on the server and, on success, applies its effect to the local
 * app state and schedules a throttled update. While it runs it holds ServerClient.pendingRequests
 * above zero, which makes saveAccount and logout skip their work.
 */
package me.pou.appa.server;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

class ClaimNotificationThread extends Thread {
  final ServerClient client;
  private final PendingAction claimTarget;

  ClaimNotificationThread(ServerClient client, PendingAction claimTarget) {
    this.client = client;
    this.claimTarget = claimTarget;
  }

  @Override
  public void run() {
    // Every Exception below is swallowed, so the decrement after the try runs for those failures
    // too.
    client.pendingRequests++;
    try {
      HttpPost post = client.buildPost("notification/claim?id=" + claimTarget.id);
      String output = client.sendRequest(post, true);
      JSONObject outputObj = new JSONObject(output);
      if (outputObj.optBoolean("success")) {
        claimTarget.apply(client.app, client.app.state, client.app.currentView);
        client.app.throttledUpdate();
      }
    } catch (Exception e) {
    }
    client.pendingRequests--;
  }
}
