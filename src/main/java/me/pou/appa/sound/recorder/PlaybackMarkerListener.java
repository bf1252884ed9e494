/*
 * When the track reaches the notification marker that playBuffered placed at the end of the
 * written audio, this ends playback through stopPlayback with the playback timer. Periodic updates
 * are ignored.
 */
package me.pou.appa.sound.recorder;

import android.media.AudioTrack;

import java.util.Timer;

class PlaybackMarkerListener implements AudioTrack.OnPlaybackPositionUpdateListener {
	final VoiceRecorder recorder;

	private final Timer timer;

	PlaybackMarkerListener(VoiceRecorder vr, Timer t) {
		recorder = vr;
		timer = t;
	}

	public void onPeriodicNotification(AudioTrack track) {

	}

	public void onMarkerReached(AudioTrack track) {
		recorder.stopPlayback(timer);
	}
}
