/*
 * Row that clears the current sticker. Tapping it empties the level's saved selection and the
 * avatar's sticker, then calls clearScreen on the view.
 */
package me.pou.appa.stickers;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class RemoveButton extends ImageCaption {

	public RemoveButton(ScrollList prev, StickerSession context) {
		super(prev, AppUtils.loadImage("icons/remove.png"), App.resString(R.string.stickers_remove_selected));
		session = context;
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		// StickerLevel.toJson persists the selection, so clearing it here keeps the removal across
		// saves.
		session.level.selectedItem = null;
		session.owner.setSticker(null);
		view.clearScreen();
	}
	
	private StickerSession session;
}
