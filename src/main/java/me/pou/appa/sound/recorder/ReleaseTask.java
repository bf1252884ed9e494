/*
 * Runs one second after the recording loop ends: it pauses and releases the track, calls
 * sonic.a(), and nulls both fields, so a second run finds nothing left to do.
 */
package me.pou.appa.sound.recorder;

import java.util.TimerTask;

class ReleaseTask extends TimerTask {
	final VoiceRecorder recorder;

	ReleaseTask(VoiceRecorder vr) {
		recorder = vr;
	}

	public void run() {
		if (recorder.track != null) {
			try {
				recorder.track.pause();
			} catch (Throwable t) {

			}
			recorder.track.release();
			recorder.track = null;
		}

		if (recorder.sonic != null) {
			try {
				recorder.sonic.a();
			} catch (Throwable t) {

			}
			recorder.sonic = null;
		}
	}
}
