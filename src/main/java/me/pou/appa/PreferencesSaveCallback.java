/*
 * Runs when the account save started by PreferencesSaveThread calls back. It records the upload
 * time on the App, clears the state's dirty and outside flags, and updates preferences to match.
 * Then it runs the caller's callback, if one was given.
 */
package me.pou.appa;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import me.pou.appa.progress.PetState;
import me.pou.appa.ui.listener.ActionListener;

class PreferencesSaveCallback implements ActionListener {
	final PreferencesSaveThread owner;
	private final ActionListener callback;

	PreferencesSaveCallback(PreferencesSaveThread owner,
			ActionListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void execute() {
		this.owner.app.lastStateUpload = System.currentTimeMillis();

		PetState state = this.owner.app.state;
		this.owner.app.state.outsideFlag = false;
		state.dirtyFlag = false;

		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(App.instance);
		if (preferences != null) {
			SharedPreferences.Editor editor = preferences.edit();
			// Removing these keys undoes the values PreferencesSaveThread wrote from the two flags
			// just cleared, and the stored time matches lastStateUpload.
			editor.remove("uploadMyState").remove("uploadMyThumb")
					.putLong("lastStateUploadTime",
							this.owner.app.lastStateUpload);
			editor.commit();
		}
		if (this.callback != null)
			this.callback.execute();
	}
}
