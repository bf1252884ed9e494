/*
 * Runs once, 300 ms after stopPlayback. Each step has its own try so one failure doesn't skip the
 * rest. Clearing playing at the end lets the recording loop listen again.
 */
package me.pou.appa.sound.recorder;

import java.util.TimerTask;

class PlaybackFlushTask extends TimerTask {
	final VoiceRecorder recorder;

	PlaybackFlushTask(VoiceRecorder vr) {
		recorder = vr;
	}

	public void run() {
		try {
			recorder.track.pause();
		} catch (Exception e) {

		}
		try {
			recorder.track.stop();
		} catch (Exception e) {

		}
		try {
			recorder.track.flush();
		} catch (Exception e) {

		}
		try {
			recorder.sonic.b();
		} catch (Exception e) {

		}

		recorder.playing = false;
		recorder.voiceDetected = false;
	}
}
