/*
 * Re-applies the current frame of every used grid cell and of both shooters, resets the aim
 * paint's colour for the shooter's frame, and re-applies the coin icon's scale and offset.
 * StarPopperView hands it to the board's SpriteFrameCache as that cache's callback.
 */
package me.pou.appa.game.starpopper;

import me.pou.appa.game.BubbleSprite;
import me.pou.appa.ui.listener.ActionListener;

class StarPopperRefreshCallback implements ActionListener {
	final StarPopperView view;

	StarPopperRefreshCallback(StarPopperView view) {
		this.view = view;
	}

	@Override
	public void execute() {
		for(int row = 0; row < this.view.rows; ++row) {
			int rowOffset = row * this.view.columns;

			for(int column = this.view.rowStartColumn(row); column < this.view.columns; column += 2) {
				BubbleSprite cell = this.view.cells[rowOffset + column];
				int frame = cell.frameIndex;
				cell.setFrame(frame);
			}
		}

		BubbleSprite shooter = this.view.shooter;
		int shooterFrame = this.view.shooter.frameIndex;
		shooter.setFrame(shooterFrame);
		BubbleSprite nextShooter = this.view.nextShooter;
		int nextFrame = this.view.nextShooter.frameIndex;
		nextShooter.setFrame(nextFrame);
		// Adds the same offset sendFinishResult adds (0x68000000) to the board's value for the
		// shooter's frame.
		this.view.aimPaint1.setColor(1744830464 + this.view.board.frameIndices[this.view.shooter.frameIndex]);
		this.view.board.coinIcon.setScale(0.5F, 0.5F);
		this.view.board.coinIcon.y -= 7.0F * this.view.uiScale;
	}
}
