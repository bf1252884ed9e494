/*
 * Loads one page of a user's visitors in the background and passes the parsed users, with the next
 * page index, to a ListCallback. It mirrors FavoritesThread but leaves the user's counts
 * unchanged.
 */
package me.pou.appa.server;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

class VisitorsThread extends Thread {
  final ServerClient client;
  private final UserSummary user;
  private final int page;
  private final ListCallback listener;

  VisitorsThread(ServerClient client, UserSummary user, int index, ListCallback listener) {
    this.client = client;
    this.user = user;
    this.page = index;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      // For user 12, page 1 the path is user/visitors?id=12&s=1.
      HttpGet get = client.buildGet("user/visitors?id=" + user.id + "&s=" + page);
      String output = client.sendRequest(get, false);
      JSONObject outputObj = new JSONObject(output);
      if (outputObj.optBoolean("ok")) {
        listener.onList(client.parseUsers(outputObj.optJSONArray("items")),
            outputObj.optInt("next"));
      } else {
        VisitorsRetryCallback callback = new VisitorsRetryCallback(this, user, page, listener);
        JSONObject error = outputObj.optJSONObject("error");
        // A failed reply with no error object shows nothing and never calls the listener.
        if (error != null) client.handleApiError(error, false, true, callback);
      }
    } catch (Exception e) {
      // Failures show a toast through handleException, and the listener is not called.
      client.handleException(e, false);
    }
  }
}
