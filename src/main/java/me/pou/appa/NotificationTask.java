/*
 * Timer job that checks the saved pet state while the app is in the background and posts at most
 * one reminder notification. A run stops early if the app is in the foreground, outside daytime,
 * within an hour of the last reminder, or if notifications are disabled, which also cancels the
 * service's timer. Otherwise it loads the PetState from preferences, advances it to now, picks the
 * first alert that matches in a fixed order, and replaces any earlier notification with it.
 */
package me.pou.appa;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.util.Calendar;
import java.util.TimerTask;

import me.pou.appa.progress.PetState;

class NotificationTask extends TimerTask {
	private final Context context;
	private final NotificationManager manager;
	final NotificationsService service;

	NotificationTask(NotificationsService service, Context context,
			NotificationManager manager) {
		this.service = service;
		this.context = context;
		this.manager = manager;
	}

	public void run() {
		try {
			// A visible app gets no reminder; only this run is skipped and the timer keeps going.
			if (App.inForeground) {
				return;
			}

			Calendar calendar = Calendar.getInstance();

			// only notify between 7:00 and 22:00
			boolean isDay = (calendar.get(11) >= 7)
					&& (calendar.get(11) < 22);
			if (!isDay) {
				return;
			}

			long time = System.currentTimeMillis();
			// 3600000 ms is one hour. lastNotified is reset to 0 each time the service schedules,
			// so the first daytime run after that is never held back here.
			if (time - NotificationsService.lastNotified <= 3600000L) {
				return;
			}

			SharedPreferences sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(this.context);
			if (sharedPrefs.getBoolean("disableNotifications", false)) {
				// Cancelling the shared timer stops all later runs; they resume only when
				// NotificationsService schedules again.
				this.service.timer.cancel();
				return;
			}

			PetState state = new PetState(true);
			// load gets the same 4 and 202 that PreferencesSaveThread stores under "version" and
			// "revision". If it returns false, nothing is posted and lastNotified is left as it
			// was.
			if (state.load(sharedPrefs.getString("state", ""), 4, 202)) {
				// The current time is passed in seconds with a fractional part, from
				// currentTimeMillis divided by 1000.
				double now = System.currentTimeMillis() / 1000.0D;
				state.advanceTime(now);
				Notification notification = null;

				// Only the first matching check builds a notification. The order is: light off
				// with energy full or not sleeping, then health below 50, then fullness below 30,
				// then the dirtiness branch, else the last alert.
				if ((!state.lightOn)
						&& ((state.energy == 100.0D) || (!state.sleeping))) {
					notification = new Notification(2130837537,
							App.getString2(2131231443), time);
					notification = setLatestEventInfo(notification, this.context,
							App.getString2(2131231444),
							App.getString2(2131231445),
							PendingIntent.getActivity(this.context, 0,
									new Intent(this.context, App.class), PendingIntent.FLAG_IMMUTABLE));
				} else if (state.health < 50.0D) {
					notification = new Notification(2130837530,
							App.getString2(2131231446), time);
					notification = setLatestEventInfo(notification, this.context,
							App.getString2(2131231447),
							App.getString2(2131231448),
							PendingIntent.getActivity(this.context, 0,
									new Intent(this.context, App.class), PendingIntent.FLAG_IMMUTABLE));
				} else if (state.fullness < 30.0D) {
					notification = new Notification(2130837529,
							App.getString2(2131231449), time);
					notification = setLatestEventInfo(notification, this.context,
							App.getString2(2131231450),
							App.getString2(2131231451),
							PendingIntent.getActivity(this.context, 0,
									new Intent(this.context, App.class), PendingIntent.FLAG_IMMUTABLE));
				} else if ((!state.isDirty) && (state.dirtyTimer > 0)) {
					// In this branch the pet isn't dirty but dirtyTimer is positive. A notice
					// comes only when the light is on and energy is below 30; otherwise
					// notification stays null. For example, health 80, fullness 60, light on and
					// energy 20 give the low-energy notice, while energy 40 gives none.
					if (state.lightOn) {
						if (state.energy < 30.0D) {
							notification = new Notification(2130837536,
									App.getString2(2131231455), time);
							notification = setLatestEventInfo(notification, this.context,
									App.getString2(2131231456),
									App.getString2(2131231457),
									PendingIntent.getActivity(this.context, 0,
											new Intent(this.context,
													App.class), PendingIntent.FLAG_IMMUTABLE));
						}
					}
				} else {
					// Reached when the pet is dirty or when dirtyTimer is 0 or less.
					notification = new Notification(2130837541,
							App.getString2(2131231452), time);
					notification = setLatestEventInfo(notification, this.context,
							App.getString2(2131231453),
							App.getString2(2131231454),
							PendingIntent.getActivity(this.context, 0,
									new Intent(this.context, App.class), PendingIntent.FLAG_IMMUTABLE));
				}

				if (notification == null) {
					return;
				}

				AudioManager audioManager = (AudioManager) this.service
						.getSystemService("audio");
				// This is true for any ringer mode other than 2, and the check below needs it
				// false. So a sound is attached only when the mode is exactly 2, "muteSound" is
				// off and airplane mode is off.
				boolean notificationsEnabled = audioManager.getRingerMode() != 2;
				boolean flightMode = Settings.System.getInt(this.service
						.getContentResolver(), "airplane_mode_on", 0) != 0;

				if ((!sharedPrefs.getBoolean("muteSound", false))
						&& (!notificationsEnabled) && (!flightMode)) {
					notification.sound = Uri.parse("android.resource://"
							+ App.PACKAGE_NAME + "/raw/naaa32");
				}
				notification.flags = 24;
				notification.ledOnMS = 1000;
				notification.ledOffMS = 1000;
				// Cancelling every notification from this manager before posting id 1 leaves only
				// the newest reminder showing.
				this.manager.cancelAll();
				this.manager.notify(1, notification);

				// Set only after posting, so a run that posts nothing doesn't hold back the next
				// check.
				NotificationsService.lastNotified = time;
			}
		} catch (Exception e) {
		}
	}

	// in place of Notification.setLatestEventInfo, gone from the API: goes on building the
	// notification (icon, ticker, time) with the title, text and intent, on the reminder channel
	private static Notification setLatestEventInfo(Notification notification,
			Context context, CharSequence title, CharSequence text,
			PendingIntent intent) {
		// The channel id has to match the channel NotificationsService creates before scheduling;
		// on platforms with channels, a notification without a valid channel is not shown.
		return Notification.Builder.recoverBuilder(context, notification)
				.setChannelId(NotificationsService.CHANNEL_ID)
				.setContentTitle(title).setContentText(text)
				.setContentIntent(intent).build();
	}
}
