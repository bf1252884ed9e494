/*
 * The "more" row at the end of a ListMenu. A click plays the click sound and asks the owning list
 * for its next page. The cast requires that the row's list is a ListMenu.
 */
package me.pou.appa.e.menu.list;

import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.ui.view.TextBlock;

public class ResumeButton extends TextBlock {
	
	public ResumeButton(ScrollList list) {
		super(list, 440, 100, list.app.getString(R.string.listing_more), true);
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		((ListMenu)list).updateVisibleRange();
	}
}
