/*
 * Background thread that posts a visit-by-email search and passes the reply to handleVisit, with
 * exceptions sent to handleException. The email is URL-encoded, so that, for example, a+b@x
 * travels as a%2Bb%40x.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;

class EmailVisitPoster extends Thread {
   final ServerClient client;

   private final String email;

   EmailVisitPoster(ServerClient client, String email) {
      this.client = client;
      this.email = email;
   }

   @Override
   public void run() {
      try {
         HttpPost request = this.client.buildPost("search/visit_user_by_email?e=" + URLEncoder.encode(this.email));
         this.client.handleVisit(this.client.sendRequest(request, false));
      } catch (Exception e) {
         this.client.handleException(e, false);
      }
   }
}
