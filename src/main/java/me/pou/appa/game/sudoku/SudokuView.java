/*
 * Runs the Sudoku game screen: a 9x9 grid of SudokuCell objects drawn over a board sprite, a row
 * of nine GlyphButtons beneath it, and an arrow marking the chosen digit. stopRenderThread
 * prepares each round: it generates a puzzle with SudokuBoard, keeps a solved copy as the
 * solution, and loads the givens into the cells. onTap first picks a digit from the button row,
 * then toggles that digit in grid cells. Each toggle updates pairwise conflict counts between row,
 * column and box peers, highlights a digit once it sits once in every box, and tracks emptyCount.
 * When emptyCount reaches zero and every cell matches the solution, the round ends, and updateGame
 * shows the result four seconds later.
 */
package me.pou.appa.game.sudoku;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.game.GameView;
import me.pou.appa.game.SpriteFrameCache;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.Sprite;

public class SudokuView extends GameView {
	private Paint paint=new Paint();
	private Sprite board;
	private Sprite arrow;
	GlyphButton[] buttons;
	SudokuCell[] cells;
	private float boardLeft, boardTop, boardRight, boardBottom;
	private float boardScale;
	float cellWidth, cellHeight, boardSize;
	private float scaledCellWidth, scaledCellHeight,
		scaledBoardHeight, bottomBarHeight, bottomY;
	private SpriteFrameCache glyphs;
	private GlyphButton selectedButton;
	private int rows, columns;
	private int cellCount;
	
	public SudokuView(App app, PetState state, Plot game) {
		super(app, state, game);
		paint.setColor(0xFFDDDDDD);
		columns=rows=9;
		
		// Splits the board width, less 10 pixels of grid lines, into nine cells. With uiScale 1
		// each cell is (480 - 10) / 9, about 52.2 pixels.
		cellWidth = (480f - 10f / uiScale) / columns * uiScale;
		cellHeight=cellWidth;
		boardSize = 480f * uiScale;
		float boardHeight=boardSize + 4;
		bottomBarHeight=cellWidth * 1.15f;
		// bottomY is the full height of the grid plus the button bar, which layoutWidgets fits
		// above the bottom of the view.
		bottomY = boardHeight + bottomBarHeight;
		
		board = new Sprite(AppUtils.renderBitmap((int)Math.ceil(boardSize), (int)Math.ceil(boardHeight),
				new GridPainter(this, boardHeight))).enableFiltering();
		
		glyphs=new SpriteFrameCache(app, state, 9, cellWidth, false, false, false, false,
				new SudokuResetHandler(this));
		
		float glyphWidth = bottomBarHeight * 0.43f;
		buttons = new GlyphButton[9];
		for (int i = 0, l = buttons.length; i < l; i++) {
			buttons[i] = new GlyphButton(glyphs, i+1, glyphWidth);
		}
		
		arrow = new Sprite(AppUtils.loadImage("games/sudoku/arrow.png"));
		
		int w = (int)Math.ceil(cellWidth / 2f);
		int h = (int)Math.ceil(cellHeight / 2f);
		RectF bounds = new RectF(-w, -h, w, h);
		
		cellCount=rows*columns;
		cells=new SudokuCell[cellCount];
		// Cells fill in row-major order, so the cell at row r, column c sits at index r * 9 + c,
		// the indexing every peer scan relies on.
		for (int i=0, x=0, y=0; i<cellCount; i++) {
			cells[i] = new SudokuCell(glyphs, y, x++, cellWidth, cellHeight, bounds);
			if (x == columns) {
				x=0;
				y++;
			}
		}
		
		generator = new SudokuBoard();
	}

	private Counter[] solution;
	private double finishTime;
	private boolean finished;
	
	/**
	 * Returns quietly unless every cell holds exactly one digit equal to the solution. A full grid
	 * with mistakes therefore keeps the game running.
	 */
	private void sendFinishResult() {
		for (int i = 0; i < 81; i++) {
			SudokuCell cell = cells[i];
			if (!cell.hasSingleValue() || cell.getValue() != solution[i].getValue()) {
				return;
			}
		}
		
		scoreCounter.setValue((int)gameTime);
		scoreText.setText(((SudokuProgress) session).getTitle() + ": " + AppUtils.formatDuration((int)gameTime));
		// updateGame shows the result once gameTime passes this point.
		finishTime = gameTime + 4;
		finished = true;
		
		for (int i = 0; i < 81; i++) {
			SudokuCell cell = cells[i];			
			cell.setHighlight(true);
			cell.selected = true;
		}
		
		int score = ((SudokuProgress) session).scoreForTime(gameTime);
		setCoinText(score);
		onScoreAdded(score);
		app.soundManager.playSound(Sounds.complete);
		// Moves the arrow off-screen.
		arrow.x = -width;
	}

	/**
	 * For each filled peer holding num, both conflict counters go up and the peer turns red on its
	 * first conflict. The box scan skips only the cell itself, so a peer that shares the box and
	 * the row or column is visited twice and counted twice. unhighlightPeers repeats the same
	 * three scans, so its decrements match.
	 */
	private void highlightPeers(SudokuCell cell, int num) {
		for (int h = 0; h < 9; h++) { //Check the row
			if (h != cell.col) {
				SudokuCell cell2 = cells[cell.row * 9 + h];
				highlightCell(cell, cell2, num);
			}
		} 
		
		for (int v = 0; v < 9; v++) { //Check the column
			if (v != cell.row) {
				SudokuCell cell2 = cells[v * 9 + cell.col];
				highlightCell(cell, cell2, num);
			}
		}
		
		int br = boxEnd(cell.row);
		int bsx = boxStart(cell.col);
		int bex = boxEnd(cell.col);
		
		for (int r = boxStart(cell.row); r <= br; r++) { //Check the box
			for (int c = bsx; c <= bex; c++) {
				if (r != cell.row || c != cell.col) {
					SudokuCell cell2 = cells[r * 9 + c];
					highlightCell(cell, cell2, num);
				}
			}
		}
		
		if (cell.conflictCount > 0) {
			cell.setConflict(true);
		}
	}

	private void highlightCell(SudokuCell cell, SudokuCell cell2, int num) {
		if (cell2.filled) {
			if (cell2.getValue() == num) {
				cell.conflictCount++;
				cell2.conflictCount++;
				
				if (cell2.conflictCount == 1) {
					cell2.setConflict(true);
				}
			}
		}
	}

	/**
	 * Must run while num is still the cell's value, because peers are matched by num. The cell's
	 * own count is zeroed outright rather than decremented.
	 */
	private void unhighlightPeers(SudokuCell cell, int num) {
		for (int h = 0; h < 9; h++) {
			if (h != cell.col) {
				SudokuCell cell2 = cells[cell.row * 9 + h];
				unhighlightCell(cell, cell2, num);
			}
		} 
		
		for (int v = 0; v < 9; v++) {
			if (v != cell.row) {
				SudokuCell cell2 = cells[v * 9 + cell.col];
				unhighlightCell(cell, cell2, num);
			}
		}
		
		int br = boxEnd(cell.row);
		int bsx = boxStart(cell.col);
		int bex = boxEnd(cell.col);
		
		for (int r = boxStart(cell.row); r <= br; r++) {
			for (int c = bsx; c <= bex; c++) {
				if (r != cell.row || c != cell.col) {
					SudokuCell cell2 = cells[r * 9 + c];
					unhighlightCell(cell, cell2, num);
				}
			}
		}
		
		cell.conflictCount = 0;
		cell.setConflict(false);
	}

	private void unhighlightCell(SudokuCell cell, SudokuCell cell2, int num) {
		if (cell2.conflict) {
			if (cell2.getValue() == num) {
				cell2.conflictCount--;
				
				if (cell2.conflictCount == 0) {
					cell2.setConflict(false);
				}
			}
		}
	}

	/**
	 * Succeeds only when each of the nine boxes holds exactly one filled, non-conflicting cell
	 * with num. The first box with two such cells aborts with nothing marked, and a box with none
	 * leaves the total below 9.
	 */
	private void markCompletedValue(int num) {
		ArrayList<SudokuCell> matches=new ArrayList<SudokuCell>();
		
		for (int br = 0; br < 9; br += 3) {
			for (int bc = 0; bc < 9; bc += 3) {
				boolean marked = false;
				
				for (int r = br; r < br + 3; r++) {
					int y = r * 9;
					for (int c = bc; c < bc + 3; c++) {
						SudokuCell cell = cells[y + c];
						if (cell.filled && !cell.conflict && cell.getValue() == num) {
							if (marked) {
								return;
							}
							
							marked = true;
							matches.add(cell);
						}
					}
				}
			}
		}
		
		if (matches.size() == 9) {
			for (SudokuCell cell : matches) {
				cell.setHighlight(true);
			}
		}
	}
	
	private void clearMarks(int num) {
		for (int i = 0; i < 81; i++) {
			SudokuCell cell = cells[i];
			if (cell.filled && cell.getValue() == num) {
				cell.setHighlight(false);
			}
		}
	}
	
	/**
	 * Gives the first and last index of the 3-wide band holding v; for example, 4 gives 3 and 5.
	 */
	private int boxStart(int v) {
		return v > 5 ? 6 : (v > 2 ? 3 : 0);
	}
	
	private int boxEnd(int v) {
		return v < 3 ? 2 : (v < 6 ? 5 : 8);
	}

	/**
	 * The board is anchored to the bottom of the view and shrunk if it would reach into the top
	 * bar. With height 800, bottomY 600 and topBarHeight 250, boardTop is 200, so boardScale = 550
	 * / 600, about 0.92, and boardTop becomes 250. The scaled sizes let onTap map screen points
	 * back to cells.
	 */
	@Override
	protected void layoutWidgets() {
		super.layoutWidgets();
		
		boardBottom = height;
		boardTop = boardBottom - bottomY;
		
		if (boardTop < topBarHeight) {
			boardScale = (boardBottom - topBarHeight)
					/ (boardBottom - boardTop);
			boardTop = topBarHeight;
		} else {
			boardScale=1;
		}
		
		float scaledBoardSize=boardScale * boardSize;
		scaledCellWidth = scaledBoardSize / columns;
		scaledBoardHeight = boardScale * board.height;
		scaledCellHeight = scaledBoardHeight / columns;
		boardLeft = centerX - scaledBoardSize / 2;
		boardRight = width - boardLeft;
		
		// Reposition cells
		
		float y = 2 + cellHeight * 0.5f;
		
		// Cell centres use unscaled board coordinates, since draw applies boardScale to the
		// canvas. Each step adds one pixel of grid line, with one more after index 3 and 6.
		for (int row = 0; row < rows; row++) {
			float x = cellWidth * 0.5f;
			int rowIndex = row * columns;
			
			for (int col = 0; col < columns; col++) {
				SudokuCell cell = cells[rowIndex + col];
				cell.setPosition(x, y);
				x += cellWidth + 1;
				
				if (col == 3 || col == 6) {
					x += 1;
				}
			}
			
			y += cellHeight + 1;
			
			if (row == 3 || row == 6) {
				y += 1;
			}
		}
		
		// Reposition buttons
		
		float bcy = (board.height + cellWidth / 2f);
		// A spacing of board.width / 18 puts button i at the centre of column i, the same column
		// onTap derives from x in the button bar.
		float bfinalGap = board.width / 18f;
		
		for (int i = 0; i < 9; i++) {
			GlyphButton button = buttons[i];
			button.setPosition(bfinalGap * (1 + i * 2), bcy);
		}
		
		arrow.y = bottomY - arrow.height;
	}

	@Override
	public void draw(Canvas canvas, float dt) {
		canvas.drawRect(0, 0, width, height, paint);
		
		if (currentScreen == null) {
			canvas.save();
			canvas.translate(boardLeft, boardTop);
			if (boardScale != 1) {
				canvas.scale(boardScale, boardScale);
			}
			
			for (SudokuCell cell : cells) {
				cell.draw(canvas);
			}
			
			board.drawTransformed(canvas);
			
			for (GlyphButton button : buttons) {
				button.drawTransformed(canvas);
			}
			
			arrow.drawTransformed(canvas);
			canvas.restore();
		}
		
		super.draw(canvas, dt);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	protected int getSpriteCount() {
		return 0;
	}

	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_sm.png";
	}

	@Override
	public void updateGame(double time) {
		for (GlyphButton button : buttons) {
			button.updateBlink(time);
		}

		if (!finished) {
			if (time > nextMessageTime) {
				nextMessageTime = time + 1;				
				scoreText.setText(((SudokuProgress) session).getTitle() + ": " + AppUtils.formatDuration((int)gameTime));
			}
			
			if (time > nextBonusTime) {
				nextBonusTime = time + 60;
				setCoinText(((SudokuProgress) session).scoreForTime(time));
			}
		} else if (time > finishTime) {
			showResult(true, App.getString2(R.string.button_continue));
		}
	}
	
	@Override
	protected void onPointerMove(float x, float y) {
		if (currentScreen == null && y > topBarHeight) {
			for (GlyphButton button : buttons) {
				button.setTargetPosition(x, y - boardTop);
			}
		}
	}
	
	@Override
	public boolean onTap(float x, float y) {
		if (super.onTap(x, y)) {
			return true;
		}
		
		if (currentScreen != null || finished) {
			return true;
		}
		
		if (x <= boardLeft || x >= boardRight || y <= boardTop || y >= boardBottom) {
			return true;
		}
		
		if (y < boardTop + scaledBoardHeight) {
			if (selectedButton != null) {
				int col = (int)((x - boardLeft) / scaledCellWidth);
				int row = (int)((y - boardTop) / scaledCellHeight);
				int index = col + row * columns;
				SudokuCell cell = cells[index];
				
				// Given cells cannot change.
				if (!cell.given) {
					int num = selectedButton.number;
					
					// Tapping a digit the cell already holds removes it. A filled cell is counted
					// as empty again, and its conflicts and completion marks are undone while num
					// is still its value.
					if (cell.hasValue(num)) {
						if (cell.filled) {
							emptyCount++;
							
							if (cell.conflict) {
								unhighlightPeers(cell, num);
							}
							
							if (cell.highlighted) {
								clearMarks(num);
							}
						}
						
						cell.removeValue(num);
						
						// Removing one of two pencil marks leaves a single value, which is checked
						// against its peers like a new entry.
						if (cell.filled) {
							int num2 = cell.getValue();
							highlightPeers(cell, num2);
							
							if (!cell.conflict) {
								markCompletedValue(num2);
							}
						}
						
						markCompletedValue(num);
					} else {
						// Adding a digit to a filled cell turns its value into a pencil mark, so
						// the old value's conflicts and marks are cleared first.
						if (cell.filled) {
							int num2 = cell.getValue();
							
							if (cell.conflict) {
								unhighlightPeers(cell, num2);
							}
							
							if (cell.highlighted) {
								clearMarks(num2);
							}
						}
						
						cell.setValue(num, true);
						
						if (cell.filled) {
							emptyCount--;
							highlightPeers(cell, num);
							
							if (!cell.conflict) {
								markCompletedValue(num);
							}
						}
					}
					
					if (emptyCount == 0) {
						sendFinishResult();
					}
					
					app.soundManager.playSound(Sounds.click);
				}
			}
			
		} else {
			int col = (int)((x - boardLeft) / scaledCellWidth);
			GlyphButton pressed = buttons[col];
			
			// Clears the previous selection highlight. Pressing the selected button again
			// deselects it.
			if (selectedButton != null) {
				for (SudokuCell cell : cells) {
					if (cell.selected) {
						cell.selected=false;
					}
				}
				
				if (selectedButton == pressed) {
					selectedButton = null;
				} else {
					selectedButton = pressed;
				}
			} else {
				selectedButton = pressed;
			}
			
			// Marks every filled cell holding the chosen digit and places the arrow under its
			// button. With no selection the arrow is moved off-screen.
			if (selectedButton == pressed) {
				for (SudokuCell cell : cells) {
					if (cell.filled && cell.hasValue(pressed.number)) {
						cell.selected = true;
					}
				}
				
				arrow.setX(pressed.getCenterX());
			} else {
				arrow.x = -width;
			}
			
			app.soundManager.playSound(Sounds.click);
		}
		
		return true;
	}

	private SudokuBoard generator;
	private int emptyCount;
	
	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();
		
		scoreText.text=((SudokuProgress) session).getTitle();
		setCoinText(((SudokuProgress) session).scoreForTime(0));
		
		boolean solved = false;
		
		do {
			try {
				generator.clear();
				generator.generate(((SudokuProgress) session).getRewardRate());
				// emptyCount comes from the unsolved puzzle. solveSingles then fills a copy, and
				// that copy becomes the solution.
				emptyCount = generator.countEmpty();
				SudokuBoard solution2 = generator.copy();
				solution2.solveSingles();
				solution = new Counter[81];
				for (int i = 0; i < 81; i++) {
					solution[i] = new Counter(solution2.cells[i]);
				}
				solved=true;
			} catch (StackOverflowError err) {
				// Generation recursed too deep; start over with a new board.
			}
		} while (!solved);
		
		for (int i = 0; i < 81; i++) {
			SudokuCell cell = cells[i];
			int value = generator.cells[i];
			cell.reset(value != 0);
			
			if (value != 0) {
				// Givens are loaded with insert false, so they do not start out selected.
				cell.setValue(value, false);
			}
		}
		
		for (GlyphButton button : buttons) {
			button.reset();
		}
		
		selectedButton=null;
		arrow.x=-width;
		// Schedules the first timer refresh after 1 second and the first coin update after 60
		// seconds, matching updateGame's intervals.
		nextMessageTime = 1;
		nextBonusTime = 60;
		finished=false;
	}
	
	private double nextMessageTime, nextBonusTime;
}
