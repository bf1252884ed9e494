/*
 * Service that owns the reminder Timer. Every start creates the "reminders" channel, cancels any
 * earlier timer, resets lastNotified and schedules a fresh NotificationTask, so the first check
 * can post right away. The task reads lastNotified and timer directly, and destroying the service
 * cancels the timer.
 */
package me.pou.appa;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.Timer;

public class NotificationsService extends Service {
	private static final String TAG = NotificationsService.class
			.getSimpleName();
	Timer timer;
	/**
	 * Static so NotificationTask can read and set it: the time in epoch milliseconds of the last
	 * posted reminder, where 0 means none since scheduling.
	 */
	static long lastNotified = 0L;
	static final String CHANNEL_ID = "reminders";

	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onCreate() {
		super.onCreate();
	}

	public void onDestroy() {
		if (this.timer != null) {
			this.timer.cancel();
		}
		super.onDestroy();
	}

	public void onStart(Intent intent, int startId) {
		Log.i(TAG, "onStart");
		scheduleNotifications();
		super.onStart(intent, startId);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, "onStartCommand");

		scheduleNotifications();

		return 1;
	}

	private void scheduleNotifications() {
		lastNotified = 0L;

		final Context context = getApplicationContext();
		final NotificationManager notificationManager = (NotificationManager) context
				.getSystemService("notification");
		// An existing channel with this id is updated, not duplicated, so repeating this on every
		// start adds no channels.
		notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
				getString(R.string.settings_notifications), NotificationManager.IMPORTANCE_DEFAULT));

		// Cancelling first keeps repeated starts from stacking timers that would each post
		// reminders.
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.timer = new Timer();
		try {
			// first check after 5 s, then every 30 min
			this.timer.scheduleAtFixedRate(new NotificationTask(this, context,
					notificationManager), 5000L, 1800000L);
		} catch (Exception e) {
		}
	}
}
