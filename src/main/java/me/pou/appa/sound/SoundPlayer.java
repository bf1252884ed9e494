/*
 * Plays one looping MediaPlayer track at a time from a raw resource id, and remembers the volume
 * so each new player starts at the last level set. Every control method swallows all exceptions,
 * so pause, resume, stop or release with no player does nothing.
 */
package me.pou.appa.sound;

import android.media.MediaPlayer;

import me.pou.appa.App;

public class SoundPlayer {

	private App app;
	private MediaPlayer player;

	public float volume;

	public SoundPlayer(App app) {
		this.app = app;
	}

	public void pause() {
		try {
			player.pause();
		} catch (Exception e) {

		}
	}

	public void setVolume(float v) {
		volume = v;
		if (player != null) {
			player.setVolume(v, v);
		}
	}

	public void play(int resource) {
		// Resource id 0 is ignored and leaves the current track playing.
		if (resource != 0) {
			if (player != null) {
				try {
					player.release();
					player = null;
				} catch (Exception e) {

				}
			}

			try {
				// If create fails or returns null, the exception is swallowed and player stays
				// null.
				player = MediaPlayer.create(app, resource);
				player.setLooping(true);
				player.setVolume(volume, volume);
				player.start();
			} catch (Exception e) {

			}

		}
	}

	public void resume() {
		try {
			player.start();
		} catch (Exception e) {

		}
	}

	public void stop() {
		try {
			player.stop();
			player.release();
			player = null;
		} catch (Exception e) {

		}
	}

	public void release() {
		try {
			player.release();
			player = null;
		} catch (Exception e) {

		}
	}
}
