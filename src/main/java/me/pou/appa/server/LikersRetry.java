/*
 * Retry action that reruns loadLikers with the same user, offset and callback, starting the
 * request afresh through ServerClient.
 */
package me.pou.appa.server;

import me.pou.appa.ui.listener.ActionListener;

class LikersRetry implements ActionListener {
   final LikersLoader loader;

   private final UserSummary user;

   private final int start;

   private final ListCallback callback;

   LikersRetry(LikersLoader loader, UserSummary user, int start, ListCallback callback) {
      this.loader = loader;
      this.user = user;
      this.start = start;
      this.callback = callback;
   }

   @Override
   public void execute() {
      this.loader.client.loadLikers(this.user, this.start, this.callback);
   }
}
