/*
 * Writes a bitmap as a PNG into a fixed folder on external storage, off the UI thread, and reports
 * the saved file's absolute path to the StringListener. On success the callback gets the path. It
 * gets null when compression fails, when the file name already exists, or when a step throws.
 */
package me.pou.appa;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

import me.pou.appa.ui.listener.StringListener;

class BitmapSaveThread2 extends Thread {
	final App app;
	private final Bitmap bitmap;
	private final String fileName;
	private final StringListener callback;

	BitmapSaveThread2(App app, Bitmap bitmap, String fileName,
			StringListener callback) {
		this.app = app;
		this.bitmap = bitmap;
		this.fileName = fileName;
		this.callback = callback;
	}

	public void run() {
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// The whole PNG is built in memory first, so no file is created if compression fails.
			if (this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
				File directory = new File(Environment
						.getExternalStorageDirectory(), "Pou");
				directory.mkdirs();

				File file = new File(directory, this.fileName);
				// createNewFile returns false when the name already exists, so an earlier file is
				// never overwritten; the caller gets null instead.
				if (file.createNewFile()) {
					OutputStream fOut = this.app.getContentResolver()
							.openOutputStream(Uri.fromFile(file));
					fOut.write(stream.toByteArray());
					fOut.flush();
					fOut.close();

					this.callback.onString(file.getAbsolutePath());
					return;
				}
			}
		} catch (Exception e) {
		}
		this.callback.onString(null);
	}
}
