/*
 * Action given to the board's frame cache that, when executed, calls setFrame with each cell's
 * current frame index, once per cell.
 */
package me.pou.appa.game.colormatch;

import me.pou.appa.game.BubbleSprite;
import me.pou.appa.ui.listener.ActionListener;

class ResetCallback implements ActionListener {

    final ColorMatchView view;

    ResetCallback(ColorMatchView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        for(int i = 0; i < view.cellCount; i++) {
            final BubbleSprite s = view.cells[i];
            s.setFrame(s.frameIndex);
        }
    }
}
