/*
 * Binds a StreamThread to a TCP socket: the constructor hands the socket's input and output
 * streams to the thread, and close stops the thread before closing the socket.
 */
package me.pou.appa.login.lan;

import java.io.IOException;
import java.net.Socket;

import me.pou.appa.io.StreamThread;
import me.pou.appa.login.player.PageItem;

/**
 * TCP socket session (used in multiplayer)
 */
public class SocketSession extends StreamThread {

    private final Socket socket;

    public SocketSession(PageItem item, Socket socket) {
        super(item);
        this.socket = socket;

        // A failure to get the streams is swallowed, leaving input and output as StreamThread had
        // them.
        try {
            this.input = socket.getInputStream();
            this.output = socket.getOutputStream();
        } catch (IOException e) { }
    }

    @Override
    public void close() {
        super.close();
        try {
            socket.close();
        } catch (IOException e) { }
    }
}
