/*
 * Re-issues a visitors page request for the same user, page and listener; VisitorsThread hands it
 * to handleApiError on an error reply.
 */
package me.pou.appa.server;

import me.pou.appa.ui.listener.ActionListener;

class VisitorsRetryCallback implements ActionListener {
  final VisitorsThread owner;
  private final UserSummary user;
  private final int page;
  private final ListCallback listener;

  VisitorsRetryCallback(VisitorsThread owner, UserSummary user, int index, ListCallback listener) {
    this.owner = owner;
    this.user = user;
    this.page = index;
    this.listener = listener;
  }

  @Override
  public void execute() {
    // Goes through loadVisitors, so a fresh VisitorsThread runs the request.
    owner.client.loadVisitors(user, page, listener);
  }
}
