/*
 * Walks the first cellCount cells of its view and reapplies each one's current frame, which
 * recomputes any colours a cell derives from the cache.
 */
package me.pou.appa.game.connect;

import me.pou.appa.game.BubbleSprite;
import me.pou.appa.ui.listener.ActionListener;

class ConnectListener implements ActionListener {
	
	final ConnectView view;
	
	ConnectListener(ConnectView view) {
		this.view = view;
	}
	
	@Override
	public void execute() {
		for (int i=0; i<view.cellCount; i++) {
			BubbleSprite sprite = view.cells[i];
			// A negative frameIndex is skipped, since ConnectCell.setFrame uses the frame as an
			// array index.
			if (sprite.frameIndex > -1) {
				sprite.setFrame(sprite.frameIndex);
			}
		}
	}
	
}
