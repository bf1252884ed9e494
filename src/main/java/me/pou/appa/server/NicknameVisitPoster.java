/*
 * Background thread that posts a visit-by-nickname search and hands the reply to handleVisit, with
 * exceptions sent to handleException. The nickname is URL-encoded, so a space travels as + and &
 * as %26 instead of splitting the query.
 */
package me.pou.appa.server;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpPost;

class NicknameVisitPoster extends Thread {
   final ServerClient client;

   private final String nickname;

   NicknameVisitPoster(ServerClient client, String nickname) {
      this.client = client;
      this.nickname = nickname;
   }

   @Override
   public void run() {
      try {
         HttpPost request = this.client.buildPost("search/visit_user_by_nickname?n=" + URLEncoder.encode(this.nickname));
         this.client.handleVisit(this.client.sendRequest(request, false));
      } catch (Exception e) {
         this.client.handleException(e, false);
      }
   }
}
