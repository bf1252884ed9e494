/*
 * Shows a pillow group as a captioned image. Clicking goes one level deeper into the tree.
 */
package me.pou.appa.pillow;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class PillowGroupButton extends ImageCaption {

	private PillowGroup group;
	private PillowContext context;

	public PillowGroupButton(ScrollList l, PillowGroup g, PillowContext c) {
		super(l, null, "");
		group = g;
		context = c;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// Groups that have rows open another page of buttons. Groups without rows open the pillow
		// list.
		ArrayList rows = group.getRows();
		if (rows != null)
			view.setScreen(new PillowPageView(app, state, view, list, group, rows, context));
		else view.setScreen(new PillowListView(app, state, view, list, group, context));
	}
	
	/**
	 * The two caches are passed in by PillowPageLoader and shared by all buttons on a page during
	 * the lookup. Images taller than 100 scaled units are shrunk evenly; for example, a height of
	 * 150 gives a factor of about 0.67.
	 */
	public void loadPillow(SparseArray pillowCache, SparseArray previewCache) {
		int id = group.getEncodedId();
		Pillow pillow = (Pillow)context.state.source.find(id, pillowCache, previewCache);
		if (pillow != null) {
			setImage(pillow.getBitmap(true));
			if (imageCard.height > (scale * 100)) {
				final float factor = (scale * 100) / imageCard.height;
				imageCard.setScale(factor, factor);
			}
		}
		setText(group.getSubtitle());
	}
}
