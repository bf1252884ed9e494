package me.pou.appa;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.pou.appa.stub.server.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: creates the App activity under Robolectric with the stand-in server on 127.0.0.1,
 * drives the current view's frames as RenderThread does, and takes one command a line from
 * standard input: tap X Y, drag X1 Y1 X2 Y2, down X Y, up X Y, tilt X Y Z, back, wait MS,
 * shot FILE.png, type TEXT, press TEXT, pause, resume, restart. Prints each dialog and toast that shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class Start {
	App app;
	AppView laidOut;
	ActivityController<App> controller;
	Map<Integer, Dialog> managed = new HashMap<>();
	Set<Dialog> printed = new HashSet<>();
	int toasts;
	int notifications;
	boolean printing;

	public static void main(String[] args) {
		for (Failure failure : JUnitCore.runClasses(Start.class).getFailures()) {
			System.err.println(failure.getTrace());
			System.exit(1);
		}
		System.exit(0);
	}

	/** Starts the server stand-in and the activity, and points ServerClient at the server. */
	static GameServer startServer() throws Exception {
		GameServer server = new GameServer(0);
		server.start();
		System.setProperty("server.url", "http://127.0.0.1:" + server.getPort() + "/");
		System.setProperty("server.thumbs.url", "http://127.0.0.1:" + server.getPort() + "/thumbs/");
		System.setProperty("server.store.thumbs.url", "http://127.0.0.1:" + server.getPort() + "/store-thumbs/");
		return server;
	}

	App startApp() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		controller = Robolectric.buildActivity(App.class).setup();
		app = controller.get();
		if (printing) {
			wifiOfThisMachine();
		}
		frames(100);
		return app;
	}

	/** Advances the clock by ms in 16 ms steps, updating the current view at each. */
	void frames(long ms) {
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			if (laidOut != app.currentView) {
				// what surfaceChanged does on a device, without starting the render thread
				laidOut = app.currentView;
				laidOut.setDimensions(app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels);
				laidOut.layoutWidgets();
			}
			app.currentView.update(SystemClock.elapsedRealtime() / 1000.0D);
			device();
		}
	}

	/**
	 * What the device does between frames: starts the services that the app starts, closes each dialog
	 * that the app removed, and prints each dialog, toast, notification and opened page that shows.
	 */
	void device() {
		for (Intent started; (started = shadowOf(app.getApplication()).getNextStartedService()) != null; ) {
			try {
				Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		for (int id = 1; id <= 10; id++) {
			Dialog now = shadowOf(app).getDialogById(id);
			Dialog was = managed.put(id, now);
			if (was != null && was != now && was.isShowing()) {
				was.dismiss();
			}
		}
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (printing && d.isShowing() && printed.add(d)) {
				System.out.println("dialog:" + texts(d.getWindow().getDecorView()));
			}
		}
		for (Intent opened; printing && (opened = shadowOf(app).getNextStartedActivity()) != null; ) {
			System.out.println("opened: " + opened.getAction() + " " + opened.getDataString());
		}
		if (printing && ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		if (printing && posted.size() != notifications) {
			notifications = posted.size();
			for (Notification n : posted) {
				System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
	}

	/** The shown texts under a view: buttons in [ ], text fields in { }. */
	static String texts(View view) {
		String texts = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts += texts(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof TextView && view.isShown()) {
			String text = ((TextView) view).getText().toString();
			texts = view instanceof Button ? " [" + text + "]" : view instanceof EditText ? " {" + text + "}" : text.isEmpty() ? "" : " " + text;
		}
		return texts;
	}

	/**
	 * The first view of the given kind (and text, when one is given) in the showing dialog last shown
	 * that has one, waiting up to 10 s for it as a user would.
	 */
	<T extends TextView> T inDialog(Class<T> kind, String text) throws InterruptedException {
		T found = null;
		for (int i = 0; i < 100 && found == null; i++) {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				T view = d.isShowing() ? find(d.getWindow().getDecorView(), kind, text) : null;
				found = view != null ? view : found;
			}
			if (found == null) {
				Thread.sleep(100);
				frames(16);
			}
		}
		if (found == null) {
			throw new IllegalStateException("no showing dialog has " + (text == null ? kind.getSimpleName() : "a button " + text));
		}
		return found;
	}

	static <T extends TextView> T find(View view, Class<T> kind, String text) {
		if (kind.isInstance(view) && view.isShown() && (text == null || ((TextView) view).getText().toString().equalsIgnoreCase(text))) {
			return kind.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), kind, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		app.currentView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		frames(32);
	}

	/**
	 * The start's Wi-Fi: this machine's own IPv4 address, netmask and broadcast address, from the first
	 * interface that is up, not loopback and has both, so that two starts on it find each other's LAN games.
	 * With no such interface the app stays off Wi-Fi.
	 */
	void wifiOfThisMachine() {
		try {
			for (java.net.NetworkInterface nic : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
				for (java.net.InterfaceAddress a : nic.isUp() && !nic.isLoopback() ? nic.getInterfaceAddresses() : List.<java.net.InterfaceAddress>of()) {
					if (a.getAddress() instanceof java.net.Inet4Address && a.getBroadcast() != null) {
						wifi(nic.getName(), a.getAddress(), a.getNetworkPrefixLength());
						System.out.println("wifi: " + nic.getName() + " " + a.getAddress().getHostAddress() + "/" + a.getNetworkPrefixLength() + " broadcast " + a.getBroadcast().getHostAddress());
						return;
					}
				}
			}
		} catch (java.net.SocketException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Connects the app to the Wi-Fi network of that name, in which it has the IPv4 address with the prefix length. */
	void wifi(String name, java.net.InetAddress address, int prefix) {
		android.net.DhcpInfo dhcp = new android.net.DhcpInfo(); // its addresses low byte first
		dhcp.ipAddress = java.nio.ByteBuffer.wrap(address.getAddress()).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
		dhcp.netmask = Integer.reverseBytes(-1 << (32 - prefix));
		android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(name);
		shadowOf(info).setInetAddress(address);
		android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setDhcpInfo(dhcp);
		shadowOf(wifi).setConnectionInfo(info);
		android.net.NetworkInfo connected = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
				android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
		android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, connected);
		shadowOf(connectivity).setActiveNetworkInfo(connected);
	}

	Bitmap shot() {
		AppView view = app.currentView;
		Bitmap bitmap = Bitmap.createBitmap((int) view.width, (int) view.height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap), 1f);
		return bitmap;
	}

	@Test
	public void run() throws Exception {
		GameServer server = startServer();
		printing = true;
		startApp();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			String[] w = line.trim().split("\\s+");
			String rest = line.trim().substring(w[0].length()).trim();
			switch (w[0]) {
			case "tap":
				touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag":
				float x1 = Float.parseFloat(w[1]), y1 = Float.parseFloat(w[2]);
				float x2 = Float.parseFloat(w[3]), y2 = Float.parseFloat(w[4]);
				touch(MotionEvent.ACTION_DOWN, x1, y1);
				for (int i = 1; i <= 10; i++) {
					touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
				}
				touch(MotionEvent.ACTION_UP, x2, y2);
				break;
			case "down":
				touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "up":
				touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "tilt":
				SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
						.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
						.setValues(new float[] {Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3])})
						.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
				frames(32);
				break;
			case "type":
				inDialog(EditText.class, null).setText(rest);
				frames(32);
				break;
			case "press":
				inDialog(Button.class, rest).performClick();
				frames(32);
				break;
			case "pause":
				controller.pause();
				break;
			case "resume":
				controller.resume();
				frames(32);
				break;
			case "restart":
				controller.pause().stop().destroy();
				startApp();
				break;
			case "back":
				app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				frames(32);
				break;
			case "wait":
				// frames paced to real time, as other threads (server, timers) have it
				long begin = System.currentTimeMillis();
				for (long t = 16; t <= Long.parseLong(w[1]); t += 16) {
					frames(16);
					Thread.sleep(Math.max(0, begin + t - System.currentTimeMillis()));
				}
				break;
			case "shot":
				try (FileOutputStream out = new FileOutputStream(w[1])) {
					shot().compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("wrote " + w[1]);
				break;
			default:
			}
		}
		server.stop();
	}
}
