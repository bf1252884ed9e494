/*
 * Events VoiceRecorder raises around playing back a clip, plus a check on whether a recording may
 * start.
 */
package me.pou.appa.sound.recorder;

public interface PlaybackCallback {

	boolean canStart();

	void onStart();

	void onStop();

	void onReset();

	void onVolumeChanged(float volume);
}
