package me.pou.appa;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;

import me.pou.appa.stub.server.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: creates the App activity under Robolectric with the stand-in server on 127.0.0.1,
 * drives the current view's frames as RenderThread does, and takes one command a line from
 * standard input: tap X Y, drag X1 Y1 X2 Y2, back, wait MS, shot FILE.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class Start {
	App app;
	AppView laidOut;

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
		return server;
	}

	App startApp() {
		app = Robolectric.buildActivity(App.class).setup().get();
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
		}
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		app.currentView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		frames(32);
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
		startApp();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			String[] w = line.trim().split("\\s+");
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
			case "back":
				app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				frames(32);
				break;
			case "wait":
				frames(Long.parseLong(w[1]));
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
