/*
 * Action handed to handleApiError when score submission fails; running it passes the callback to
 * client.runWhenReady.
 */
package me.pou.appa.server;

import me.pou.appa.ui.listener.ActionListener;

class SubmitScoresRetry implements ActionListener {
    final SubmitScoresTask task;
    private final ActionListener callback;

    SubmitScoresRetry(SubmitScoresTask task, ActionListener callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void execute() {
        task.client.runWhenReady(callback);
    }
}
