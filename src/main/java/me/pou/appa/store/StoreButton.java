/*
 * The store entry. A click plays the click sound and shows a dialog with the store description and
 * a save-picture button; ScreenshotUploader receives the answer.
 */
package me.pou.appa.store;

import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class StoreButton extends ShopItem {

	public StoreButton(ScrollList parent) {
		super(parent, "pou_store");
	}

	@Override
	public void onClick(float startX, float startY) {
		app.soundManager.play(Sounds.click);
		app.showTextDialog(app.getString(R.string.pou_store_description), app.getString(R.string.save_picture), new ScreenshotUploader(this));
	}	
}
