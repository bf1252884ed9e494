/*
 * Answers discovery datagrams for LanManager.startListening. It binds port 27110 and loops while
 * listening is set. Each datagram is parsed as JSON and accepted only when its mC equals the md5
 * hex built from its rN with the request suffix. An accepted datagram goes to the RequestHandler,
 * and the handler's reply, tagged with the reply suffix, is sent back to the sender's port 17110.
 */
package me.pou.appa.login.lan;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

import me.pou.appa.util.AppUtils;

import org.json.JSONObject;

class UdpListener implements Runnable {
    final LanManager network;
    private final RequestHandler handler;

    UdpListener(LanManager network, RequestHandler handler) {
        this.network = network;
        this.handler = handler;
    }

    public void run() {
        try {
            // If the port cannot be bound, the listener returns at once.
            network.listenSocket = new DatagramSocket(27110);
        }
        catch (SocketException e) { return; }
        byte[] buffer = new byte[1024];
        DatagramPacket packet;

        while (network.listening) {
            try {
                // A new packet on each pass restores the full 1024-byte length, since receive
                // shrinks a packet's length to the datagram it got; longer datagrams are cut off
                // and then fail to parse.
                packet = new DatagramPacket(buffer, buffer.length);
                network.listenSocket.receive(packet);
            }
            catch (Exception e) {
                // Any receive error, including the close from stopListening, clears listening so
                // the loop ends.
                if (network.listening) {
                    network.listening = false;
                }
                continue;
            }

            try {
                JSONObject message = new JSONObject(new String(packet.getData(), 0, packet.getLength()));
                // A missing rN reads as 0, and the check is then made against the hash for nonce
                // 0.
                int nonce = message.optInt("rN");

                if (message.optString("mC").equals(AppUtils.md5Hex("p0v" + nonce + "s"))) {
                    JSONObject reply = handler.handle(message);
                    if (reply != null) {
                        // The reply carries no rN; UdpReplyReceiver checks its mC against its own
                        // nonce.
                        reply.put("mC", AppUtils.md5Hex("p0v" + nonce + "m"));
                        byte[] data = reply.toString().getBytes();
                        DatagramPacket reply2 = new DatagramPacket(data, data.length, packet.getAddress(), 17110);
                        network.listenSocket.send(reply2);
                    }
                }
            }
            catch (Exception ignored) {
            }
        }
        network.listenSocket.close();
    }
}
