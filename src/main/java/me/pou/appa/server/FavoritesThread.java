/*
 * Loads one page of a user's favorites in the background and passes the parsed users to a
 * ListCallback. An error reply goes to handleApiError together with a FavoritesRetryCallback for
 * the same page.
 */
package me.pou.appa.server;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

class FavoritesThread extends Thread {
  final ServerClient client;
  private final UserSummary user;
  private final int page;
  private final ListCallback listener;

  FavoritesThread(ServerClient client, UserSummary user, int index, ListCallback listener) {
    this.client = client;
    this.user = user;
    this.page = index;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      // s is the page index; for user 7, page 2 the path is user/favorites?id=7&s=2, to which
      // buildGet adds its own parameters after '&'.
      HttpGet get = client.buildGet("user/favorites?id=" + user.id + "&s=" + page);
      String output = client.sendRequest(get, false);
      JSONObject outputObj = new JSONObject(output);
      if (outputObj.optBoolean("ok")) {
        // Only the first page updates friendCount, from the reply's count.
        if (page == 0) user.friendCount = outputObj.optInt("count");
        // The reply's next becomes the index for the following page, 0 when absent.
        listener.onList(client.parseUsers(outputObj.optJSONArray("items")),
            outputObj.optInt("next"));
      } else {
        FavoritesRetryCallback callback = new FavoritesRetryCallback(this, user, page, listener);
        JSONObject error = outputObj.optJSONObject("error");
        if (error != null) client.handleApiError(error, false, true, callback);
      }
    } catch (Exception e) {
      client.handleException(e, false);
    }
  }
}
