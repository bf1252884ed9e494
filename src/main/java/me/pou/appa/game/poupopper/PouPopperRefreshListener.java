/*
 * Re-applies the frame that each cell, the shooter and the preview already show, and recolors
 * PouPopperView's aim line from the shooter's frame. PouPopperView passes this listener to its
 * SpriteFrameCache at construction.
 */
package me.pou.appa.game.poupopper;

import me.pou.appa.game.BubbleSprite;
import me.pou.appa.ui.listener.ActionListener;

class PouPopperRefreshListener implements ActionListener {

	final PouPopperView view;

	PouPopperRefreshListener(PouPopperView parentView) {
		this.view = parentView;
	}
	
	@Override
	public void execute() {
		for (int i = 0; i < this.view.cellTotal; i++) {
			BubbleSprite cell = this.view.cells[i];
			cell.setFrame(cell.frameIndex);
		}
		this.view.shooter.setFrame(this.view.shooter.frameIndex);
		this.view.preview.setFrame(this.view.preview.frameIndex);
		this.view.aimPaint.setColor(this.view.grid.frameIndices[this.view.shooter.frameIndex] + 0x68000000);
	}

}
