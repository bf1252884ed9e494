/*
 * Runs the App under Robolectric against a local GameServer and plays the part of the device for
 * it. frames advances the paused main looper in 16 ms steps, lays out each new current view once
 * and updates it. After each step, device() starts requested services, closes replaced managed
 * dialogs and reports when audio playback ends. When printing, it also prints new dialogs, toasts,
 * notifications and opened activities. Other tests use startServer, startApp, frames, touch, shot,
 * wifi and inDialog as helpers, while run, started through main, reads commands from standard
 * input. Only run sets printing, so helper users get no output and no machine Wi-Fi.
 */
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
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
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
import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: creates the App activity under Robolectric with the stand-in server on 127.0.0.1,
 * drives the current view's frames as RenderThread does, and takes one command a line from
 * standard input: tap X Y, drag X1 Y1 X2 Y2, down X Y, up X Y, tilt X Y Z, back, wait MS,
 * shot FILE.png, type TEXT, press TEXT, pause, resume, restart, say HZ MS. Prints each dialog and toast that shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi", shadows = Start.Speaker.class)
public class Start {
	/**
	 * The activity under test, set by startApp or directly by a test that builds its own.
	 */
	App app;
	/**
	 * The view last laid out; frames compares it by identity with app.currentView so that each new
	 * view is laid out once.
	 */
	AppView laidOut;
	ActivityController<App> controller;
	/**
	 * The dialog last seen for each managed dialog id 1–10, so device() can close one the app has
	 * replaced.
	 */
	Map<Integer, Dialog> managed = new HashMap<>();
	/**
	 * Dialogs already printed, so each appears in the output only once.
	 */
	Set<Dialog> printed = new HashSet<>();
	/**
	 * The toast count at the last print; a toast line appears only when the shown count grows past
	 * it.
	 */
	int toasts;
	/**
	 * The notification count at the last print; the notifications are printed again only when the
	 * posted count differs.
	 */
	int notifications;
	boolean printing;

	public static void main(String[] args) {
		// Exits with status 1 at the first failure, so only that failure's trace is printed.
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
		// The base URL and both thumbnail URLs use the port read back after start; every test
		// calls this before building the App.
		System.setProperty("server.url", "http://127.0.0.1:" + server.getPort() + "/");
		System.setProperty("server.thumbs.url", "http://127.0.0.1:" + server.getPort() + "/thumbs/");
		System.setProperty("server.store.thumbs.url", "http://127.0.0.1:" + server.getPort() + "/store-thumbs/");
		return server;
	}

	App startApp() {
		// Adds an accelerometer when Robolectric has none, so the app finds one and tilt has a
		// sensor to send from.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		if (sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null) {
			shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		}
		controller = Robolectric.buildActivity(App.class).setup();
		app = controller.get();
		// Only run sets printing, so tests keep the app off Wi-Fi unless they call wifi
		// themselves.
		if (printing) {
			wifiOfThisMachine();
		}
		// 100 ms is 7 frames (t = 0, 16, …, 96), enough for the first view to lay out and update.
		frames(100);
		return app;
	}

	/** Advances the clock by ms in 16 ms steps, updating the current view at each. */
	void frames(long ms) {
		// Steps count up to ms, so frames(100) runs 7 steps and advances 112 ms, while frames(32)
		// runs exactly 2.
		for (long t = 0; t < ms; t += 16) {
			// Idling the paused main looper advances the clock and runs the main-thread tasks now
			// due, before the view updates.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			if (laidOut != app.currentView) {
				// what surfaceChanged does on a device, without starting the render thread
				laidOut = app.currentView;
				laidOut.setDimensions(app.getResources().getDisplayMetrics().widthPixels, app.getResources().getDisplayMetrics().heightPixels);
				laidOut.layoutWidgets();
			}
			// The time is passed in seconds, so each 16 ms step moves it by 0.016.
			app.currentView.update(SystemClock.elapsedRealtime() / 1000.0D);
			device();
		}
	}

	/**
	 * What the device does between frames: starts the services that the app starts, closes each dialog
	 * that the app removed, and prints each dialog, toast, notification and opened page that shows.
	 */
	void device() {
		// Read once into a local, because the audio listener may replace speaker from another
		// thread.
		AudioTrack played = speaker;
		// Playback is over once real time passes the track shadow's playedUntil.
		if (played != null && System.currentTimeMillis() >= ((Speaker) Shadow.extract(played)).playedUntil) {
			// the end of playback, posted to the track's listener as the device's audio thread does (event 3: marker)
			speaker = null;
			ReflectionHelpers.callStaticMethod(AudioTrack.class, "postEventFromNative", ClassParameter.from(Object.class, new WeakReference<>(played)),
					ClassParameter.from(int.class, 3), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, null));
		}
		// Each started service is built from its intent's component class and run through create
		// and one startCommand with start id 1; an unknown class fails the frame.
		for (Intent started; (started = shadowOf(app.getApplication()).getNextStartedService()) != null; ) {
			try {
				Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class), started).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		// For ids 1–10: if the app now holds a different dialog object for an id and the old one
		// still shows, the old one is dismissed; the map then keeps the new one, or null.
		for (int id = 1; id <= 10; id++) {
			Dialog now = shadowOf(app).getDialogById(id);
			Dialog was = managed.put(id, now);
			if (was != null && was != now && was.isShowing()) {
				was.dismiss();
			}
		}
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// printed.add comes last, so a dialog is marked only when printing is on and it is
			// showing.
			if (printing && d.isShowing() && printed.add(d)) {
				System.out.println("dialog:" + texts(d.getWindow().getDecorView()));
			}
		}
		// Opened activities are consumed only when printing; otherwise they stay queued for tests
		// to read.
		for (Intent opened; printing && (opened = shadowOf(app).getNextStartedActivity()) != null; ) {
			System.out.println("opened: " + opened.getAction() + " " + opened.getDataString());
			// A chooser intent carries the shared intent in EXTRA_INTENT, and its action, type,
			// text and stream are printed.
			Intent shared = opened.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
			if (shared != null) {
				System.out.println("shares: " + shared.getAction() + " " + shared.getType() + " \"" + shared.getStringExtra(Intent.EXTRA_TEXT) + "\" " + shared.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));
			}
		}
		// Only the latest toast's text is printed, even if several were shown since the last
		// frame.
		if (printing && ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// When the count changes, every posted notification is printed again, not just the new
		// ones.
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
		// Depth-first in child order: a label "Hi" followed by a button "OK" gives " Hi [OK]".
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
		// Up to 100 rounds of 100 ms sleep plus one frame, about 10 s in all.
		for (int i = 0; i < 100 && found == null; i++) {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				T view = d.isShowing() ? find(d.getWindow().getDecorView(), kind, text) : null;
				// Later dialogs in the shown list overwrite earlier hits, so the last showing
				// dialog with a match wins.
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
		// Text is matched ignoring case, so "ok" finds an OK button, and a null text matches any
		// view of the kind.
		if (kind.isInstance(view) && view.isShown() && (text == null || ((TextView) view).getText().toString().equalsIgnoreCase(text))) {
			return kind.cast(view);
		}
		// Children are searched in order, and the first hit returns.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), kind, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The tone that say puts into the microphone (Hz, and from when to when in real ms). */
	volatile double sayHz;
	/**
	 * Real-time ms from System.currentTimeMillis, compared with each sample's time in
	 * readInShortArray.
	 */
	volatile long sayFrom, sayTo;
	/** Up to when (real ms) the microphone has been read. */
	volatile double heard;
	/** The track that plays the last take. */
	volatile AudioTrack speaker;

	/**
	 * A microphone and a speaker as a device has them: each read blocks for the time its samples take
	 * and gives quiet room noise with the tone of say; each take written to a track is printed, and
	 * device() reports the end of its playback to the track's marker listener.
	 */
	void microphoneAndSpeaker() {
		Random noise = new Random();
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				// the samples follow on from the last read, or from as far back as one read holds
				long now = System.currentTimeMillis();
				// A read reaches back at most one buffer: at 16000 Hz, a 1600-sample read covers
				// 100 ms, so after a long gap it starts 100 ms before now.
				double from = Math.max(heard, now - size * 1000.0 / record.getSampleRate());
				// heard ends where these samples end, so the next read follows on with no overlap
				// or gap.
				heard = from + size * 1000.0 / record.getSampleRate();
				try {
					// Never negative, since heard is at least now after the line above.
					Thread.sleep((long) heard - now);
				} catch (InterruptedException e) {
					// An interrupted read returns 0 samples.
					return 0;
				}
				for (int i = 0; i < size; i++) {
					double at = from + i * 1000.0 / record.getSampleRate();
					// The tone has amplitude 8000 with phase counted from sayFrom; outside
					// [sayFrom, sayTo) only noise with a standard deviation of 100 remains.
					double tone = at >= sayFrom && at < sayTo ? 8000 * Math.sin(2 * Math.PI * sayHz * (at - sayFrom) / 1000) : 0;
					buffer[offset + i] = (short) (tone + 100 * noise.nextGaussian());
				}
				return size;
			}
		});
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			// Duration comes from the byte count: 32000 bytes of 2-byte frames at 16000 Hz give
			// 1000 ms.
			long ms = data.length * 1000L / format.getFrameSizeInBytes() / format.getSampleRate();
			System.out.println("played: " + ms + " ms");
			Speaker head = Shadow.extract(track);
			head.rate = format.getSampleRate();
			// A take written while an earlier one still plays is queued after it; otherwise it
			// plays from now.
			head.playedUntil = Math.max(head.playedUntil, System.currentTimeMillis()) + ms;
			// The last track written is the one device() watches for its end.
			speaker = track;
		});
	}

	/**
	 * The speaker's playback head as a device's moves: with real time from each write, up to all that
	 * was written, where the plain shadow puts it at the end of each write at once.
	 */
	@Implements(AudioTrack.class)
	public static class Speaker extends ShadowAudioTrack {
		/** When (real ms) the written samples have played, and at how many frames a second. */
		volatile long playedUntil;
		volatile int rate;

		@Implementation
		@Override
		protected int getPlaybackHeadPosition() {
			// Frames still to play are the remaining ms × rate / 1000, so 250 ms left at 16000 Hz
			// holds the head 4000 frames back; both steps clamp at 0.
			long unplayed = Math.max(0, playedUntil - System.currentTimeMillis()) * rate / 1000;
			return (int) Math.max(0, super.getPlaybackHeadPosition() - unplayed);
		}
	}

	void touch(int action, float x, float y) {
		// Down time and event time are both now, and the event goes straight to the current view
		// rather than through the activity.
		long now = SystemClock.uptimeMillis();
		app.currentView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		// Two frames after each event, so the view reacts before the next one arrives.
		frames(32);
	}

	/**
	 * The start's Wi-Fi: this machine's own IPv4 address, netmask and broadcast address, from the first
	 * interface that is up, not loopback and has both, so that two starts on it find each other's LAN games.
	 * With no such interface the app stays off Wi-Fi.
	 */
	void wifiOfThisMachine() {
		try {
			for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				// Interfaces that are down or loopback contribute no addresses.
				for (InterfaceAddress a : nic.isUp() && !nic.isLoopback() ? nic.getInterfaceAddresses() : List.<InterfaceAddress>of()) {
					// The first IPv4 address that has a broadcast address ends the search.
					if (a.getAddress() instanceof Inet4Address && a.getBroadcast() != null) {
						wifi(nic.getName(), a.getAddress(), a.getNetworkPrefixLength());
						System.out.println("wifi: " + nic.getName() + " " + a.getAddress().getHostAddress() + "/" + a.getNetworkPrefixLength() + " broadcast " + a.getBroadcast().getHostAddress());
						return;
					}
				}
			}
		} catch (SocketException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Connects the app to the Wi-Fi network of that name, in which it has the IPv4 address with the prefix length. */
	void wifi(String name, InetAddress address, int prefix) {
		DhcpInfo dhcp = new DhcpInfo(); // its addresses low byte first
		// DhcpInfo wants the low byte first, so the address bytes are read little-endian.
		dhcp.ipAddress = ByteBuffer.wrap(address.getAddress()).order(ByteOrder.LITTLE_ENDIAN).getInt();
		// prefix leading ones, byte-reversed: prefix 24 gives 0xFFFFFF00, stored as 0x00FFFFFF,
		// and prefix 32 gives all ones.
		dhcp.netmask = Integer.reverseBytes(-1 << (32 - prefix));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(name);
		shadowOf(info).setInetAddress(address);
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setDhcpInfo(dhcp);
		shadowOf(wifi).setConnectionInfo(info);
		// The same connected Wi-Fi NetworkInfo serves as both the Wi-Fi entry and the active
		// network.
		NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
		shadowOf(connectivity).setActiveNetworkInfo(connected);
	}

	Bitmap shot() {
		AppView view = app.currentView;
		// The size follows the view's width and height, which frames set when it laid the view
		// out.
		Bitmap bitmap = Bitmap.createBitmap((int) view.width, (int) view.height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap), 1f);
		return bitmap;
	}

	@Test
	public void run() throws Exception {
		GameServer server = startServer();
		// Set before startApp, so the app gets this machine's Wi-Fi and device() prints from the
		// first frame.
		printing = true;
		// Installed before the app starts, so its microphone reads and track writes go through
		// these shadows.
		microphoneAndSpeaker();
		startApp();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			// The first word is the command, and rest keeps the remaining text with its inner
			// spaces, for type and press.
			String[] w = line.trim().split("\\s+");
			String rest = line.trim().substring(w[0].length()).trim();
			switch (w[0]) {
			case "tap":
				// A tap is down then up at one point, each followed by two frames.
				touch(MotionEvent.ACTION_DOWN, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				touch(MotionEvent.ACTION_UP, Float.parseFloat(w[1]), Float.parseFloat(w[2]));
				break;
			case "drag":
				float x1 = Float.parseFloat(w[1]), y1 = Float.parseFloat(w[2]);
				float x2 = Float.parseFloat(w[3]), y2 = Float.parseFloat(w[4]);
				touch(MotionEvent.ACTION_DOWN, x1, y1);
				// Ten evenly spaced moves, each with its two frames, as in RoomJobsTest's drag.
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
				// The three values go to every listener of the default accelerometer, which
				// startApp made sure exists.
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
				// pause runs no frames, so the paused app is not updated until a later command.
				controller.pause();
				break;
			case "resume":
				controller.resume();
				frames(32);
				break;
			case "restart":
				// Tears the activity fully down and builds a new one; frames then lays out its new
				// current view.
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
				// Runs frames up to MS in 16 ms steps, each sleep catching up to begin + t, so
				// "wait 100" runs 6 frames over about 96 ms; a late frame gets no sleep after it.
				for (long t = 16; t <= Long.parseLong(w[1]); t += 16) {
					frames(16);
					Thread.sleep(Math.max(0, begin + t - System.currentTimeMillis()));
				}
				break;
			case "say":
				// a tone of HZ for MS ms into the microphone, from now
				sayHz = Double.parseDouble(w[1]);
				sayFrom = System.currentTimeMillis();
				sayTo = sayFrom + Long.parseLong(w[2]);
				break;
			case "shot":
				// The file is closed even if compressing fails.
				try (FileOutputStream out = new FileOutputStream(w[1])) {
					shot().compress(Bitmap.CompressFormat.PNG, 100, out);
				}
				System.out.println("wrote " + w[1]);
				break;
			// Unknown commands and blank lines are ignored.
			default:
			}
		}
		// Stops the server once standard input ends.
		server.stop();
	}
}
