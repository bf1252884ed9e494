/*
 * Background thread posting a request to visit a random user; the reply goes to handleVisit and
 * any exception to handleException.
 */
package me.pou.appa.server;

import org.apache.http.client.methods.HttpPost;

class RandomVisitPoster extends Thread {
   final ServerClient client;

   RandomVisitPoster(ServerClient client) {
      this.client = client;
   }

   @Override
   public void run() {
      try {
         HttpPost request = this.client.buildPost("search/visit_random_user");
         this.client.handleVisit(this.client.sendRequest(request, false));
      } catch (Exception e) {
         this.client.handleException(e, false);
      }
   }
}
