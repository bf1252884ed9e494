/*
 * Background thread that supplies a snapshot card's thumbnail. It reads the thumbnail from the
 * "snapshots" cache by file name, or renders it at the card's size with SnapshotDrawer and stores
 * it there.
 */
package me.pou.appa.h;

import android.graphics.Bitmap;

import me.pou.appa.App;
import me.pou.appa.util.AppUtils;

class SnapshotRenderThread extends Thread {
	final SnapshotItem item;

	SnapshotRenderThread(SnapshotItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		String fileName = AppUtils.getFileName(item.name);
		Bitmap bitmap = App.loadCachedBitmap("snapshots", fileName);

		if (bitmap == null) {
			bitmap = AppUtils.renderBitmap((int) item.width, (int) item.height, new SnapshotDrawer(this));
			App.saveBitmap(bitmap, "snapshots", fileName);
		}

		// setBitmap is called on this background thread.
		item.setBitmap(bitmap);
	}
}
