/*
 * Wraps the default Bluetooth adapter for hosting, joining and discovering sessions. host and
 * connect first close any server and client socket, then give the blocking work to AcceptTask or
 * ConnectTask on a new thread. Those tasks store their sockets back in serverSocket and
 * clientSocket, so closeServer, closeClientSocket and stop can end them. discover records the
 * listener that DiscoveryReceiver calls while it fills foundDevices, which connect searches before
 * the bonded devices. A null adapter means no Bluetooth, and most methods then do nothing.
 */
package me.pou.appa.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.login.LoginTask;
import me.pou.appa.login.player.PageItemListener;
import me.pou.appa.ui.listener.ActionListener;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class BluetoothController {
	/**
	 * Set by AcceptTask while its accept loop runs; closeServer checks it to decide whether there
	 * is a server socket to close.
	 */
	boolean listening = false;
	private App app;
	private final BroadcastReceiver receiver = new DiscoveryReceiver(this);

	BluetoothAdapter adapter;
	BluetoothServerSocket serverSocket;
	BluetoothSocket clientSocket;
	/**
	 * Devices reported by DiscoveryReceiver, one per address.
	 */
	ArrayList foundDevices;
	DeviceFoundListener deviceListener;

	public BluetoothController(App activity) {
		app = activity;
		adapter = BluetoothAdapter.getDefaultAdapter();
		foundDevices = new ArrayList();
	}

	public void connect(String address, LoginTask serviceInfo, PageItemListener listener, ActionListener callback) {
		if (isAvailable()) {
			closeServer();
			closeClientSocket();

			BluetoothDevice device = null;

			// Discovered devices are checked first, then bonded ones; the first address match
			// wins.
			if (foundDevices != null) {
				for (Iterator i = foundDevices.iterator(); i.hasNext();) {
					BluetoothDevice d = (BluetoothDevice)i.next();
					if (d.getAddress().equals(address)) {
						device = d;
						break;
					}
				}
			}

			if (device == null) {
				for (Iterator i = adapter.getBondedDevices().iterator(); i.hasNext();) {
					BluetoothDevice d = (BluetoothDevice)i.next();
					if (d.getAddress().equals(address)) {
						device = d;
						break;
					}
				}
			}

			if (device != null) {
				new Thread(new ConnectTask(this, device, serviceInfo, listener, callback)).start();
			} else {
				callback.execute();
				removeSavedDevice(address);
			}
		}
	}

	public void discover(DeviceFoundListener listener) {
		if (isAvailable()) {
			deviceListener = listener;
			adapter.startDiscovery();
		}
	}

	public void host(LoginTask serviceInfo, PageItemListener listener) {
		if (isAvailable()) {
			closeServer();
			cancelDiscovery();
			closeClientSocket();
			new Thread(new AcceptTask(this, serviceInfo, listener)).start();
		}
	}

	public void post(ActionListener whenEnabled) {
		if (isAvailable()) {
			if (!isEnabled()) {
				// When Bluetooth is off, whenEnabled is stored in app.callback and the system
				// enable request starts with request code 1; when Bluetooth is on, whenEnabled
				// runs right away.
				app.callback = whenEnabled;

				Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				app.startActivityForResult(i, 1);
			} else {
				whenEnabled.execute();
			}
		}
	}

	public boolean isAvailable() {
		return adapter != null;
	}

	public boolean isPaired(String address) {
		if (adapter != null) {
			for (Iterator i = adapter.getBondedDevices().iterator(); i.hasNext();) {
				if (((BluetoothDevice)i.next()).getAddress().equals(address)) {
					return true;
				}
			}
		}
		return false;
	}

	public BroadcastReceiver getReceiver() {
		return receiver;
	}

	// Drops the device with this address from the saved device list
	public void removeSavedDevice(String deviceAddress) {
		try {
			JSONArray newNetworks = new JSONArray();

			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
			// A missing preference reads as an empty array, and any JSON error leaves the stored
			// list as it was.
			JSONArray savedNetworks = (new JSONArray(prefs.getString("bluetoothDevices", "[]")));

			for (int i = 0, l = savedNetworks.length(); i < l; i ++) {
				JSONObject network = savedNetworks.optJSONObject(i);
				// Entries hold their address under key "a"; every matching entry is removed, not
				// just the first.
				if (!network.optString("a").equals(deviceAddress)) {
					newNetworks.put(network);
				}
			}

			prefs.edit().putString("bluetoothDevices", newNetworks.toString()).commit();
		} catch (Exception e) {

		}
	}

	public IntentFilter createFoundFilter() {
		return new IntentFilter(BluetoothDevice.ACTION_FOUND);
	}

	public boolean isEnabled() {
		return (adapter != null && adapter.isEnabled());
	}

	public String getDeviceName() {
		if (adapter == null) {
			return "";
		}
		String n = adapter.getName();
		if (n == null) {
			return "";
		}
		return n;
	}

	private long discoverStartTime;

	public void makeDiscoverable() {
		if (adapter != null) {
			// A new request is made when the adapter is not discoverable or more than 300000 ms
			// have passed since the last request. For example, a request at 1,000,000 ms blocks
			// repeats until 1,300,000 ms while the mode holds.
			if ((adapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) || SystemClock.elapsedRealtime() > (discoverStartTime + 300000)) {
				discoverStartTime = SystemClock.elapsedRealtime();
				Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
				i.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 600);
				app.startActivity(i);
			}
		}
	}

	/**
	 * Reports only whether the adapter is connectable and discoverable; it does not look at bonded
	 * devices.
	 */
	public boolean isPaired() {
		return (adapter != null && adapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE);
	}

	public void closeServer() {
		// listening is cleared before the close so that AcceptTask's loop stops once accept
		// throws; when not listening, nothing is closed.
		if (listening) {
			listening = false;
			try { serverSocket.close(); } catch (Exception e) { }
		}
	}

	public boolean isListening() {
		return listening;
	}

	public void cancelDiscovery() {
		if (isAvailable() && adapter.isDiscovering()) {
			adapter.cancelDiscovery();
		}
	}

	public boolean isReady() {
		return isEnabled();
	}

	public void closeClientSocket() {
		// A null clientSocket throws here and the exception is ignored, so this can run before any
		// connection exists.
		try { clientSocket.close(); } catch (Exception e) { }
	}

	public void stop() {
		if (isAvailable()) {
			closeServer();
			cancelDiscovery();
			closeClientSocket();
		}
	}
}
