/*
 * Background thread posting a visit to the user with a given numeric id; the reply goes to
 * handleVisit and exceptions to handleException. Because the id is an int, it needs no URL
 * encoding.
 */
package me.pou.appa.server;

import org.apache.http.client.methods.HttpPost;

class UserVisitPoster extends Thread {
   final ServerClient client;

   private final int userId;

   UserVisitPoster(ServerClient client, int userId) {
      this.client = client;
      this.userId = userId;
   }

   @Override
   public void run() {
      try {
         HttpPost request = this.client.buildPost("user/visit?id=" + this.userId);
         this.client.handleVisit(this.client.sendRequest(request, false));
      } catch (Exception e) {
         this.client.handleException(e, false);
      }
   }
}
