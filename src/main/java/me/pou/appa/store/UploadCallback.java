/*
 * Last step of the store upload: it turns the string the upload returns into a URL through the
 * session and opens it.
 */
package me.pou.appa.store;

import me.pou.appa.ui.listener.StringListener;

class UploadCallback implements StringListener {
	final ScreenshotUploader parent;

	UploadCallback(ScreenshotUploader parent) {
		this.parent = parent;
	}

	@Override
	public void onString(String result) {
		parent.button.app.openUrl(parent.button.app.session.getUrl(result));
	}
}
