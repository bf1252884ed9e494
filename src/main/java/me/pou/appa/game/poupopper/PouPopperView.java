/*
 * Runs a single-player bubble shooter on a 9-row, 8-column grid of BubbleSprite cells stored row
 * by row in one array. The player drags to aim from a point below the board and releases to fire
 * the shooter; updateGame moves the shot, bounces it off the sides and snaps it into a free
 * neighbouring cell. The resolve step then pops same-color groups of three or more, drops cells no
 * longer hanging from the top row, now and then pushes a new row in from the top, and loads the
 * next shot. state moves from idle to aim, flying, resolve and back to idle, and draw and
 * updateGame share the popping and falling lists under their locks.
 */
package me.pou.appa.game.poupopper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.SensorEvent;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.game.BubbleSprite;
import me.pou.appa.game.GameView;
import me.pou.appa.game.SpriteFrameCache;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.TextLabel;

public class PouPopperView extends GameView {

	private int rowCount = 9;
	private int colCount = 8;
	/**
	 * Field initializers run after the GameView constructor, so uiScale is already set; 480 / 8 is
	 * the integer 60, making a cell 60 * uiScale wide and 54 * uiScale tall.
	 */
	private float cellWidth = 480 / this.colCount * this.uiScale;
	private float cellHeight = this.cellWidth * 0.9f;
	/**
	 * A flying shot counts as touching an occupied cell once the distance between them drops below
	 * one cell height.
	 */
	private float hitRadius = this.cellHeight;
	/**
	 * With uiScale 1 the board is 480 by 486 in unscaled board coordinates.
	 */
	private float boardWidth = this.cellWidth * this.colCount;
	private float boardHeight = this.cellHeight * this.rowCount;
	
	/**
	 * Supplies the bubble images; frameIndices maps a color index to the paint color used for the
	 * aim line, and counter caps how many colors a level may use.
	 */
	SpriteFrameCache grid;
	int cellTotal;
	/**
	 * Flat row-major grid: the cell at row r, column c sits at index r * colCount + c, so row 2,
	 * column 3 is index 19.
	 */
	BubbleSprite[] cells;
	/**
	 * shooter is the bubble being fired; preview shows the color that comes next.
	 */
	BubbleSprite shooter;
	BubbleSprite preview;
	/**
	 * Sprites fading out after a pop, and sprites falling after losing their link to the top row;
	 * each list is locked on itself because draw, updateGame and stopRenderThread all touch it.
	 */
	private ArrayList poppingCells;
	private ArrayList fallingCells;
	private Paint bgPaint;
	private String levelLabel;
	private Counter levelCounter;
	private Counter colorCount;
	/**
	 * Number of popping shots between new rows, and the countdown to the next one.
	 */
	private Counter rowDropInterval;
	private Counter rowDropCounter;
	private TextLabel scoreText3;
	/**
	 * Paint for the aim line; package-private so PouPopperRefreshListener can recolor it.
	 */
	Paint aimPaint;
	private Path aimPath;
	/**
	 * Screen-space edges of the scaled board; touch input is converted back into unscaled board
	 * coordinates with them.
	 */
	private float boardLeft;
	private float boardRight;
	private float boardTop;
	private float boardBottom;

	private int state;
	private int stateIdle;
	private int stateAim;
	private int stateFlying;
	private int stateResolve;
	/**
	 * Board shrink factor, 1 when the board fits below the top bar.
	 */
	private float scale;
	private float scaledCellWidth;
	private float scaledCellHeight;
	private float scaledBoardWidth;
	private float scaledBoardHeight;
	/**
	 * Fire point: centered horizontally, half a cell below the last row, in board coordinates.
	 */
	private float originX;
	private float originY;
	/**
	 * Aim line end at the board's top edge; when the line would leave the board it is mirrored,
	 * and clampX and clampY hold the bounce point.
	 */
	private float lineEndX;
	private float lineEndY;
	private boolean clamped;
	private float clampX;
	private float clampY;
	/**
	 * Leftmost and rightmost x a bubble center may reach: half a cell inside each side.
	 */
	private float minLimit;
	private float maxLimit;
	/**
	 * How many occupied cells hold each color, indexed by color and sized to the level's color
	 * count.
	 */
	private int[] cellCounts;
	/**
	 * Chance that a new bubble is flagged visible; popCell only pays out for visible cells.
	 */
	private float bonusChance;
	/**
	 * Set by popCell when a visible cell is removed during a resolve, so the coin sound plays once
	 * per shot.
	 */
	private boolean scored;
	/**
	 * Cell the last shot landed in; the resolve step starts its same-color search there.
	 */
	private BubbleSprite activeCell;

	public PouPopperView(App activity, PetState initialState, Plot plot) {
		super(activity, initialState, plot);

		this.grid = new SpriteFrameCache(activity, initialState, 8, this.cellWidth, true, false, true, true, new PouPopperRefreshListener(this));
		this.cellTotal = this.rowCount * this.colCount;
		this.cells = new BubbleSprite[this.cellTotal];
		int row = 0;
		int col = 0;
		// Row and column advance along with i so each cell knows its grid position; with 8
		// columns, i = 8 starts row 1, column 0.
		for (int i = 0; i < this.cellTotal; i++) {
			this.cells[i] = new BubbleSprite(this.grid, row, col);
			col++;
			if (col == this.colCount) {
				col = 0;
				row++;
			}
		}
		this.shooter = new BubbleSprite(this.grid, 0, 0);
		this.preview = new BubbleSprite(this.grid, 0, 0);
		// The preview is drawn at 70 percent size beside the fire point.
		this.preview.setScale(0.7f, 0.7f);
		this.poppingCells = new ArrayList();
		this.fallingCells = new ArrayList();
		this.bgPaint = new Paint();
		this.bgPaint.setColor(0xff222222);
		this.levelLabel = App.getString2(R.string.level);
		this.levelCounter = new Counter();
		this.colorCount = new Counter();
		this.rowDropInterval = new Counter();
		this.rowDropCounter = new Counter();
		this.scoreText3 = new TextLabel("", 25.0f, -1, 6.0f, -16777216, activity.typeface);
		this.aimPaint = new Paint(1);
		this.aimPaint.setStyle(Paint.Style.STROKE);
		this.aimPaint.setStrokeWidth(this.cellWidth);
		this.aimPaint.setStrokeCap(Paint.Cap.ROUND);
		this.aimPath = new Path();
		// State constants; state itself stays 0, the idle value, until startLevel sets it.
		this.stateIdle = 0;
		this.stateAim = 1;
		this.stateFlying = 2;
		this.stateResolve = 3;
	}

	/**
	 * Loads the next shot: the shooter takes the preview's color unless no cell of that color is
	 * left, and the preview then draws a new color. The shooter returns to the fire point and is
	 * flagged visible with chance bonusChance. It reads cellCounts and colorCount, so startLevel
	 * has to run first.
	 */
	private void sendFinishResult() {
		int frameIndex = this.preview.frameIndex;
		if (this.cellCounts[frameIndex] == 0) {
			frameIndex = this.sendResultToRemote();
		}
		this.shooter.setFrame(frameIndex);
		this.preview.setFrame(this.sendResultToRemote());
		this.shooter.setVisible(Math.random() < (double)this.bonusChance);
		this.shooter.setPosition(this.originX, this.originY);
		this.shooter.showIdle();
		this.aimPaint.setColor(this.grid.frameIndices[frameIndex] + 0x68000000);
	}
	
	// Picks a random color, preferring one still on the board; gives up after 100 tries.
	private int sendResultToRemote() {
		int i = 0;
		int colorCount = this.colorCount.getValue();
		int colorIndex;
		do {
			// colorCount comes from the level's counter, so the index always lies in 0 to
			// colorCount - 1; with 2 colors, a random 0.7 gives index 1.
			colorIndex = (int)(Math.random() * colorCount);
		} while (this.cellCounts[colorIndex] == 0 && ++i < 100);
		return colorIndex;
	}
	
	/**
	 * Finds the x where the line from (out1, in1) through (out2, in2) reaches the height value.
	 * With uiScale 1, a line from (240, 513) through (300, 400) reaches height 0 at 513 / 113 * 60
	 * + 240, about 512.4.
	 */
	private float mapValue(float out1, float in1, float out2, float in2, float value) {
		return (Math.abs(value - in1) / Math.abs(in2 - in1)) * (out2 - out1) + out1;
	}

	/**
	 * Lands the shot: the cell takes the shooter's appearance and color, becomes occupied, counts
	 * toward its color and becomes activeCell, and the resolve step runs later in the same
	 * updateGame call.
	 */
	private void attachToCell(BubbleSprite cell) {
		cell.copyFrom(this.shooter);
		cell.occupied = true;
		this.activeCell = cell;
		this.cellCounts[this.shooter.frameIndex]++;
		this.state = this.stateResolve;
	}

	/**
	 * Depth-first flood fill over the up, left, right and down neighbours, adding each occupied
	 * cell of frameIndex to result. collected must be cleared on every cell beforehand; it is set
	 * even on cells that don't match, so no cell is visited twice and the recursion stops after at
	 * most 72 cells.
	 */
	private void collectConnected(BubbleSprite cell, int frameIndex, ArrayList result) {
		if (!cell.collected) {
			cell.collected = true;
			if (cell.occupied && cell.frameIndex == frameIndex) {
				result.add(cell);
				if (cell.row > 0) {
					this.collectConnected(this.cells[((cell.row - 1) * this.colCount) + cell.col], frameIndex, result);
				}
				if (cell.col > 0) {
					this.collectConnected(this.cells[(cell.row * this.colCount) + (cell.col - 1)], frameIndex, result);
				}
				if (cell.col < (this.colCount - 1)) {
					this.collectConnected(this.cells[(cell.row * this.colCount) + (cell.col + 1)], frameIndex, result);
				}
				if (cell.row < (this.rowCount - 1)) {
					this.collectConnected(this.cells[((cell.row + 1) * this.colCount) + cell.col], frameIndex, result);
				}
			}
		}
	}

	/**
	 * Linear map from the x range in1..in2 to the y range out1..out2; updateAimLine uses it for
	 * the y where the aim line meets a side limit. Continuing the mapValue example, x 450 gives
	 * (210 / 60) * -113 + 513 = 117.5.
	 */
	private float mapValueInverse(float in1, float out1, float in2, float out2, float value) {
		return ((value - in1) / (in2 - in1)) * (out2 - out1) + out1;
	}

	/**
	 * Flood fill like collectConnected but ignoring color: marks every occupied cell reachable
	 * from the start, plus the empty cells at its edge, where the spread stops. marked must be
	 * cleared beforehand.
	 */
	private void markConnected(BubbleSprite cell) {
		if (!cell.marked) {
			cell.marked = true;
			if (cell.occupied) {
				if (cell.row > 0) {
					this.markConnected(this.cells[((cell.row - 1) * this.colCount) + cell.col]);
				}
				if (cell.col > 0) {
					this.markConnected(this.cells[(cell.row * this.colCount) + (cell.col - 1)]);
				}
				if (cell.col < (this.colCount - 1)) {
					this.markConnected(this.cells[(cell.row * this.colCount) + (cell.col + 1)]);
				}
				if (cell.row < (this.rowCount - 1)) {
					this.markConnected(this.cells[((cell.row + 1) * this.colCount) + cell.col]);
				}
			}
		}
	}

	/**
	 * Called for every popped or dropped cell: adds 3 to the score and refreshes the score text.
	 * Only cells flagged visible also report 1 to onScoreAdded and spawn a sprite at the cell,
	 * moved down by boardTop.
	 */
	private void popCell(BubbleSprite cell) {
		this.scoreCounter.addValue(3);
		this.scoreText.setText(String.valueOf(this.titleText) + ": " + this.scoreCounter.getValue());
		if (cell.visible) {
			this.onScoreAdded(1);
			this.spawnSprite(cell.x, this.boardTop + cell.y);
			this.scored = true;
		}
	}

	/**
	 * Sets up a level: min(level + 1, the cache's count) colors, a new row every ceil(8 * 1.25) =
	 * 10 popping shots, bonusChance min(0.05 + 0.05 * level, 0.5) and min(5 + level / 3, 6) filled
	 * rows. Level 1 gives 2 colors, chance 0.1 and 5 rows; level 3 gives up to 4 colors, 0.2 and 6
	 * rows.
	 */
	private void startLevel(int level) {
		this.state = this.stateIdle;
		this.levelCounter.setValue(level);
		this.scoreText3.setText(String.valueOf(this.levelLabel) + " " + level);
		int colorCount = Math.min(level + 1, this.grid.counter.getValue());
		this.colorCount.setValue(colorCount);
		// A new array, so counts from the previous level are dropped.
		this.cellCounts = new int[colorCount];
		this.preview.setFrame((int)(Math.random() * colorCount));
		this.rowDropInterval.setValue((int)FloatMath.ceil(this.colCount * 1.25f));
		this.rowDropCounter.setValue(this.rowDropInterval.getValue());
		this.bonusChance = Math.min(0.05f + level * 0.05f, 0.5f);
		int initialRows = Math.min(5 + (level / 3), this.rowCount - 3);
		for (int i = 0; i < this.cellTotal; i++) {
			BubbleSprite cell = this.cells[i];
			cell.occupied = cell.row < initialRows;
			// Empty cells still get a color and a bonus flag, but only occupied ones are counted.
			int frameIndex = (int)(Math.random() * colorCount);
			if (cell.occupied) {
				this.cellCounts[frameIndex]++;
			}
			cell.setFrame(frameIndex);
			cell.setVisible(Math.random() < (double)this.bonusChance);
			cell.reset();
		}
	}

	// Mirrors the aim line off the side walls of the board.
	private void updateAimLine(float x, float y) {
		// With the earlier numbers, lineEndX 512.4 passes maxLimit 450, so the bounce point is
		// (450, 117.5) and the mirrored end is 450 - 62.4 = 387.6; only one bounce is drawn.
		this.lineEndX = this.mapValue(this.originX, this.originY, x, y, this.lineEndY);
		if (this.lineEndX < this.minLimit) {
			this.clamped = true;
			this.clampX = this.minLimit;
			this.clampY = this.mapValueInverse(this.originX, this.originY, x, y, this.minLimit);
			this.lineEndX = this.minLimit + (this.minLimit - this.lineEndX);
		} else if (this.lineEndX > this.maxLimit) {
			this.clamped = true;
			this.clampX = this.maxLimit;
			this.clampY = this.mapValueInverse(this.originX, this.originY, x, y, this.maxLimit);
			this.lineEndX = this.maxLimit - (this.lineEndX - this.maxLimit);
		} else {
			this.clamped = false;
		}
	}

	@Override
	protected void layoutWidgets() {
		super.layoutWidgets();
		this.scoreText3.setPosition(this.scoreText.x, this.height - 15.0f * this.uiScale);
		this.boardBottom = this.height - this.cellHeight;
		this.boardTop = this.boardBottom - this.boardHeight;
		if (this.boardTop < this.topBarHeight) {
			this.scale = (this.boardBottom - this.topBarHeight) / (this.boardBottom - this.boardTop);
			this.boardTop = this.topBarHeight;
		} else {
			this.scale = 1.0f;
		}
		this.scaledCellWidth = this.scale * this.cellWidth;
		this.scaledCellHeight = this.scale * this.cellHeight;
		this.scaledBoardWidth = this.scale * this.boardWidth;
		this.scaledBoardHeight = this.scale * this.boardHeight;
		// boardLeft centers the scaled board; boardRight is its mirror across the view.
		this.boardLeft = this.centerX - this.scaledBoardWidth / 2.0f;
		this.boardRight = this.width - this.boardLeft;
		// Cell centers are laid out in unscaled board coordinates, since draw translates and
		// scales the canvas before drawing them.
		float y = this.cellHeight / 2.0f;
		for (int row = 0; row < this.rowCount; row++) {
			float x = this.cellWidth / 2.0f;
			int cellIndex = row * this.colCount;
			for (int col = 0; col < this.colCount; col++) {
				this.cells[cellIndex + col].setPosition(x, y);
				x += this.cellWidth;
			}
			y += this.cellHeight;
		}
		this.originX = this.boardWidth / 2.0f;
		this.originY = this.boardHeight + this.cellHeight / 2.0f;
		this.preview.setPosition(this.originX + this.cellWidth * 1.1f, this.originY + 7.0f * this.uiScale);
		// The aim line always ends at the board's top edge.
		this.lineEndY = 0.0f;
		this.minLimit = this.cellWidth / 2.0f;
		this.maxLimit = this.boardWidth - this.minLimit;
	}

	@Override
	public void draw(Canvas canvas, float interpolation) {
		canvas.drawRect(0.0f, 0.0f, this.width, this.height, this.bgPaint);
		if (this.currentScreen == null) {
			canvas.save();
			// Everything until restore is in board coordinates, matching the cell positions from
			// layoutWidgets.
			canvas.translate(this.boardLeft, this.boardTop);
			if (this.scale != 1.0f) {
				canvas.scale(this.scale, this.scale);
			}
			if (this.state == this.stateAim) {
				// A mirrored line is drawn as a two-segment path through the bounce point.
				if (this.clamped) {
					this.aimPath.reset();
					this.aimPath.moveTo(this.originX, this.originY);
					this.aimPath.lineTo(this.clampX, this.clampY);
					this.aimPath.lineTo(this.lineEndX, this.lineEndY);
					canvas.drawPath(this.aimPath, this.aimPaint);
				} else {
					canvas.drawLine(this.originX, this.originY, this.lineEndX, this.lineEndY, this.aimPaint);
				}
			}
			for (int i = 0; i < this.cellTotal; i++) {
				BubbleSprite cell = this.cells[i];
				if (cell.occupied) {
					cell.drawTransformed(canvas);
				}
			}
			this.shooter.drawTransformed(canvas);
			this.preview.drawTransformed(canvas);
			// These locks match the ones in updateGame and stopRenderThread, which add and remove
			// entries.
			synchronized (this.poppingCells) {
				int size = this.poppingCells.size();
				for (int i = 0; i < size; i++) {
					((BubbleSprite)this.poppingCells.get(i)).drawInterpolated(canvas, interpolation);
				}
			}
			synchronized (this.fallingCells) {
				int size = this.fallingCells.size();
				for (int i = 0; i < size; i++) {
					((BubbleSprite)this.fallingCells.get(i)).drawInterpolated(canvas, interpolation);
				}
			}
			canvas.restore();
			// The level label is drawn after restore, so it is neither shifted nor scaled.
			this.scoreText3.draw(canvas);
		}
		super.draw(canvas, interpolation);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void updateGame(double deltaTime) {
		boolean levelComplete = false;
		for (int i = 0; i < this.cellTotal; i++) {
			BubbleSprite cell = this.cells[i];
			if (cell.occupied) {
				cell.updateBlink(deltaTime);
				cell.update();
				// During flight every occupied cell gets the shooter's position as its target.
				if (this.state == this.stateFlying) {
					cell.setTargetPosition(this.shooter.x, this.shooter.y);
				}
			}
		}
		this.shooter.updateBlink(deltaTime);
		this.preview.updateBlink(deltaTime);
		if (this.state == this.stateFlying) {
			this.shooter.update();
			// Bounces off the sides by flipping velocityX; at the left, x -4 becomes 4, and at the
			// right the overshoot past width is subtracted.
			if (this.shooter.x < 0.0f) {
				this.shooter.velocityX *= -1.0f;
				this.shooter.x *= -1.0f;
			} else if (this.shooter.x + this.shooter.width > this.width) {
				this.shooter.velocityX *= -1.0f;
				this.shooter.x -= this.shooter.x + this.shooter.width - this.width;
			}
			if (this.shooter.y < 0.0f) {
				// Above the top edge the shot snaps into the top-row cell under its center; for
				// center x 130 and cell width 60 that is column 2.
				this.attachToCell(this.cells[(int)(this.shooter.getCenterX() / this.cellWidth)]);
			} else if (this.shooter.y < this.boardHeight) {
				boolean attached = false;
				BubbleSprite matchingCell = null;
				// Only the shooter's row and the columns on either side of its center are
				// searched, and the first occupied cell within hitRadius is taken.
				int row = (int)(this.shooter.y / this.cellHeight);
				int col = (int)(this.shooter.getCenterX() / this.cellWidth);
				int startCol = Math.max(0, col - 1);
				int endCol = Math.min(col + 1, this.colCount - 1);
				for (int checkCol = startCol; checkCol <= endCol; checkCol++) {
					BubbleSprite checkCell = this.cells[(row * this.colCount) + checkCol];
					if (checkCell.occupied && checkCell.distanceTo(this.shooter.getCenterX(), this.shooter.getCenterY()) < this.hitRadius) {
						matchingCell = checkCell;
						break;
					}
				}
				// With no hit the shot keeps flying and is checked again next tick.
				if (matchingCell != null) {
					// Hit from below: try the free cell underneath first, then the side cells.
					if (this.shooter.y - matchingCell.y > Math.abs(this.shooter.getCenterX() - matchingCell.getCenterX())) {
						int belowRow = matchingCell.row + 1;
						if (belowRow <= this.rowCount - 1) {
							BubbleSprite belowCell = this.cells[(belowRow * this.colCount) + matchingCell.col];
							if (!belowCell.occupied) {
								this.attachToCell(belowCell);
								attached = true;
							}
						}
					}
					// Otherwise the shot goes to the side it came from: the free cell beside the
					// hit cell, or failing that the free cell diagonally below on that side.
					if (!attached) {
						if (this.shooter.x < matchingCell.x) {
							int leftCol = matchingCell.col - 1;
							if (leftCol >= 0) {
								BubbleSprite leftCell = this.cells[(matchingCell.row * this.colCount) + leftCol];
								if (!leftCell.occupied) {
									this.attachToCell(leftCell);
									attached = true;
								} else {
									int belowRow = matchingCell.row + 1;
									if (belowRow <= this.rowCount - 1) {
										BubbleSprite belowLeftCell = this.cells[(belowRow * this.colCount) + leftCol];
										if (!belowLeftCell.occupied) {
											this.attachToCell(belowLeftCell);
											attached = true;
										}
									}
								}
							}
						} else {
							int rightCol = matchingCell.col + 1;
							if (rightCol <= this.colCount - 1) {
								BubbleSprite rightCell = this.cells[(matchingCell.row * this.colCount) + rightCol];
								if (!rightCell.occupied) {
									this.attachToCell(rightCell);
									attached = true;
								} else {
									int belowRow = matchingCell.row + 1;
									if (belowRow <= this.rowCount - 1) {
										BubbleSprite belowRightCell = this.cells[(belowRow * this.colCount) + rightCol];
										if (!belowRightCell.occupied) {
											this.attachToCell(belowRightCell);
											attached = true;
										}
									}
								}
							}
						}
					}
					// If none of the cells tried is free, the game ends with the overflow message.
					if (!attached) {
						this.showResult(false, this.app.getResources().getString(R.string.fail_overflow));
					}
				}
			}
		}
		if (this.state == this.stateResolve) {
			// Resolve step: clears the search flags on every cell, then collects the same-color
			// group around activeCell.
			this.scored = false;
			for (int i = 0; i < this.cellTotal; i++) {
				BubbleSprite cell = this.cells[i];
				cell.marked = false;
				cell.collected = false;
			}
			ArrayList collectedCells = new ArrayList();
			this.collectConnected(this.activeCell, this.activeCell.frameIndex, collectedCells);
			int collectedSize = collectedCells.size();
			// A group of three or more pops; a smaller group leaves the board as it is, apart from
			// the landed bubble.
			if (collectedCells.size() >= 3) {
				for (int i = 0; i < collectedSize; i++) {
					BubbleSprite cell = (BubbleSprite)collectedCells.get(i);
					cell.occupied = false;
					this.cellCounts[cell.frameIndex]--;
					BubbleSprite poppingSprite = new BubbleSprite(this.grid, 0, 0);
					poppingSprite.snapTo(cell.x, cell.y);
					poppingSprite.setFrame(cell.frameIndex);
					poppingSprite.showHappy();
					// Popping sprites get alphaStep -10 and a growing scale, and the effect loop
					// below removes them once targetAlpha reaches 0.
					poppingSprite.alphaStep = -10;
					poppingSprite.scaleVelocityY = 0.01f;
					poppingSprite.scaleVelocityX = 0.01f;
					synchronized (this.poppingCells) {
						this.poppingCells.add(poppingSprite);
					}
					this.popCell(cell);
				}
				this.app.soundManager.play(Sounds.pop);
				// Cells no longer connected to the top row fall down.
				for (int col = 0; col < this.colCount; col++) {
					this.markConnected(this.cells[col]);
				}
				// Occupied cells the mark pass never reached are removed, taken off their color's
				// count and replaced by falling sprites that also score through popCell.
				for (int i = 0; i < this.cellTotal; i++) {
					BubbleSprite cell = this.cells[i];
					if (cell.occupied && !cell.marked) {
						cell.occupied = false;
						this.cellCounts[cell.frameIndex]--;
						BubbleSprite fallingSprite = new BubbleSprite(this.grid, 0, 0);
						fallingSprite.snapTo(cell.x, cell.y);
						fallingSprite.setFrame(cell.frameIndex);
						fallingSprite.showHappy();
						fallingSprite.velocityY = 20.0f * this.uiScale;
						fallingSprite.targetScaleX = 1.1f;
						fallingSprite.targetScaleX = 1.1f;
						synchronized (this.fallingCells) {
							this.fallingCells.add(fallingSprite);
						}
						this.popCell(cell);
					}
				}
				// The new-row countdown only moves on shots that popped a group; every 10 such
				// shots the rows shift down by one.
				this.rowDropCounter.decrement();
				if (this.rowDropCounter.getValue() <= 0) {
					this.rowDropCounter.setValue(this.rowDropInterval.getValue());
					int lastRow = this.rowCount - 1;
					int lastRowIndex = this.colCount * lastRow;
					// An occupied bottom row before the shift ends the game with the overflow
					// message.
					for (int col = 0; col < this.colCount; col++) {
						if (this.cells[lastRowIndex + col].occupied) {
							this.showResult(false, this.app.getResources().getString(R.string.fail_overflow));
						}
					}
					// Works from the bottom up so each row copies the row above before that row is
					// overwritten.
					for (int row = this.rowCount - 1; row > 0; row--) {
						int rowIndex = row * this.colCount;
						for (int col = 0; col < this.colCount; col++) {
							BubbleSprite currentCell = this.cells[rowIndex + col];
							BubbleSprite aboveCell = this.cells[((row - 1) * this.colCount) + col];
							currentCell.occupied = aboveCell.occupied;
							if (currentCell.occupied) {
								currentCell.copyFrom(aboveCell);
							}
						}
					}
					int colorCount = this.colorCount.getValue();
					// The top row refills with random colors and bonus flags, each counted in
					// cellCounts.
					for (int col = 0; col < this.colCount; col++) {
						BubbleSprite cell = this.cells[col];
						cell.occupied = true;
						int frameIndex = (int)(Math.random() * colorCount);
						cell.setFrame(frameIndex);
						cell.setVisible(Math.random() < (double)this.bonusChance);
						this.cellCounts[frameIndex]++;
					}
				}
			}
			if (this.scored) {
				this.app.soundManager.play(Sounds.coin);
			}
			// The level counts as complete once no top-row cell is occupied.
			int col = 0;
			while (true) {
				if (col >= this.colCount) {
					levelComplete = true;
					break;
				}
				if (this.cells[col].occupied) {
					break;
				}
				col++;
			}
			// startLevel must run before sendFinishResult, which reads the new level's cellCounts
			// and preview color.
			if (levelComplete) {
				this.startLevel(this.levelCounter.getValue() + 1);
			}
			this.sendFinishResult();
			this.state = this.stateIdle;
		}
		// Effects advance whatever the state; popping sprites leave once faded, falling ones once
		// below the view.
		synchronized (this.poppingCells) {
			if (this.poppingCells.size() > 0) {
				Iterator iterator = this.poppingCells.iterator();
				while (iterator.hasNext()) {
					BubbleSprite cell = (BubbleSprite)iterator.next();
					cell.updateScale();
					cell.updateAlpha();
					if (cell.targetAlpha == 0) {
						iterator.remove();
					}
				}
			}
		}
		synchronized (this.fallingCells) {
			if (this.fallingCells.size() > 0) {
				Iterator iterator = this.fallingCells.iterator();
				while (iterator.hasNext()) {
					BubbleSprite cell = (BubbleSprite)iterator.next();
					cell.updateScale();
					cell.update();
					if (cell.y > this.height) {
						iterator.remove();
					}
				}
			}
		}
	}

	@Override
	public void onPointerMove(float x, float y) {
		if (this.currentScreen == null) {
			if (this.state == this.stateIdle && y > this.boardTop && y < this.boardBottom) {
				this.state = this.stateAim;
			}
			if (this.state == this.stateAim) {
				float travelX = (x - this.boardLeft) / this.scale;
				float travelY = (y - this.boardTop) / this.scale;
				for (int i = 0; i < this.cellTotal; i++) {
					this.cells[i].setTargetPosition(travelX, travelY);
				}
				this.shooter.setTargetPosition(travelX, travelY);
				this.preview.setTargetPosition(travelX, travelY);
				this.updateAimLine(travelX, Math.min(travelY, this.boardWidth));
			}
		}
	}

	@Override
	protected boolean releaseDrag(float x, float y) {
		if (super.releaseDrag(x, y)) {
			return false;
		}
		if (this.currentScreen == null && this.state == this.stateAim) {
			this.app.soundManager.play(Sounds.shoot);
			float travelX = (x - this.boardLeft) / this.scale;
			float travelY = (y - this.boardTop) / this.scale;
			// originY lies half a cell below boardHeight, so capping travelY keeps the shot moving
			// upward; a pointer straight above the origin gives an angle of -90 degrees and a
			// velocity of (0, -10 * uiScale).
			travelY = Math.min(travelY, this.boardHeight);
			float angle = (float)Math.atan2(travelY - this.originY, travelX - this.originX);
			this.shooter.velocityX = 10.0f * this.uiScale * FloatMath.cos(angle);
			this.shooter.velocityY = 10.0f * this.uiScale * FloatMath.sin(angle);
			this.shooter.showHappy();
			this.state = this.stateFlying;
			return true;
		}
		return false;
	}

	@Override
	protected int getSpriteCount() {
		return 5;
	}

	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_tiny.png";
	}

	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();
		this.scoreText.setText(String.valueOf(this.titleText) + ": 0");
		this.startLevel(1);
		this.shooter.reset();
		this.preview.reset();
		this.sendFinishResult();
		synchronized (this.poppingCells) {
			this.poppingCells.clear();
		}
		synchronized (this.fallingCells) {
			this.fallingCells.clear();
		}
	}

}
