/*
 * Retry action for a failed send: it calls ServerClient.loadUserMedia with the same user, id and
 * action that the failed request held.
 */
package me.pou.appa.server;

import me.pou.appa.ui.listener.ActionListener;

class SendMessageRetry implements ActionListener {
    final SendMessageRequest request;
    private final UserSummary player;
    private final int recipientId;
    private final ActionListener callback;

    SendMessageRetry(SendMessageRequest r, UserSummary p, int i, ActionListener a) {
        request = r;
        player = p;
        recipientId = i;
        callback = a;
    }

    @Override
    public void execute() {
        request.server.loadUserMedia(player, recipientId, callback);
    }
}
