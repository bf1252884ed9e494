/*
 * Background thread loading the top-likes list in one request. On an ok reply it passes the parsed
 * users with 0 as the next offset, unlike LikersLoader, which reads next from the response.
 * Otherwise a server error goes to handleApiError with a TopLikesRetry, and exceptions go to
 * handleException.
 */
package me.pou.appa.server;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

class TopLikesLoader extends Thread {
   final ServerClient client;

   private final ListCallback callback;

   TopLikesLoader(ServerClient client, ListCallback callback) {
      this.client = client;
      this.callback = callback;
   }

   @Override
   public void run() {
      try {
         HttpGet request = this.client.buildGet("site/top_likes");
         String response = this.client.sendRequest(request, false);
         JSONObject json = new JSONObject(response);
         if (json.optBoolean("ok")) {
            this.callback.onList(this.client.parseUsers(json.optJSONArray("items")), 0);
            return;
         }
         TopLikesRetry retry = new TopLikesRetry(this, this.callback);
         JSONObject error = json.optJSONObject("error");
         if (error != null) {
            this.client.handleApiError(error, false, true, retry);
         }
      } catch (Exception e) {
         this.client.handleException(e, false);
      }
   }
}
