/*
 * Sends one discovery datagram for LanManager.broadcast and keeps the send socket open for
 * replies. It binds the send socket on the device's IP, starts UdpReplyReceiver on that same
 * socket and broadcasts the payload. It then waits about a second and calls stopBroadcast, which
 * closes the socket and so ends the receiver.
 */
package me.pou.appa.login.lan;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import me.pou.appa.util.AppUtils;

class UdpBroadcaster implements Runnable {
    final LanManager network;
    private final byte[] payload;
    private final int nonce;
    private final PeerListener handler;

    UdpBroadcaster(LanManager network, byte[] payload, int nonce, PeerListener handler) {
        this.network = network;
        this.payload = payload;
        this.nonce = nonce;
        this.handler = handler;
    }

    public void run() {
        try {
            // UdpListener sends its replies to port 17110. If binding fails, nothing is sent and
            // no receiver starts.
            network.sendSocket = new DatagramSocket(17110, AppUtils.getIpAddress(network.app));
            network.sendSocket.setBroadcast(true);
        } catch (SocketException e) { return; }
        // The receiver starts before the send so an early reply is not missed.
        new Thread(new UdpReplyReceiver(this, nonce, handler)).start();

        try {
            DatagramPacket request = new DatagramPacket(payload, payload.length, AppUtils.getBroadcastAddress(network.app), 27110);
            network.sendSocket.send(request);
        } catch (Exception e) {
            if (network.sending) {
                network.sending = false;
            }
        }

        // After a failed send, sending is already false, so the wait is skipped and the broadcast
        // stops at once.
        if (network.sending) {
            try {
                Thread.sleep(1000);
            } catch (Exception ignored) { }
        }
        network.stopBroadcast();
    }
}
