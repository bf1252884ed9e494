/*
 * Re-issues a favorites page request for the same user, page and listener; FavoritesThread hands
 * it to handleApiError on an error reply.
 */
package me.pou.appa.server;

import me.pou.appa.ui.listener.ActionListener;

class FavoritesRetryCallback implements ActionListener {
  final FavoritesThread owner;
  private final UserSummary user;
  private final int page;
  private final ListCallback listener;

  FavoritesRetryCallback(FavoritesThread owner, UserSummary user, int index, ListCallback listener) {
    this.owner = owner;
    this.user = user;
    this.page = index;
    this.listener = listener;
  }

  @Override
  public void execute() {
    // Starts a new FavoritesThread through the client, since a Thread cannot be started twice.
    owner.client.loadFavorites(user, page, listener);
  }
}
