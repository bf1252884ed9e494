/*
 * Collects discovery replies on the broadcaster's send socket while sending is set. A reply is
 * reported to the PeerListener only when its mC equals the md5 hex of this broadcast's nonce with
 * the reply suffix, so replies to other broadcasts are ignored. The loop ends when stopBroadcast
 * closes the socket and receive throws.
 */
package me.pou.appa.login.lan;

import java.net.DatagramPacket;

import me.pou.appa.util.AppUtils;

import org.json.JSONObject;

class UdpReplyReceiver implements Runnable {
    final UdpBroadcaster parent;
    private final int nonce;
    private final PeerListener handler;

    UdpReplyReceiver(UdpBroadcaster parent, int nonce, PeerListener handler) {
        this.parent = parent;
        this.nonce = nonce;
        this.handler = handler;
    }

    public void run() {
        byte[] buffer = new byte[1024];
        DatagramPacket packet;

        while (parent.network.sending) {
            try {
                packet = new DatagramPacket(buffer, buffer.length);
                // One buffer is reused; a fresh packet each time keeps the full 1024-byte
                // capacity.
                parent.network.sendSocket.receive(packet);
            }
            catch (Exception e) {
                if (parent.network.sending) { return; }
                return;
            }

            try {
                JSONObject message = new JSONObject(new String(packet.getData(), 0, packet.getLength()));
                if (message.optString("mC").equals(AppUtils.md5Hex("p0v" + nonce + "m"))) {
                    // Nothing filters duplicates, so a peer that replies twice is reported twice;
                    // unparseable replies are skipped.
                    handler.onPeerFound(packet.getAddress(), message.optString("n"));
                }
            }
            catch (Exception ignored) {
            }
        }
    }
}
