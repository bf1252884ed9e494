/*
 * Holds a 9×9 sudoku grid as a flat array, with 0 meaning empty, and generates puzzles. fillBoard
 * gives every empty cell a random legal digit, wiping the board and restarting whenever a cell has
 * no candidates left. removeCells then blanks random cells, keeping each blank only if a copy of
 * the board can still be completed by repeatedly filling cells that have a single candidate. A
 * cell's candidates are the digits 1–9 missing from its row, column and 3×3 box.
 */
package me.pou.appa.game.sudoku;

import java.util.ArrayList;

public class SudokuBoard {

	/**
	 * Cell (x, y) is stored at index x + y*9, so x = 2, y = 1 is index 11.
	 */
	public int[] cells = new int[9 * 9];
	
	public void clear() {
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 9; y++) {
				setCell(0, x, y);
			}
		}
	}
	
	/**
	 * filledRatio is the share of cells left filled. For example, 0.4 asks removeCells to blank
	 * cells until at least 60% are empty, or until it gives up.
	 */
	public void generate(float filledRatio) {
		fillBoard();
		removeCells(1 - filledRatio);
	}
	
	/**
	 * Fills every cell that has exactly one candidate until no such cell is left
	 */
	public void solveSingles() {
		while (!this.isFull()) {
			boolean found = false;
			for (int x=0; x < 9; x++) {
				for (int y=0; y < 9; y++) {
					if (getCell(x, y) == 0) {
						ArrayList<Integer> candidates = getCandidates(x, y);
						if (candidates.size() == 1) {
							// The list has exactly one entry here, so v is always 0.
							int v = (int) (Math.random() * candidates.size());
							setCell(candidates.get(v), x, y);
							found = true;
						}
					}
				}
			}
			if (!found) return;
		}
	}
	
	public int countEmpty()
	{
		int emptyCells = 0;
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 9; y++) {
				if (getCell(x, y) == 0) emptyCells++;
			}
		}
		return emptyCells;
	}
	
	/**
	 * Generates a board by filling in numbers cell by cell and starting over
	 * when the current cell is out of candidates
	 */
	private void fillBoard()
	{
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 9; y++) {
				if (getCell(x, y) == 0) {
					ArrayList<Integer> candidates = getCandidates(x, y);
					// A dead end clears the board and restarts the fill from the first cell.
					if (candidates.size() < 1) {
						clear();
						x = 0;
						// Setting y to -1 makes the continue step's y++ land on 0, so the scan
						// resumes at cell (0, 0) of the cleared board.
						y = -1;
						continue;
					}
					int v = (int) (Math.random() * candidates.size());
					setCell(candidates.get(v), x, y);
				}
			}
		}
	}

	/**
	 * @return true if this board can be solved using solve singles, false
	 *         otherwise
	 */
	private boolean solveByElimination() {
		// Works on a copy, so filling cells here leaves this board unchanged; removeCells relies
		// on that to test a removal.
		SudokuBoard b = copy();
		while (!b.isFull()) {
			boolean found = false;
			for (int x = 0; x < 9; x++) {
				for (int y = 0; y < 9; y++) {
					if (b.getCell(x, y) == 0) {
						ArrayList<Integer> candidates = b.getCandidates(x, y);
						if (candidates.size() == 1) {
							int e = (int) (Math.random() * candidates.size());
							b.setCell(candidates.get(e), x, y);
							found = true;
						}
					}
				}
			}
			if (!found)	return false;
		}
		return true;
	}

	private void removeCells(float percent) {
		// timeout counts picks since the last kept removal, whether they hit an empty cell or a
		// removal that had to be undone. After 81 such misses in a row, the loop stops even if the
		// target ratio is not reached.
		int timeout = 0;
		while (percent > 1 - getFilledRatio() && timeout < 9 * 9) {
			timeout++;
			int x = (int) (Math.random() * 9);
			int y = (int) (Math.random() * 9);
			if (getCell(x, y) != 0) {
				int old = getCell(x, y);
				setCell(0, x, y);
				// A blank is kept only if the puzzle stays solvable by singles alone; otherwise
				// the old digit is restored.
				if (!solveByElimination()) {
					setCell(old, x, y);
				} else {
					timeout = 0;
				}
			}
		}
	}
	
	private void setCell(int val, int x, int y) {
		// Out-of-range coordinates or values are ignored without changing anything.
		if (x >= 0 && x <= 8 && y >= 0 && y <= 8 && val >= 0 && val <= 9) {
			cells[x + y*9] = val;
		}
	}
	
	/**
	 * Example: 27 empty cells give (81 - 27) / 81 ≈ 0.667.
	 */
	public float getFilledRatio()
	{
		return (81 - countEmpty()) / 81f;
	}
	
	/**
	 * A "row" here is the nine cells sharing the first coordinate, which is why getCandidates
	 * passes x. getColumnValues fixes the second coordinate instead. Only non-zero digits are
	 * collected.
	 */
	private ArrayList<Integer> getRowValues(int row) {
		if (row >= 0 && row <= 8) {
			ArrayList<Integer> rowvals = new ArrayList<Integer>();
			for (int x = 0; x < 9; x++) {
				if (getCell(row, x) != 0) {
					rowvals.add(getCell(row, x));
				}
			}
			return rowvals;
		}
		return null;
	}

	private ArrayList<Integer> getColumnValues(int col) {
		if (col >= 0 && col <= 8) {
			ArrayList<Integer> colvals = new ArrayList<Integer>();
			for (int y = 0; y < 9; y++) {
				if (getCell(y, col) != 0) {
					colvals.add(getCell(y, col));
				}
			}
			return colvals;
		}
		return null;
	}

	private ArrayList<Integer> getBoxValues(int box) {
		if (box >= 0 && box <= 8) {
			ArrayList<Integer> boxvals = new ArrayList<Integer>();
			// Boxes are numbered left to right, then top to bottom. Box 7 gives x = 1, y = 2,
			// covering cells 3–5 by 6–8.
			int x = (box % 3);
			int y = (box / 3);
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					if (getCell(x * 3 + i, y * 3 + j) != 0) {
						boxvals.add(getCell(x * 3 + i, y * 3 + j));
					}
				}
			}
			return boxvals;
		}
		return null;
	}

	private ArrayList<Integer> getCandidates(int x, int y) {
		if (x >= 0 && x <= 8 && y >= 0 && y <= 8) {
			// Example: x = 4, y = 7 gives box (7/3)*3 + 4/3 = 6 + 1 = 7, matching the layout
			// getBoxValues uses.
			int box = ((y / 3) * 3) + (x / 3);
			ArrayList<Integer> rowvals = getRowValues(x);
			ArrayList<Integer> colvals = getColumnValues(y);
			ArrayList<Integer> boxvals = getBoxValues(box);

			ArrayList<Integer> candidates = new ArrayList<Integer>();
			for (int z = 1; z < 10; z++) {
				if (!rowvals.contains(z) && !colvals.contains(z) && !boxvals.contains(z)) {
					candidates.add(z);
				}
			}
			candidates.size();
			return candidates;
		}
		return null;
	}

	private boolean isFull() {
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 9; y++) {
				if (getCell(x, y) == 0) return false;
			}
		}
		return true;
	}

	private int getCell(int x, int y) {
		if (x >= 0 && x <= 9 && y >= 0 && y <= 9) { return cells[x + y*9]; }
		return 0;
	}

	/**
	 * Copies cell by cell through setCell, so the new board has its own array.
	 */
	public SudokuBoard copy() {
		SudokuBoard b = new SudokuBoard();
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 9; y++) {
				b.setCell(getCell(x, y), x, y);
			}
		}
		return b;
	}
}
