/*
 * Background thread that loads one page of a user's likers, beginning at offset start, and returns
 * the parsed users along with the server's next offset. Failures the server reports go to
 * handleApiError together with a LikersRetry that repeats the same request. Network and parse
 * exceptions go to handleException.
 */
package me.pou.appa.server;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

class LikersLoader extends Thread {
   final ServerClient client;

   private final UserSummary user;

   private final int start;

   private final ListCallback callback;

   LikersLoader(ServerClient client, UserSummary user, int start, ListCallback callback) {
      this.client = client;
      this.user = user;
      this.start = start;
      this.callback = callback;
   }

   @Override
   public void run() {
      try {
         HttpGet request = this.client.buildGet("user/likers?id=" + this.user.id + "&s=" + this.start);
         String response = this.client.sendRequest(request, false);
         JSONObject json = new JSONObject(response);
         if (json.optBoolean("ok")) {
            // Only the first page refreshes the user's like count, so a load from offset 0 updates
            // it and later pages leave it alone.
            if (this.start == 0) {
               this.user.likeCount = json.optInt("count");
            }
            this.callback.onList(this.client.parseUsers(json.optJSONArray("items")), json.optInt("next"));
            return;
         }
         LikersRetry retry = new LikersRetry(this, this.user, this.start, this.callback);
         JSONObject error = json.optJSONObject("error");
         if (error != null) {
            this.client.handleApiError(error, false, true, retry);
         }
      } catch (Exception e) {
         this.client.handleException(e, false);
      }
   }
}
