/*
 * Runs the host side of a Bluetooth session. It opens an RFCOMM server socket, and for each client
 * that connects it creates a session, starts the session's stream thread and starts a handshake
 * whose result goes to the caller's listener.
 */
package me.pou.appa.bluetooth;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

import me.pou.appa.login.LoginSession;
import me.pou.appa.login.LoginTask;
import me.pou.appa.io.HandshakeThread;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;

class AcceptTask implements Runnable {
    private final LoginTask serviceInfo;
    final BluetoothController controller;
    private final PageItemListener listener;

    AcceptTask(BluetoothController controller, LoginTask serviceInfo, PageItemListener listener) {
        this.controller = controller;
        this.serviceInfo = serviceInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The UUID comes from serviceInfo.getName(), so that name must be a UUID string;
            // otherwise fromString throws and the outer catch ends the task.
            controller.serverSocket = controller.adapter.listenUsingRfcommWithServiceRecord("Pou", UUID.fromString(serviceInfo.getName()));
            try {
                controller.listening = true;

                // closeServer clears listening and closes the socket, which makes the blocking
                // accept throw and ends this loop.
                while (controller.listening) {
                    BluetoothSocket s = controller.serverSocket.accept();

                    PageItem session = serviceInfo.request(LoginSession.nextId(), "", null, false);
                    session.connection = new BluetoothStreamThread(session, s);
                    session.connection.start();
                    (new HandshakeThread(session, new AcceptCallbackAdapter(this, listener))).start();
                }
            } catch (IOException ex) {

            }
            controller.closeServer();
        } catch (Exception e) {

        }
    }
}
