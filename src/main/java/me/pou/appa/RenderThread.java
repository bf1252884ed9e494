/*
 * Game loop thread: while running is true, it advances the AppView until its step clock catches up
 * with real time, then draws one frame with an interpolation alpha. Setting running to false ends
 * the loop after the current frame.
 */
package me.pou.appa;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;

public class RenderThread extends Thread {
	private SurfaceHolder holder;
	private AppView view;
	public boolean running;

	public RenderThread(SurfaceHolder holder, AppView view) {
		try {
			setPriority(10);
		} catch (Exception e) {
		}
		this.holder = holder;
		this.view = view;
	}

	public void run() {
		long lastTime = SystemClock.elapsedRealtime();
		while (this.running) {
			long time = SystemClock.elapsedRealtime();
			int iterations = 0;
			// fixed 16 ms update steps, at most 100 per frame
			while ((time > lastTime) && (iterations < 100)) {
				// update gets the real time in seconds, not the time of the step being simulated.
				this.view.update(time / 1000.0D);
				time = SystemClock.elapsedRealtime();
				iterations++;
				lastTime += 16;
			}
			Canvas canvas = null;
			try {
				canvas = this.holder.lockCanvas();
				if (canvas != null) {
					// The part of the last step not yet reached: for example time 1000 and
					// lastTime 1008 give (1000 + 16 − 1008) / 16 = 0.5.
					float alpha = (float) (time + 16 - lastTime) / 16;

					this.view.draw(canvas, alpha);
				}
			} catch (NullPointerException e) {
			} catch (Exception e) {
			} finally {
				if (canvas != null) {
					try {
						this.holder.unlockCanvasAndPost(canvas);
					} catch (IllegalMonitorStateException e) {
					}
				}
			}
		}
	}
}
