/*
 * Receives each PageItem produced by a connection, such as those forwarded after a LAN handshake.
 */
package me.pou.appa.login.player;

public interface PageItemListener {

    void onItem(PageItem item);
}
