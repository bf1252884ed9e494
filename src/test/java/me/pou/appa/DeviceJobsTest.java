/*
 * Checks features that go through the platform: a coin purchase started from the coin icon, a
 * hunger notification after pausing, voice playback in the hall, and progress saved on pause.
 * Robolectric's shadows feed the recorded audio and collect the written audio and the posted
 * notifications. A local GameServer runs for each test, and the default time zone, which one test
 * changes, is restored afterwards.
 */
package me.pou.appa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import me.pou.appa.stub.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class DeviceJobsTest {
	GameServer server;
	Start start = new Start();
	TimeZone zone = TimeZone.getDefault();

	@Before
	public void startServer() throws Exception {
		server = Start.startServer();
	}

	@After
	public void stopServer() {
		TimeZone.setDefault(zone);
		server.stop();
	}

	ActivityController<App> open() {
		start.startApp();
		return start.controller;
	}

	void tap(float x, float y) {
		start.touch(MotionEvent.ACTION_DOWN, x, y);
		start.touch(MotionEvent.ACTION_UP, x, y);
		start.frames(300);
	}

	/** Waits for another thread (up to 10 s) until the state string saved in prefs differs from before. */
	String savedStateAfter(String before) throws InterruptedException {
		// Polls the "state" string in the default preferences 200 times, 50 ms apart, and on
		// time-out returns before without failing.
		for (int i = 0; i < 200; i++) {
			String now = PreferenceManager.getDefaultSharedPreferences(start.app).getString("state", "");
			if (!now.equals(before)) {
				return now;
			}
			Thread.sleep(50);
		}
		return before;
	}

	@Test
	public void coinPackBoughtFromTheCoinIconEndsUnpaid() {
		// Cleared first, so the sku asserted below can only come from these taps.
		App.pendingSku = null;
		App app = open().get();
		int coins = app.state.coins.getAmount();
		// The coin icon opens the shop; the second tap hits the first pack's buy button, the 1000
		// coin pack.
		tap(35, 30);
		tap(400, 222);
		assertEquals("the buy button reached startPurchaseFlow", "coins_1000", App.pendingSku);
		// The purchase never completes here, so the balance must stay as it was.
		start.frames(1000);
		assertEquals("no coins granted", coins, app.state.coins.getAmount());
	}

	@Test
	public void hungryPetGetsAReminderWhenTheAppIsPaused() throws Exception {
		int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// Picks a zone whose local hour is noon: at 15:00 UTC, 12 - 15 gives GMT-3, where it is
		// 12:00.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
		ActivityController<App> controller = open();
		App app = controller.get();
		String before = PreferenceManager.getDefaultSharedPreferences(app).getString("state", "");
		// A low fullness, full health and the light on set up the hunger case that the reminder is
		// checked for.
		app.state.fullness = 10;
		app.state.health = 100;
		app.state.lightOn = true;
		controller.pause();
		// Pausing saves on another thread; waiting for the saved string to change makes sure the
		// pause work ran before notifications are polled.
		savedStateAfter(before);

		start.frames(32);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 200 && shadowOf(manager).size() == 0; i++) {
			Thread.sleep(50);
		}
		Notification reminder = shadowOf(manager).getNotification(1);
		assertNotNull("a reminder is posted", reminder);
		assertEquals(R.drawable.notify_hunger, reminder.getSmallIcon().getResId());
		assertEquals(app.getString(R.string.s2131231450), reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void petRepeatsWhatItHeardInTheHallFaster() throws Exception {
		AtomicInteger reads = new AtomicInteger();
		// half-second blocks: quiet noise (the threshold adapts to it), one of voice, then silence
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
				// Each read fills the whole buffer and advances the clock by 510 ms. Blocks 0 to 5
				// alternate 100 and -90, block 6 is a sine of amplitude 12000 with a 100-sample
				// period, and later blocks are zero.
				int block = reads.getAndIncrement();
				for (int i = 0; i < size; i++) {
					buffer[offset + i] = (short) (block < 6 ? (i % 2 == 0 ? 100 : -90)
							: block == 6 ? 12000 * Math.sin(i * 2 * Math.PI / 100) : 0);
				}
				ShadowSystemClock.advanceBy(Duration.ofMillis(510));
				return size;
			}
		});
		AtomicInteger written = new AtomicInteger();
		AtomicInteger loud = new AtomicInteger();
		ShadowAudioTrack.addAudioDataListener(new ShadowAudioTrack.OnAudioDataWrittenListener() {
			@Override
			public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
				written.addAndGet(data.length);
				// The data are 16-bit little-endian samples; a sample above 6000 in magnitude
				// counts as loud, and only the voice block reaches that.
				for (int i = 0; i + 1 < data.length; i += 2) {
					if (Math.abs((short) ((data[i] & 0xff) | (data[i + 1] << 8))) > 6000) {
						loud.incrementAndGet();
					}
				}
			}
		});
		ActivityController<App> controller = open();
		tap(138, 120);
		for (int i = 0; i < 200 && written.get() == 0; i++) {
			Thread.sleep(50);
		}
		controller.pause();
		int recorded = 22050 + 1;
		int frames = written.get() / 2;
		// Frames are bytes / 2. With recorded = 22051 the bounds are 8820 and 13230, so playback
		// must be about half as long as what was recorded.
		assertTrue("played back " + frames + " frames of " + recorded, frames > recorded * 4 / 10 && frames < recorded * 6 / 10);
		assertTrue("the voice is heard", loud.get() > frames / 4);
	}

	@Test
	public void progressSavedOnPauseIsThereAtTheNextStart() throws Exception {
		ActivityController<App> controller = open();
		App app = controller.get();
		String before = PreferenceManager.getDefaultSharedPreferences(app).getString("state", "");
		// A non-zero earned counter makes the saved balance differ from a fresh pet's.
		app.state.coins.rewards.setValue(1234);
		int coins = app.state.coins.getAmount();
		controller.pause().stop().destroy();
		savedStateAfter(before);

		App next = open().get();
		// A new App instance shows the balance came back from the save and not from the old
		// object.
		assertTrue(next != app);
		assertEquals(coins, next.state.coins.getAmount());
	}
}
