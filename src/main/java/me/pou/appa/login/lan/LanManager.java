/*
 * Coordinates peer discovery and connections on a local network. A searching device calls
 * broadcast, which sends one tagged UDP datagram and collects matching replies for about a second
 * through UdpBroadcaster and UdpReplyReceiver. A device that wants to be found calls
 * startListening, so UdpListener answers those datagrams. On the TCP side, startServer
 * (TcpServerTask accepting peers) pairs with connectTo (TcpClientTask). The worker threads read
 * and write the package-private socket fields and flags here, so each start method first stops the
 * roles it conflicts with, and stopAll closes everything.
 */
package me.pou.appa.login.lan;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Method;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import me.pou.appa.App;
import me.pou.appa.login.LoginTask;
import me.pou.appa.login.player.PageItemListener;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.listener.ActionListener;

import org.json.JSONObject;

/**
 * LAN & AP connection manager.
 *
 * App peers find each other on local networks
 * by broadcasting over UDP then establish
 * TCP socket with each other.
 * A peer use extra configurations with JSON.
 */
public class LanManager {

    /**
     * The worker threads create these sockets, so each stays null until a worker binds or
     * connects; the stop methods close them to unblock a thread waiting in receive or accept.
     */
    DatagramSocket listenSocket, sendSocket;
    ServerSocket serverSocket;
    Socket clientSocket;
    private Thread sendThread;
    /**
     * The worker threads poll these loop flags; start methods set them before starting a thread
     * and stop methods clear them.
     */
    boolean listening, serving, sending;
    App app;

    public LanManager(App app) {
        this.app = app;
    }

    /**
     * Returns null when Wi-Fi is not connected or the WifiManager reports no connection info.
     */
    public final String getWifiSsid() {
        ConnectivityManager connectivity = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            WifiManager wifi = (WifiManager)app.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();

            if (wifiInfo != null) { return wifiInfo.getSSID(); }
        }

        return null;
    }

    /**
     * Drops any current server or client socket, then connects on a new thread because the Socket
     * constructor blocks; the result reaches the callback or LoginSession through TcpClientTask.
     */
    public void connectTo(InetAddress address, LoginTask factory, PageItemListener listener, ActionListener callback) {
        stopServer();
        stopClient();

        new Thread(new TcpClientTask(this, address, factory, listener, callback)).start();
    }

    /**
     * Listening and broadcasting are kept exclusive: starting either one stops the other first.
     */
    public void startListening(RequestHandler handler) {
        stopListening();
        stopBroadcast();
        listening = true;

        new Thread(new UdpListener(this, handler)).start();
    }

    /**
     * serving is set before the thread starts so TcpServerTask's accept loop runs on its first
     * check.
     */
    public void startServer(LoginTask factory, PageItemListener listener) {
        stopServer();
        stopClient();
        serving = true;

        new Thread(new TcpServerTask(this, factory, listener)).start();
    }

    public void broadcast(JSONObject info, PeerListener handler) {
        stopListening();
        stopBroadcast();

        // Math.random() is below 1, so the nonce lies in 0 to Integer.MAX_VALUE - 1; for example
        // 0.25 gives 536870911.
        int nonce = (int)(Math.random() * Integer.MAX_VALUE);
        try {
            // The caller's JSON object itself gains rN and mC; a failing put is ignored and the
            // datagram is still sent.
            info.put("rN", nonce);
            info.put("mC", AppUtils.md5Hex("p0v" + nonce + "s"));
        } catch (Exception ignored) {}
        // Encoded with the platform default charset, which UdpListener also uses when decoding.
        byte[] message = info.toString().getBytes();
        sending = true;

        // The thread is kept so stopBroadcast can interrupt its wait.
        sendThread = new Thread(new UdpBroadcaster(this, message, nonce, handler));
        sendThread.start();
    }

    /**
     * Looks up isWifiApEnabled by reflection on the WifiManager instance; returns false when no
     * such method is declared or invoking it throws, since the loop breaks after the first
     * matching name.
     */
    public boolean isHotspotEnabled() {
        WifiManager wifi = (WifiManager)app.getSystemService(Context.WIFI_SERVICE);
        for (Method method : wifi.getClass().getDeclaredMethods()) {
            if (method.getName().equals("isWifiApEnabled")) {
                try {
                    return (boolean)method.invoke(wifi);
                }
                catch (Exception ignored) {}
                break;
            }
        }
        return false;
    }

    /**
     * Closing the socket makes a blocked receive throw, which ends UdpListener's loop.
     */
    public void stopListening() {
        listening = false;
        if (listenSocket != null) {
            listenSocket.close();
        }
    }

    /**
     * sendSocket is null until a broadcast thread binds it; the catch absorbs that and any close
     * error. Closing it also ends UdpReplyReceiver, and the interrupt cuts short UdpBroadcaster's
     * one-second wait.
     */
    public void stopBroadcast() {
        try { sendSocket.close(); }
        catch (Exception ignored) {}
        if (sending) {
            sending = false;

            try { sendThread.interrupt(); }
            catch (Exception ignored) {}
        }
    }

    /**
     * Closing serverSocket makes a pending accept throw, so TcpServerTask leaves its loop even
     * while blocked.
     */
    public void stopServer() {
        serving = false;
        try {
            serverSocket.close();
        }
        catch (Exception ignored) {}
    }

    public void stopClient() {
        try {
            clientSocket.close();
        }
        catch (Exception ignored) {}
    }

    public void stopAll() {
        stopListening();
        stopBroadcast();
        stopServer();
        stopClient();
    }
}
