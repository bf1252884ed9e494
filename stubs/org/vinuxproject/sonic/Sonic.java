// Stand-in for org.vinuxproject.sonic.Sonic (the voice speed-up library): speeds 16-bit PCM up by the factor given, by linear resampling; only the members the game calls.
package org.vinuxproject.sonic;

/**
 * A stream that takes 16-bit little-endian PCM in and gives it back played faster by the speed
 * factor (2 gives half as many frames). Written from another thread than it is read, so each
 * member is synchronized.
 */
public class Sonic {

	private final int channels;

	private float speed = 1.0f;

	// frames written and not yet passed, interleaved by channel
	private short[] input = new short[0];
	private int inputFrames;

	// where the next output frame is taken from, in input frames
	private double position;

	// resampled frames waiting to be read, interleaved by channel
	private short[] output = new short[0];
	private int outputFrames;

	public Sonic(int sampleRate, int numChannels) {
		channels = numChannels;
	}

	/**
	 * Sets the speed factor: 2 plays twice as fast.
	 */
	public synchronized void a(float speed) {
		this.speed = speed;
	}

	/**
	 * Writes n bytes of 16-bit little-endian PCM and resamples as much of it as it can.
	 */
	public synchronized void a(byte[] bytes, int n) {
		int frames = n / (2 * channels);
		input = grow(input, (inputFrames + frames) * channels);
		int at = inputFrames * channels;
		for (int i = 0; i < frames * channels; i++) {
			input[at + i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
		}
		inputFrames += frames;
		process();
	}

	/**
	 * Reads up to max bytes of resampled PCM into bytes and returns how many bytes it read.
	 */
	public synchronized int b(byte[] bytes, int max) {
		int frames = Math.min(max / (2 * channels), outputFrames);
		int count = frames * channels;
		for (int i = 0; i < count; i++) {
			bytes[2 * i] = (byte) (output[i] & 0xff);
			bytes[2 * i + 1] = (byte) ((output[i] >> 8) & 0xff);
		}
		System.arraycopy(output, count, output, 0, (outputFrames - frames) * channels);
		outputFrames -= frames;
		return count * 2;
	}

	/**
	 * Flushes the stream: what is still waiting, read or unread, is dropped, so the next take
	 * starts from an empty stream.
	 */
	public synchronized void b() {
		inputFrames = 0;
		outputFrames = 0;
		position = 0;
	}

	/**
	 * Closes the stream and lets its buffers go.
	 */
	public synchronized void a() {
		b();
		input = new short[0];
		output = new short[0];
	}

	/**
	 * Each output frame lies between two input frames, weighted by the fraction of the position;
	 * the last input frame waits for the one after it. Frames passed over are dropped.
	 */
	private void process() {
		if (inputFrames < 2) {
			return;
		}
		output = grow(output, (outputFrames + (int) ((inputFrames - position) / speed) + 1) * channels);
		while (position + 1 < inputFrames) {
			int i = (int) position;
			double f = position - i;
			for (int c = 0; c < channels; c++) {
				int s0 = input[i * channels + c];
				int s1 = input[(i + 1) * channels + c];
				output[outputFrames * channels + c] = (short) Math.round(s0 + (s1 - s0) * f);
			}
			outputFrames++;
			position += speed;
		}
		int passed = Math.min((int) position, inputFrames);
		System.arraycopy(input, passed * channels, input, 0, (inputFrames - passed) * channels);
		inputFrames -= passed;
		position -= passed;
	}

	private static short[] grow(short[] buffer, int size) {
		if (buffer.length >= size) {
			return buffer;
		}
		short[] bigger = new short[Math.max(size, buffer.length * 2)];
		System.arraycopy(buffer, 0, bigger, 0, buffer.length);
		return bigger;
	}
}
