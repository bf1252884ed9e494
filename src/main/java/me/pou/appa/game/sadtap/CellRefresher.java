/*
 * Action callback that, when executed, calls setFrame with each SadTapView cell's own frameIndex
 * so every cell re-applies its current frame.
 */
package me.pou.appa.game.sadtap;

import me.pou.appa.game.BubbleSprite;
import me.pou.appa.ui.listener.ActionListener;

class CellRefresher implements ActionListener {
    final SadTapView view;

    CellRefresher(SadTapView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        for (int i = 0; i < view.cellCount; i++) {
            BubbleSprite cell = view.cells[i];
            cell.setFrame(cell.frameIndex);
        }
    }
}
