package me.pou.appa.server;

import me.pou.appa.ui.listener.ActionListener;

/**
 * Action handed to handleApiError when a like or unlike fails; running it calls client.setLiked
 * again with the same friend, like flag and callback.
 */
class LikeRetry implements ActionListener {
    final LikeTask task;
    private final UserSummary friend;
    private final boolean like;
    private final ActionListener callback;

    LikeRetry(LikeTask task, UserSummary friend, boolean like, ActionListener callback) {
        this.task = task;
        this.friend = friend;
        this.like = like;
        this.callback = callback;
    }

    @Override
    public void execute() {
        task.client.setLiked(friend, like, callback);
    }
}
