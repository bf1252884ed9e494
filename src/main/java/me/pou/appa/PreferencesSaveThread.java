/*
 * Saves the App's settings and pet state to the default SharedPreferences off the UI thread, then
 * can upload the state. Settings are committed first. Then the state JSON, if not empty, is stored
 * together with version, revision, a check value, session, nickname and two upload-pending flags.
 * When uploadState is set and a session exists, it may render a PNG thumbnail and calls
 * saveAccount; PreferencesSaveCallback then clears the pending flags.
 */
package me.pou.appa;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;

import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.listener.ActionListener;

class PreferencesSaveThread extends Thread {
	final App app;
	private final boolean uploadState;
	private final boolean withThumbnail;
	private final boolean replaceSession;
	private final boolean uploadThumb;
	private final ActionListener callback;

	PreferencesSaveThread(App app, boolean uploadState, boolean withThumbnail,
			boolean replaceSession, boolean uploadThumb, ActionListener callback) {
		this.app = app;
		this.uploadState = uploadState;
		this.withThumbnail = withThumbnail;
		this.replaceSession = replaceSession;
		this.uploadThumb = uploadThumb;
		this.callback = callback;
	}

	public void run() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(App.instance);
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("muteSound", this.app.soundMuted);
			editor.putBoolean("muteMusic", this.app.musicMuted);
			editor.putBoolean("disableMicro", this.app.microDisabled);
			editor.putBoolean("disableNotifications",
					this.app.notificationsDisabled);
			editor.putInt("gameColors", this.app.gameColors);
			editor.putInt("lPS", this.app.layoutStyle);
			editor.putInt("lGS", this.app.gameStyle);
			editor.putBoolean("hSFLD", this.app.hideFriendLabels);
			editor.putBoolean("dA", this.app.dailyBonusDone);
			editor.putString("pL", this.app.languageCode);
			editor.putString("pLC", this.app.countryCode);
			editor.putBoolean("bluetoothPrefered", this.app.bluetoothPreferred);
			// Committed on their own, so the settings persist even when the state JSON is empty
			// and the rest is skipped.
			editor.commit();

			String statePref = this.app.state.toJson(false);
			// An empty JSON string stops here: no state, check or upload is written, and the
			// callback never runs.
			if (!statePref.equals("")) {
				byte[] thumbnail = null;
				editor.putString("state", statePref);
				editor.putInt("version", 4);
				editor.putInt("revision", 202);
				// getPrefKey gets version, state JSON and session joined in that order, e.g. "4" +
				// "{…}" + "abc"; a change to any of the three gives a different input.
				editor.putString(
						"check",
						this.app.getPrefKey(new StringBuilder(String.valueOf(4))
								.append(statePref).append(this.app.session.session)
								.toString()));
				editor.putString("session", this.app.session.session);
				editor.putString("nickname", this.app.nickname);
				// These stay true in preferences until PreferencesSaveCallback removes them after
				// the upload, so an unfinished upload stays marked.
				editor.putBoolean("uploadMyState", this.app.state.dirtyFlag);
				editor.putBoolean("uploadMyThumb", this.app.state.outsideFlag);
				editor.commit();

				// An empty session means no upload, and the given callback is never run.
				if ((this.uploadState) && (!this.app.session.session.equals(""))) {
					if (this.withThumbnail) {
						// If rendering or compressing the thumbnail fails, the error is dropped
						// and the upload goes on with a null thumbnail.
						try {
							Bitmap bitmap = AppUtils.renderSprite(App.instance,
									this.app.state, 110, 110, 0.294F, 55.0F,
									72.3F);

							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
							thumbnail = bos.toByteArray();
						} catch (Exception e) {
						}
					}
					this.app.session.saveAccount(statePref, thumbnail,
							this.replaceSession, this.uploadThumb,
							new PreferencesSaveCallback(this, this.callback));
				}
			}
		}
	}
}
