/*
 * Shop entry that plays the click sound and opens the top-level sticker list. That list is built
 * as root, so it may show the Remove row.
 */
package me.pou.appa.stickers;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class StickersMenuButton extends ShopItem {

	public StickersMenuButton(ScrollList prev, StickerSession context) {
		super(prev, "stickers");
		session = context;
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new StickerListScreen(app, state, view, list, true, null, null, session));
	}
	
	private StickerSession session;
}
