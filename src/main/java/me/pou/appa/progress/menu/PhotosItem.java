/*
 * Menu entry that plays a click sound and opens a SnapshotListDialog, passing this list along with
 * the app, state and view.
 */
package me.pou.appa.progress.menu;

import me.pou.appa.R;
import me.pou.appa.h.SnapshotListDialog;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class PhotosItem extends ImageCaption {

	public PhotosItem(ScrollList list) {
		super(list, AppUtils.loadImage("icons/phone/photos.png"), list.app.getString(R.string.photos));
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		view.setScreen(new SnapshotListDialog(app, state, view, list));
	}

}
