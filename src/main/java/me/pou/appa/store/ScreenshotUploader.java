/*
 * Handles the answer to the store dialog. On yes it renders the pet sprite, encodes it as PNG and
 * uploads the bytes through the session, with UploadCallback receiving the result. On no it does
 * nothing.
 */
package me.pou.appa.store;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import me.pou.appa.character.Avatar;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.listener.BooleanListener;

class ScreenshotUploader implements BooleanListener {
	final StoreButton button;

	ScreenshotUploader(StoreButton button) {
		this.button = button;
	}

	@Override
	public void onChanged(boolean ok) {
		if (ok) {
			int goodSize = Avatar.getArmLength() * 2;
			int trueSize = Avatar.getMaxHeight() * 2;
			Bitmap bmp = AppUtils.renderSprite(button.app, button.state, goodSize, trueSize, 1.0f, goodSize / 2.0f, trueSize * 0.7f);

			ByteArrayOutputStream output = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

			button.app.session.upload(output.toByteArray(), new UploadCallback(this));
		}
	}
}
