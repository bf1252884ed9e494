/*
 * Connect-four rules on top of BoardScreen: a clicked tile only picks a column, and the piece
 * falls to the lowest empty cell of that column. Placing a piece checks for a win through
 * clearGroups and arms the next button; a click on a full column disarms it instead.
 */
package me.pou.appa.game.fourpous;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.game.board.BoardScreen;
import me.pou.appa.game.board.Tile;
import me.pou.appa.game.lobby.GameItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.Control;

/**
 * Connect 4
 */
public class FourPousGame extends BoardScreen {
    public FourPousGame(App app, PetState pouState, AppView view, Control parent, GameItem go) {
        super(app, pouState, view, parent, "Four Pous", 6, 7, 4, 30, go);
    }

    @Override
    public void onCellClicked(Tile cell) {
        // A locked board ignores clicks, so nothing is placed and canRetry stays as it was.
        if (isLocked) return;
        updateVisibleRange();
        Tile targetCell = null;
        /**
         * Drop the game piece in the lowest empty cell of the column.
         */
        for (int row = rows - 1; row >= 0; --row) {
            // Cells are stored row by row, so row r of column c is at r * cols + c; the scan
            // starts at rows - 1 and moves upward until it finds a cell with color 0.
            targetCell = cells[row * cols + cell.column];
            if (targetCell.color == 0) {
                break;
            }
            // Reset on every filled cell, so if the loop ends without a break, a null here means
            // the column has no empty cell.
            targetCell = null;
        }
        if (targetCell != null) {
            /**
             * Update the sprite for the target cell
             */
            targetCell.dim();
            // The piece takes the current player's entry from cellColors, indexed by
            // gameItem.player.
            targetCell.setContent(gameItem.player, cellColors[gameItem.player], ownImage);
            /**
             * Check if the game was won.
             */
            hasWinner = clearGroups();
            if (hasWinner) {
                app.soundManager.play(Sounds.win);
            }
            // Only a placed piece arms the next button; the full-column path below sets canRetry
            // false and stops the pulsing.
            canRetry = true;
            nextButton.setPulsing(true);
            return;
        }
        /**
         * The column is full.
         */
        canRetry = false;
        nextButton.setPulsing(false);
    }
}
