/*
 * Retry action that calls loadTopLikes again with the same callback, rerunning the whole top-likes
 * request.
 */
package me.pou.appa.server;

import me.pou.appa.ui.listener.ActionListener;

class TopLikesRetry implements ActionListener {
   final TopLikesLoader loader;

   private final ListCallback callback;

   TopLikesRetry(TopLikesLoader loader, ListCallback callback) {
      this.loader = loader;
      this.callback = callback;
   }

   @Override
   public void execute() {
      this.loader.client.loadTopLikes(this.callback);
   }
}
