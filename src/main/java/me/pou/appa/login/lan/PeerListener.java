/*
 * Receives each discovered peer's address and the name taken from its reply's n field.
 */
package me.pou.appa.login.lan;

import java.net.InetAddress;

public interface PeerListener {

    void onPeerFound(InetAddress address, String name);
}
