/*
 * Retry action for a failed message fetch: it calls ServerClient.loadPages with the same user,
 * since value and callback, so the retry asks for the same starting point again.
 */
package me.pou.appa.server;

import me.pou.appa.guestbook.ListCallback;
import me.pou.appa.ui.listener.ActionListener;

class FetchMessagesRetry implements ActionListener {
    final FetchMessagesRequest request;
    private final UserSummary player;
    private final ListCallback listener;
    private final int since;

    FetchMessagesRetry(FetchMessagesRequest r, UserSummary u, int i, ListCallback l) {
        request = r;
        player = u;
        since = i;
        listener = l;
    }

    @Override
    public void execute() {
        request.server.loadPages(player, since, listener);
    }
}
