/*
 * List row for one sticker group. It starts with no image and an empty caption, and loadItems
 * fills both in later. A tap opens either a nested list of sub-groups or the group's own sticker
 * screen.
 */
package me.pou.appa.stickers;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class GroupButton extends ImageCaption {

	public GroupButton(ScrollList parent, StickerGroup context, StickerSession wardrobe) {
		super(parent, null, "");
		group = context;
		session = wardrobe;
	}
	
	/**
	 * Runs on the ListLoader background thread. The image is the group's sample sticker, looked up
	 * in the level's navigator with the items and links maps that all rows share.
	 */
	public void loadItems(SparseArray items, SparseArray links) {
		setImage(group.loadBitmap(session.level.source, items, links));
		setText(group.getName());
	}
	
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		ArrayList subs = group.getRows();
		// Only the two shape roots return rows. Every other group goes straight to its stickers.
		if (subs != null)
			view.setScreen(new StickerListScreen(app, state, view, list, false, group, subs, session));
		else
			view.setScreen(new StickerGroupScreen(app, state, view, list, group, session));
	}
	
	private StickerSession session;
	private StickerGroup group;
}
