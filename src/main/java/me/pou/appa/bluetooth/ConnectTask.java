/*
 * Runs the client side of a session. It opens an RFCOMM socket to the chosen device with the UUID
 * in serviceInfo's name and blocks until connected. It then creates a session, starts its stream
 * thread and passes the session to LoginSession.register.
 */
package me.pou.appa.bluetooth;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

import me.pou.appa.login.LoginSession;
import me.pou.appa.login.LoginTask;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.login.player.PageItemListener;
import me.pou.appa.ui.listener.ActionListener;

class ConnectTask implements Runnable {
    private final BluetoothDevice device;
    private final ActionListener callback;
    private final LoginTask serviceInfo;
    final BluetoothController controller;
    private final PageItemListener listener;

    ConnectTask(BluetoothController controller, BluetoothDevice device, LoginTask serviceInfo, PageItemListener listener, ActionListener callback) {
        this.controller = controller;
        this.device = device;
        this.serviceInfo = serviceInfo;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            controller.clientSocket = device.createRfcommSocketToServiceRecord(UUID.fromString(serviceInfo.getName()));
            controller.clientSocket.connect();

            // Every client session uses index 0, while the host takes LoginSession.nextId() for
            // each accepted client.
            PageItem session = serviceInfo.request(0, "", null, false);
            session.connection = new BluetoothStreamThread(session, controller.clientSocket);
            session.connection.start();
            LoginSession.register(session, listener, callback);
        } catch (Exception e) {
            // Any failure, such as a bad UUID string or a refused connection, runs callback; on
            // success the same callback goes to register instead.
            callback.execute();
        }
    }
}
