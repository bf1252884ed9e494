/*
 * Wraps a PageItemListener for TcpServerTask's handshake threads and passes each PageItem
 * unchanged to the wrapped listener; the owning task is kept in owner.
 */
package me.pou.appa.login.lan;

import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

class PageItemForwarder implements PageItemListener {
    final TcpServerTask owner;
    private final PageItemListener listener;

    PageItemForwarder(TcpServerTask owner, PageItemListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onItem(PageItem item) {
        this.listener.onItem(item);
    }
}
