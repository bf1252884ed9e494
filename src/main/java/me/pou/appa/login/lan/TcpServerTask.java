/*
 * Accepts incoming TCP peers for LanManager.startServer until serving is cleared. Each connection
 * gets a fresh id from LoginSession.nextId, a PageItem from the factory and a started
 * SocketSession. It then gets a HandshakeThread that reports to the listener through
 * PageItemForwarder.
 */
package me.pou.appa.login.lan;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import me.pou.appa.login.LoginSession;
import me.pou.appa.login.LoginTask;
import me.pou.appa.io.HandshakeThread;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

class TcpServerTask implements Runnable {
    final LanManager network;
    private final LoginTask factory;
    private final PageItemListener listener;

    TcpServerTask(LanManager network, LoginTask factory, PageItemListener listener) {
        this.network = network;
        this.factory = factory;
        this.listener = listener;
    }

    public void run() {
        try {
            // If the port cannot be bound, the outer catch ends the task quietly.
            network.serverSocket = new ServerSocket(37110);

            try {
                while (network.serving) {
                    // accept blocks; stopServer closes the socket so this throws and the loop
                    // ends.
                    Socket connection = network.serverSocket.accept();
                    PageItem item = factory.request(LoginSession.nextId(), "", null, false);
                    item.connection = new SocketSession(item, connection);
                    item.connection.start();
                    // Each handshake runs on its own thread so the loop returns to accept at once.
                    new HandshakeThread(item, new PageItemForwarder(this, listener)).start();
                }
            } catch (IOException e) {
            }

            network.serverSocket.close();
        } catch (Exception ignored) {}
    }
}
