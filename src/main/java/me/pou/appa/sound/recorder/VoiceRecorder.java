/*
 * Listens to the microphone on its own thread. Once a sample passes an adaptive threshold and the
 * start checks allow it, it buffers audio until 500 ms go by without a loud sample or the
 * 10-second buffer fills, then plays the clip back. Playback goes through Sonic fed by
 * SampleFeeder; if Sonic can't be created or the feeder can't start, the raw samples play with the
 * track rate raised 1.7 times. While playing is true the loop only sleeps, and the playback tasks
 * later end playback and clear the flag. Leaving the loop schedules ReleaseTask.
 */
package me.pou.appa.sound.recorder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.util.Timer;

import me.pou.appa.App;

import org.vinuxproject.sonic.Sonic;

public class VoiceRecorder extends Thread {

	private static final String TAG = VoiceRecorder.class.getSimpleName();

	private int bufferSeconds;

	private int bufferSize;

	private int sampleRate;

	PlaybackCallback callback;

	private SampleFeeder feeder;

	public boolean running;

	private int silenceMs;

	private long lastVoiceTime;

	public VoiceRecorder(PlaybackCallback callback) {
		this.callback = callback;

		running = true;
		// threshold is static and shared by all instances, so this only applies to the first one.
		// Starting at 32767 means only -32768 can pass until the first read lowers it.
		if (threshold == 0) {
			threshold = Short.MAX_VALUE;
		}

		bufferSeconds = 10;

		sampleRate = 44100;
		// 44100 × 10 = 441000 samples, the most one clip can hold.
		bufferSize = sampleRate * bufferSeconds;
		samples = new short[bufferSize];

		silenceMs = 500;
		// 0.4 × 44100 = 17640 samples, the tail used for the baseline RMS of clips that end on
		// silence.
		tailSize = (int) (0.4f * sampleRate);

		// CHANNEL_OUT_MONO exists only from API 5, so older versions get the legacy constant.
		int format = App.sdkVersion > 4 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
		int playBufferSize = AudioTrack.getMinBufferSize(sampleRate, format, AudioFormat.ENCODING_PCM_16BIT);

		track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, format, AudioFormat.ENCODING_PCM_16BIT, playBufferSize * 10,
				AudioTrack.MODE_STREAM);
		track.setStereoVolume(2.0f, 2.0f);

		if (!sonicFailed) {
			try {
				sonic = new Sonic(sampleRate, 1);
				sonic.a(2.0f);
			} catch (Throwable t) {
				sonicFailed = true;
			}

		}
	}

	private static int threshold;

	short[] samples;
	/**
	 * The number of valid entries in samples; stopPlayback resets it to 0 for the next clip.
	 */
	int sampleCount;
	private int tailSize;

	boolean voiceDetected;

	AudioTrack track;

	Sonic sonic;
	private boolean sonicFailed;

	/**
	 * How many samples to play, set to sampleCount just before playBuffered.
	 */
	int markerPosition;

	boolean playing;
	byte[] byteBuffer;
	/**
	 * Volatile because SampleFeeder writes it on its own thread while playBuffered spins on it
	 * from the recording thread.
	 */
	volatile int fedCount;
	/**
	 * Both are on the Short.MAX_VALUE-shifted scale; PlaybackProgressTask reports (level -
	 * baseline) / peak.
	 */
	int baseline, peak;

	private void playBuffered() {
		voiceDetected = false;
		playing = true;

		peak = Short.MIN_VALUE;
		for (int i = 0; i < sampleCount; i++) {
			if (samples[i] > peak) {
				peak = samples[i];
			}
		}
		// Peak is 60% of the loudest sample, shifted: a maximum of 20000 gives 12000 + 32767 =
		// 44767.
		peak = (int) (0.6f * peak) + Short.MAX_VALUE;

		// For a full buffer the baseline is the shifted minimum moved 40% toward peak; a minimum
		// of -20000 gives 12767 + 0.4 × (44767 - 12767) = 25567.
		if (sampleCount == bufferSize) {
			baseline = Short.MAX_VALUE;
			for (int i = 0; i < sampleCount; i++) {
				if (samples[i] < baseline) {
					baseline = samples[i];
				}
			}
			baseline += Short.MAX_VALUE;
			baseline += (int) (0.4f * (peak - baseline));
		} else {
			double sum = 0;
			// A clip that ends on silence has quiet final samples, so the RMS of this tail
			// measures the background; Math.max keeps the offset at 0 for clips shorter than
			// tailSize.
			int offset = Math.max(0, sampleCount - tailSize);
			int tail = sampleCount - offset;
			for (int i = offset; i < sampleCount; i++) {
				int sample = samples[i] + Short.MAX_VALUE;
				sum += sample * sample;
			}
			sum /= tail;
			baseline = (int) Math.sqrt(sum);
		}

		// One Timer per playback, shared by the progress task and the marker listener so either
		// can cancel it through stopPlayback.
		final Timer timer = new Timer();
		final PlaybackProgressTask progress = new PlaybackProgressTask(this, timer);

		if (sonicFailed) {
			// 44100 × 1.7 = 74970 Hz, which speeds up the raw samples.
			track.setPlaybackRate((int) (sampleRate * 1.7f));
		}

		track.setNotificationMarkerPosition(markerPosition);
		track.setPlaybackPositionUpdateListener(new PlaybackMarkerListener(this, timer));

		try {
			// If play fails, stopPlayback resets the counts and schedules the flush that clears
			// playing.
			track.play();
		} catch (Exception e) {
			stopPlayback(timer);
			return;
		}

		if (sonicFailed) {
			callback.onStart();
			callback.onStop();
			timer.schedule(progress, 0, 50);
			// In stream mode write blocks until the samples are queued, so the recording thread
			// waits here.
			track.write(samples, 0, markerPosition);
		} else {
			// wait until the feeder thread has passed all samples to Sonic
			do {

			} while (fedCount < sampleCount);

			timer.schedule(progress, 0, 50);
			callback.onStart();
			callback.onStop();
			// Byte counts are doubled because each 16-bit sample is two bytes.
			// Only what Sonic gave back (about half) is played, and the marker moves to its end.
			markerPosition = sonic.b(byteBuffer, markerPosition * 2) / 2;
			track.setNotificationMarkerPosition(markerPosition);
			track.write(byteBuffer, 0, markerPosition * 2);
		}

	}

	/**
	 * Called from the marker listener, from the progress task on the timer thread, or after a
	 * failed play. Cancelling the timer stops further progress ticks. playing stays true until
	 * PlaybackFlushTask runs 300 ms later, so the recording loop keeps sleeping until the track is
	 * flushed.
	 */
	final void stopPlayback(final Timer timer) {
		if (timer != null) {
			timer.cancel();
		}
		callback.onReset();
		sampleCount = 0;
		fedCount = 0;
		try {
			track.pause();
		} catch (Exception e) {

		}
		try {
			track.stop();
		} catch (Exception e) {

		}
		new Timer().schedule(new PlaybackFlushTask(this), 300);
	}

	@Override
	public void run() {
		AudioRecord record = null;
		try {

			int channels = App.sdkVersion > 4 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_CONFIGURATION_MONO;
			int minSize = AudioRecord.getMinBufferSize(sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT);

			// The buffer is ten times the minimum so audio isn't lost while a half-second read is
			// processed.
			record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channels, AudioFormat.ENCODING_PCM_16BIT, minSize * 10);
			record.startRecording();

			if (!sonicFailed) {
				// Two bytes per sample: this holds the Sonic output in playBuffered and sets the
				// size of SampleFeeder's scratch array.
				byteBuffer = new byte[bufferSize * 2];
				feeder = new SampleFeeder(this);
				try {
					feeder.start();
				} catch (Throwable t) {
					sonicFailed = true;
				}
			}

			// 0.5 × 44100 = 22050 samples per read, half a second of audio.
			int count = (int) (0.5f * sampleRate);
			short[] buffer = new short[count];

			while (running) {

				// A negative error code from read makes the sample loop below run zero times.
				int readCount = record.read(buffer, 0, count);

				if (!playing) {
					double sampleSum = 0;
					int avgCount = 0;
					for (int i = 0; i < readCount; i++) {
						short sample = buffer[i];

						// Zero samples are left out of the mean used for adapting the threshold.
						if (sample != 0) {
							sampleSum += sample;
							avgCount++;
						}

						int avgSample = Math.abs(sample);
						if (avgSample > threshold) {// voice detected
							if (!voiceDetected) {
								// If either check fails, this loud sample is skipped and detection
								// is tried again on the next one.
								if (App.isPauseOver() && callback.canStart()) {
									voiceDetected = true;

									// Copies the part of this read before the first loud sample,
									// so the clip keeps its lead-in.
									for (int j = 0; j < i; j++) {
										samples[sampleCount++] = buffer[j];
									}
								} else {
									continue;
								}
							}

							// Checking before writing keeps the index below bufferSize; playback
							// then starts, and break drops the rest of this read.
							if (sampleCount >= bufferSize) {
								markerPosition = sampleCount;
								playBuffered();
								break;
							} else {
								samples[sampleCount++] = buffer[i];
								// Only loud samples refresh lastVoiceTime, so the silence timer
								// measures time since the last one.
								lastVoiceTime = SystemClock.elapsedRealtime();
							}

						} else if (voiceDetected) {
							if (sampleCount >= bufferSize) {
								markerPosition = sampleCount;
								playBuffered();
								break;
							} else {
								samples[sampleCount++] = buffer[i];
								long elapsed = SystemClock.elapsedRealtime() - lastVoiceTime;
								// This uses real elapsed time, and a whole half-second read is
								// processed at once, so the stop is detected on the first quiet
								// sample handled after 500 ms have passed.
								if (elapsed > silenceMs) {
									markerPosition = sampleCount;
									playBuffered();
									break;
								}
							}
						}
					}
					// At least two nonzero samples are needed before the threshold adapts.
					if (avgCount > 1) {
						sampleSum /= avgCount;
						double nt = Math.abs(sampleSum) + 1500;
						// The threshold moves 75% of the way toward |mean| + 1500: from 32767 with
						// a mean of 0 it becomes 32767 - 23450 = 9317, then 3455 after the next
						// read.
						threshold += (int) ((nt - threshold) * 0.75);
					}
				} else {
					// While a clip plays, no audio is read; the loop only checks every 100 ms for
					// playing to clear.
					try {
						sleep(100);
					} catch (Exception e) {

					}
				}
			}

		} catch (Throwable e) {
			Log.e(TAG, "Error reading voice audio", e);
		} finally {
			// Clearing running also ends SampleFeeder's loop and makes the next progress tick stop
			// playback.
			running = false;
			if (record != null) {
				try {
					record.stop();
				} catch (Throwable e) {

				}
				record.release();
			}
			// The delay gives the playback tasks time to finish before the track and Sonic are
			// released.
			new Timer().schedule(new ReleaseTask(this), 1000);
		}
	}

}
