/*
 * Wraps a PageItemListener so the host's handshake can report a finished session; onItem passes
 * the session unchanged to the wrapped listener.
 */
package me.pou.appa.bluetooth;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

class AcceptCallbackAdapter implements PageItemListener {
    private final PageItemListener listener;
    final AcceptTask acceptTask;

    AcceptCallbackAdapter(AcceptTask acceptTask, PageItemListener listener) {
        this.acceptTask = acceptTask;
        this.listener = listener;
    }

    @Override
    public void onItem(PageItem session) {
        listener.onItem(session);
    }
}
