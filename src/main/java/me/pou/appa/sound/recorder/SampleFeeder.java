/*
 * A background thread that, every 100 ms while the recorder runs, packs the samples added since
 * fedCount into bytes and passes them to sonic.a. It then advances fedCount, which playBuffered
 * waits on.
 */
package me.pou.appa.sound.recorder;

class SampleFeeder extends Thread {
	final VoiceRecorder recorder;

	SampleFeeder(VoiceRecorder vr) {
		recorder = vr;
	}

	public void run() {
		byte[] tmp = new byte[recorder.byteBuffer.length];
		while (recorder.running) {
			if (recorder.fedCount < recorder.sampleCount) {
				int idx = 0;
				for (int i = recorder.fedCount, n = recorder.sampleCount; i < n; i++) {
					// Low byte first, so the sample 0x1234 becomes the bytes 0x34 then 0x12.
					tmp[idx++] = (byte) (recorder.samples[i] & 0xff);
					tmp[idx++] = (byte) ((recorder.samples[i] >> 8) & 0xff);
				}

				recorder.sonic.a(tmp, idx);
				recorder.fedCount = recorder.sampleCount;
			}
			try {
				sleep(100);
			} catch (InterruptedException e) {

			}
		}
	}
}
