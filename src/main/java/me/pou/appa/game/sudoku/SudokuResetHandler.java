/*
 * Resets the sudoku view's display state. Each filled cell gets color 0 through updateColor, and
 * each glyph button is set back to the frame stored in its own frameIndex.
 */
package me.pou.appa.game.sudoku;

import me.pou.appa.ui.listener.ActionListener;

class SudokuResetHandler implements ActionListener {
	final SudokuView view;

	SudokuResetHandler(SudokuView view) {
		this.view = view;
	}

	@Override
	public void execute() {
		for (SudokuCell cell : view.cells) {
			if (cell.filled) cell.updateColor(0);
		}
		
		for (GlyphButton button : view.buttons) {
			button.setFrame(button.frameIndex);
		}
	}
}
