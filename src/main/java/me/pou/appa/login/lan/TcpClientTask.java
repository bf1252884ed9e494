/*
 * Runs one outgoing TCP connection for LanManager.connectTo. It connects to the peer's server
 * port, builds a PageItem with id 0 through the LoginTask factory, attaches and starts a
 * SocketSession, then registers the item with LoginSession. The socket is stored on LanManager so
 * stopClient can close it.
 */
package me.pou.appa.login.lan;

import java.net.InetAddress;
import java.net.Socket;

import me.pou.appa.login.player.PageItemListener;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.LoginSession;
import me.pou.appa.login.LoginTask;
import me.pou.appa.ui.listener.ActionListener;

class TcpClientTask implements Runnable {
    final LanManager network;
    private final InetAddress address;
    private final LoginTask factory;
    private final PageItemListener listener;
    private final ActionListener callback;

    TcpClientTask(LanManager network, InetAddress address, LoginTask factory, PageItemListener listener, ActionListener callback) {
        this.network = network;
        this.address = address;
        this.factory = factory;
        this.listener = listener;
        this.callback = callback;
    }

    public void run() {
        try {
            // Port 37110 matches the port TcpServerTask binds.
            network.clientSocket = new Socket(address,37110);
            PageItem item = factory.request(0, "", null, false);
            item.connection = new SocketSession(item, network.clientSocket);
            item.connection.start();
            LoginSession.register(item, listener, callback);
        } catch (Exception e) {
            callback.execute();
        }
    }
}
