/*
 * Runs every 50 ms during playback and turns the loudest sample played since the last tick into a
 * volume level for the callback. It stops playback when the recorder stops running, after more
 * than 10 ticks with the head at position 0 (the count is never reset), or on any exception.
 */
package me.pou.appa.sound.recorder;

import java.util.Timer;
import java.util.TimerTask;

class PlaybackProgressTask extends TimerTask {
	final VoiceRecorder recorder;

	private int headPosition;
	private int stallCount;
	private int peak;
	private int writtenUpTo;
	private final Timer timer;

	PlaybackProgressTask(VoiceRecorder vr, Timer t) {
		recorder = vr;
		timer = t;
	}

	public void run() {
		try {
			if (recorder.running) {
				headPosition = recorder.track.getPlaybackHeadPosition();
				if (headPosition == 0) {
					stallCount++;
					if (stallCount > 10) {
						recorder.stopPlayback(timer);
						return;
					}
				} else if (headPosition < recorder.markerPosition) {
					peak = 0;
					for (int i = writtenUpTo; i <= headPosition; i++) {
						// Samples are shifted by Short.MAX_VALUE to the same scale as peak and
						// baseline, so -32768 becomes -1 and 32767 becomes 65534.
						if (recorder.samples[i] + Short.MAX_VALUE > peak) {
							peak = recorder.samples[i] + Short.MAX_VALUE;
						}
					}

					float volume = (float) (peak - recorder.baseline) / recorder.peak;
					recorder.callback.onVolumeChanged(volume);
					// The next tick starts scanning just past the last head position already
					// measured.
					writtenUpTo = headPosition + 1;
				}
			} else {
				recorder.stopPlayback(timer);
			}
		} catch (Exception e) {
			recorder.stopPlayback(timer);
		}
	}
}
