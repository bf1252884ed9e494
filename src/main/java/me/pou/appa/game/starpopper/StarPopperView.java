/*
 * Runs a rotating bubble shooter: a staggered grid of cells around a fixed centre cell, and a
 * shooter below the grid that the player aims by dragging and fires on release. Flood fills pop
 * groups of one colour and drop cells cut off from the centre. Control runs through a small state
 * machine: onPointerMove moves READY to AIMING, releaseDrag fires and enters SHOOTING, and
 * updateGame attaches the shot and sets ATTACHING. Within the same update it then resolves
 * matches, reloads through sendFinishResult and returns to READY. Off-centre hits add spin that
 * turns the grid, so collision tests rotate positions back into the grid's own frame, while
 * colorCounts lets new shot colours be drawn from colours still on the board.
 */
package me.pou.appa.game.starpopper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.hardware.SensorEvent;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.games.Plot;
import me.pou.appa.game.BubbleSprite;
import me.pou.appa.game.GameView;
import me.pou.appa.game.SpriteFrameCache;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.Counter;
import me.pou.appa.util.MathUtil;
import me.pou.appa.util.graphics.TextLabel;

public class StarPopperView extends GameView {
	/**
	 * Holds one of the STATE_ values; draw, updateGame and the pointer handlers all branch on it,
	 * and its default 0 equals STATE_READY.
	 */
	private int state;
	// state values, assigned in the constructor
	private int STATE_READY, STATE_AIMING, STATE_SHOOTING, STATE_ATTACHING;
	/**
	 * Where the shooter rests in board coordinates, half a row below the bottom of the board; set
	 * in layoutWidgets.
	 */
	private float anchorX, anchorY;
	/**
	 * When true, the aim line is drawn as two segments that meet at (bounceX, bounceY) on a wall.
	 */
	private boolean usingBounce;
	/**
	 * aimEnd is where the aim line reaches y 0; leftBound and rightBound are the wall lines, half
	 * a ball in from each side of the board.
	 */
	private float bounceX, bounceY, aimEndX, aimEndY, leftBound, rightBound;
	/**
	 * rotation is the grid angle in degrees; each update adds spin to it and then shrinks spin by
	 * 1%, so a spin of 2 turns the grid 2, then 1.98, then 1.9602 degrees.
	 */
	private float spin, rotation;
	private float centerX2, centerY2;
	private float scale, offsetX, offsetWidth;
	private float topY, bottomY;
	private float ballSize, rowHeight, collisionRadius;
	private float boardWidth, boardHeight;
	/**
	 * cells is row-major with columns slots per row, so a cell lives at row * columns + column.
	 */
	int rows, columns;
	SpriteFrameCache board;
	private int cellCount;
	/**
	 * Chance that a new cell or shot is made visible; launchFallingCell treats visible cells as
	 * coin carriers.
	 */
	private float specialChance;
	private float scaledBallSize, scaledRowHeight, scaledBoardWidth,
			scaledBoardHeight;
	/**
	 * A row uses only every other slot, starting at rowStartColumn, so the skipped slots stay
	 * null; the collision scans test for null for this reason.
	 */
	BubbleSprite[] cells;
	/**
	 * The empty cell the shot was copied into; the match search in the ATTACHING step starts from
	 * it.
	 */
	private BubbleSprite attachedCell;
	BubbleSprite shooter, nextShooter;
	/**
	 * Number of occupied cells per colour, sized to the level's colour count; the centre cell's
	 * frame 8 is never counted.
	 */
	private int[] colorCounts;
	/**
	 * effects holds moving bubbles that can attach (the fired shot and incoming waves);
	 * fallingCells holds popped matches while they fade; poppingCells holds cut-off cells flying
	 * outward.
	 */
	private ArrayList effects, fallingCells, poppingCells;
	private Paint backgroundPaint15;
	private String scoreLabel;
	private Counter levelCounter, colorCount;
	/**
	 * shotCounter stays at 10 and is the reload value for specialCounter, which counts down on
	 * each popping shot and each miss until a wave of five bubbles is sent in.
	 */
	private Counter shotCounter, specialCounter;
	private TextLabel scoreText4;
	Paint aimPaint1;
	private Path aimPath;
	/**
	 * Set by launchFallingCell for coin carriers, so the coin sound plays once per resolved shot
	 * rather than once per cell.
	 */
	private boolean pendingSound;
	/**
	 * Rows alternate between moving this much further down and this much less far down, so each
	 * pair of rows spans exactly two row heights.
	 */
	private float rowStagger;

	public StarPopperView(App app, PetState petState, Plot plot) {
		super(app, petState, plot);
		// With uiScale 1 a ball is 30 wide, rows are 21.9 apart, and shots collide within 27 of a
		// cell centre.
		this.ballSize = 30.0F * this.uiScale;
		this.rowHeight = this.ballSize * 0.73F;
		this.rowStagger = 0.15F * this.rowHeight;
		this.collisionRadius = 0.9F * this.ballSize;
		this.boardHeight = 480.0F * this.uiScale;
		// The board is square, which onPointerMove relies on when it clamps y to boardWidth.
		this.boardWidth = this.boardHeight;
		this.rows = 25;
		this.columns = 38;
		// board must exist before any BubbleSprite is built, since each sprite takes it.
		this.board = new SpriteFrameCache(app, petState, 9, this.ballSize, true, false, true, true, new StarPopperRefreshCallback(this));
		this.board.coinIcon.setScale(0.5F, 0.5F);
		this.board.coinIcon.y -= 7.0F * this.uiScale;
		// 25 * 38 = 950 slots, of which 463 are used: 13 even rows of 19 cells and 12 odd rows of
		// 18.
		this.cellCount = this.rows * this.columns;
		this.cells = new BubbleSprite[this.cellCount];

		for(int row = 0; row < this.rows; ++row) {
			int rowOffset = row * this.columns;
			boolean oddRow = row % 2 == 1;

			for(int column = this.rowStartColumn(row); column < this.columns; column += 2) {
				BubbleSprite sprite = new BubbleSprite(this.board, row, column);
				// Odd rows are drawn turned 180 degrees.
				if (oddRow) {
					sprite.setRotation(180.0F);
				}

				this.cells[rowOffset + column] = sprite;
			}
		}

		// Shooter positions are set later, by sendFinishResult and layoutWidgets.
		this.shooter = new BubbleSprite(this.board, 0, 0);
		this.nextShooter = new BubbleSprite(this.board, 0, 0);
		this.nextShooter.setScale(0.7F, 0.7F);
		this.effects = new ArrayList();
		this.fallingCells = new ArrayList();
		this.poppingCells = new ArrayList();
		this.backgroundPaint15 = new Paint();
		this.backgroundPaint15.setColor(-14540254);
		this.scoreLabel = App.getString2(2131231269);
		this.levelCounter = new Counter();
		this.colorCount = new Counter();
		this.shotCounter = new Counter();
		this.specialCounter = new Counter();
		this.scoreText4 = new TextLabel("", 25.0F, -1, 6.0F, -16777216, app.typeface);
		this.aimPaint1 = new Paint(1);
		this.aimPaint1.setStyle(Paint.Style.STROKE);
		this.aimPaint1.setStrokeWidth(this.ballSize);
		this.aimPaint1.setStrokeCap(Paint.Cap.ROUND);
		this.aimPath = new Path();
		// Until these lines run, every STATE_ field is 0.
		this.STATE_READY = 0;
		this.STATE_AIMING = 1;
		this.STATE_SHOOTING = 2;
		this.STATE_ATTACHING = 3;
	}

	/**
	 * Needs colorCounts, so startLevel must have run first.
	 */
	private void sendFinishResult() {
		// The preview colour becomes the shot unless no occupied cell still has that colour, in
		// which case a colour present on the board is drawn instead.
		int resultToRemote = this.nextShooter.frameIndex;
		if(this.colorCounts[resultToRemote] == 0) {
			resultToRemote = this.sendResultToRemote();
		}

		this.shooter.setFrame(resultToRemote);
		this.nextShooter.setFrame(this.sendResultToRemote());
		// The new shot carries a coin with probability specialChance.
		this.shooter.setVisible(Math.random() < (double)this.specialChance);
		this.shooter.setPosition(this.anchorX, this.anchorY);
		this.shooter.showIdle();
		aimPaint1.setColor(board.frameIndices[resultToRemote] + 0x68000000);
	}

	// picks a random color still present on the board, giving up after 100 tries
	private int sendResultToRemote() {
		int attempts = 0;
		int colors = this.colorCount.getValue();
		int color;

		// The ++attempts only runs for an absent colour; after 100 such draws the last one is
		// returned even if its count is zero, so the shot can have a colour missing from the
		// board.
		do {
			color = (int) (Math.random() * (double) colors);
		} while (this.colorCounts[color] == 0 && ++attempts < 100);

		return color;
	}

	/**
	 * Returns the x where the line from (fromX, fromY) through (toX, toY) reaches height y. With
	 * uiScale 1, anchor (240, 490.95) and target (300, 390.95), y 0 gives 490.95 / 100 * 60 + 240
	 * = 534.57. The absolute values act as a plain extrapolation only because the target is kept
	 * above the anchor, which also keeps the divisor non-zero.
	 */
	private float mapRange(float fromX, float fromY, float toX, float toY, float y) {
		return Math.abs(y - fromY) / Math.abs(toY - fromY) * (toX - fromX) + fromX;
	}

	/**
	 * Flood fill over filled cells that sets visited. Reaching a filled cell without its flag
	 * set means it is attached to the start cell. Empty cells are flagged but stop the walk.
	 */
	private void markConnectedCells(BubbleSprite cell) {
		// Recursion goes as deep as the connected region, which is at most 463 cells.
		if (!cell.visited) {
			cell.visited = true;
			if (cell.occupied) {
				int neighborRow;
				// Cells in the rows above and below sit one slot to either side.
				if (cell.row > 0) {
					neighborRow = cell.row - 1;
					int above = neighborRow * this.columns + cell.column;
					if(cell.column > this.rowStartColumn(cell.row)) {
						this.markConnectedCells(this.cells[above - 1]);
					}

					if(cell.column < this.columns - 1) {
						this.markConnectedCells(this.cells[above + 1]);
					}
				}

				// Same-row neighbours are two slots away, because a row uses every other slot.
				if(cell.column > this.rowStartColumn(cell.row) + 1) {
					this.markConnectedCells(this.cells[cell.row * this.columns + (cell.column - 2)]);
				}

				if(cell.column < this.columns - 2) {
					this.markConnectedCells(this.cells[cell.row * this.columns + (cell.column + 2)]);
				}

				if(cell.row < this.rows - 1) {
					neighborRow = cell.row + 1;
					int below = neighborRow * this.columns + cell.column;
					if(cell.column > this.rowStartColumn(cell.row)) {
						this.markConnectedCells(this.cells[below - 1]);
					}

					if(cell.column < this.columns - 1) {
						this.markConnectedCells(this.cells[below + 1]);
					}
				}
			}

		}
	}

	/**
	 * Flood fill that collects the connected cells of one colour into matches. collected must
	 * be cleared beforehand, or cells from an earlier search are skipped.
	 */
	private void collectMatchingCells(BubbleSprite cell, int frame, ArrayList matches) {
		if (!cell.collected) {
			cell.collected = true;
			if (cell.occupied) {
				// A cell of another colour is flagged but neither added nor used to spread the
				// search. The centre cell's frame 8 never matches a shot colour, so the centre can
				// never be collected.
				if(cell.frameIndex == frame) {
					matches.add(cell);
					int neighborRow;
					if(cell.row > 0) {
						neighborRow = cell.row - 1;
						int above = neighborRow * this.columns + cell.column;
						if(cell.column > this.rowStartColumn(cell.row)) {
							this.collectMatchingCells(this.cells[above - 1], frame, matches);
						}

						if(cell.column < this.columns - 1) {
							this.collectMatchingCells(this.cells[above + 1], frame, matches);
						}
					}

					if(cell.column > this.rowStartColumn(cell.row) + 1) {
						this.collectMatchingCells(this.cells[cell.row * this.columns + (cell.column - 2)], frame, matches);
					}

					if(cell.column < this.columns - 2) {
						this.collectMatchingCells(this.cells[cell.row * this.columns + (cell.column + 2)], frame, matches);
					}

					if(cell.row < this.rows - 1) {
						neighborRow = cell.row + 1;
						int below = neighborRow * this.columns + cell.column;
						if(cell.column > this.rowStartColumn(cell.row)) {
							this.collectMatchingCells(this.cells[below - 1], frame, matches);
						}

						if(cell.column < this.columns - 1) {
							this.collectMatchingCells(this.cells[below + 1], frame, matches);
						}
					}
				}
			}

		}
	}

	/**
	 * Inverse of mapRange: returns the y where that line reaches x. With the mapRange example and
	 * x 465: (465 - 240) / 60 * (390.95 - 490.95) + 490.95 = 115.95. It is only called when the
	 * aim passes a wall, which needs toX to differ from fromX.
	 */
	private float unmapRange(float fromX, float fromY, float toX, float toY,
			float x) {
		return (x - fromX) / (toX - fromX) * (toY - fromY) + fromY;
	}

	/**
	 * Every removed cell adds 3 to the score. Only cells that carry a coin also spawn a coin
	 * sprite at the cell's screen position and queue the coin sound.
	 */
	private void launchFallingCell(BubbleSprite cell) {
		this.scoreCounter.addValue(3);
		this.scoreText.setText(new StringBuilder(String.valueOf(this.titleText)).append(": ").append(this.scoreCounter.getValue()).toString());
		if(cell.visible) {
			this.onScoreAdded(1);
			// Cell centres are relative to the unrotated grid, so they are turned by the board
			// angle, then offset by the board centre and topY.
			double angle = Math.toRadians((double)this.rotation);
			float cellX = cell.getCenterX();
			float cellY = cell.getCenterY();
			float rotatedX = (float)(cellX * Math.cos(angle) - cellY * Math.sin(angle));
			float rotatedY = (float)(Math.cos(angle) * cellY + cellX * Math.sin(angle));
			this.spawnSprite(this.centerX2 + rotatedX, rotatedY + (this.topY + this.centerY2));
			this.pendingSound = true;
		}
	}

	// odd rows start at column 2, even rows at column 1
	int rowStartColumn(int row) {
		// A negative row also gives 1, since Java's % keeps the sign; updateGame can pass such a
		// row from its nearRow estimate.
		byte startColumn = 1;
		if(row % 2 == 1) {
			startColumn = 2;
		}

		return startColumn;
	}

	/**
	 * Level 1 gives 2 colours, a coin chance of 0.095 and a distance limit of 8. Level 7 or higher
	 * gives 8 colours and a limit of 12, and the chance reaches its 0.5 cap at level 10.
	 */
	private void startLevel(int level) {
		this.state = this.STATE_READY;
		this.levelCounter.setValue(level);
		this.scoreText4.setText(new StringBuilder(String.valueOf(this.scoreLabel)).append(" ").append(level).toString());
		int colors = Math.min(level + 1, 8);
		this.colorCount.setValue(colors);
		// A new array, so counts from the previous level are dropped.
		this.colorCounts = new int[colors];
		this.nextShooter.setFrame((int)(Math.random() * (double)colors));
		this.shotCounter.setValue(10);
		this.specialCounter.setValue(this.shotCounter.getValue());
		this.specialChance = Math.min(0.05F + (float)level * 0.045F, 0.5F);
		int maxDistance = Math.min(level + 7, 12);
		int centerRow = this.rows / 2;
		int centerColumn = this.columns / 2;

		for(int row = 0; row < this.rows; ++row) {
			int rowOffset = row * this.columns;

			for(int column = this.rowStartColumn(row); column < this.columns; column += 2) {
				BubbleSprite cell = this.cells[rowOffset + column];
				// Row indices are doubled to put them on the scale of column slots, which step by
				// two, before MathUtil.distance compares the cell with the centre at row 12,
				// column 19.
				cell.occupied = MathUtil.distance(cell.row * 2, cell.column, centerRow * 2, centerColumn) < maxDistance;

				// The centre gets frame 8, outside the colour range, and is left out of
				// colorCounts.
				if(cell.row == centerRow && cell.column == centerColumn) {
					cell.setFrame(8);
				} else {
					// Empty slots get a colour too, but only occupied ones are counted.
					int frame = (int)(Math.random() * (double)colors);
					if(cell.occupied) {
						++this.colorCounts[frame];
					}

					cell.setFrame(frame);
					cell.setVisible(Math.random() < (double)this.specialChance);
				}

				cell.reset();
			}
		}

	}

	/**
	 * Continuing the mapRange example, 534.57 passes rightBound 465, so the bounce point is (465,
	 * 115.95) and the end is mirrored back to 465 - 69.57 = 395.43.
	 */
	private void updateAim(float targetX, float targetY) {
		this.aimEndX = this.mapRange(this.anchorX, this.anchorY, targetX, targetY, this.aimEndY);
		// Only one wall bounce is modelled; a mirrored end could still lie past the other wall.
		if(this.aimEndX < this.leftBound) {
			this.usingBounce = true;
			this.bounceX = this.leftBound;
			this.bounceY = this.unmapRange(this.anchorX, this.anchorY, targetX, targetY, this.bounceX);
			this.aimEndX = this.leftBound + (this.leftBound - this.aimEndX);
		} else if(this.aimEndX > rightBound) {
			this.usingBounce = true;
			this.bounceX = this.rightBound;
			this.bounceY = this.unmapRange(this.anchorX, this.anchorY, targetX, targetY, this.bounceX);
			this.aimEndX = this.rightBound - (this.aimEndX - this.rightBound);
		} else {
			this.usingBounce = false;
		}
	}

	@Override
	protected void layoutWidgets() {
		super.layoutWidgets();
		this.scoreText4.setPosition(this.scoreText.x, this.height - 15.0F * this.uiScale);
		// Leaves 0.9 ball of margin at the bottom, then places the board's top a board height
		// above that.
		this.bottomY = this.height - this.ballSize * 0.9F;
		this.topY = this.bottomY - this.boardHeight;
		// If the board would overlap the top bar, it is scaled to fit. For example, with bottomY
		// 573 and a top bar of 100, the scale is 473 / 480, about 0.985.
		if(this.topY < (float)this.topBarHeight) {
			this.scale = (this.bottomY - (float)this.topBarHeight) / (this.bottomY - this.topY);
			this.topY = (float)this.topBarHeight;
		} else {
			this.scale = 1.0F;
		}

		this.scaledBallSize = this.scale * this.ballSize;
		this.scaledRowHeight = this.scale * this.rowHeight;
		this.scaledBoardWidth = this.scale * this.boardWidth;
		this.scaledBoardHeight = this.scale * this.boardHeight;
		this.offsetX = this.centerX - this.scaledBoardWidth / 2.0F;
		this.offsetWidth = (float)this.width - this.offsetX;
		this.centerX2 = this.centerX;
		this.centerY2 = this.boardHeight / 2.0F;
		// A quarter of columns * ballSize, because a row holds about half as many balls as slots.
		// With ballSize 30 it is 285, so even rows run from -270 to 270 and odd rows from -255 to
		// 255, centred on 0.
		float halfGridWidth = this.ballSize * (float)this.columns / 2.0F / 2.0F;
		// Cell positions are relative to the board centre, matching the translate to (centerX2,
		// centerY2) in draw.
		float cellY = -(this.rowHeight * (float)this.rows / 2.0F) + this.rowHeight / 2.0F;

		for(int row = 0; row < this.rows; ++row) {
			boolean oddRow;
			if(row % 2 == 1) {
				oddRow = true;
			} else {
				oddRow = false;
			}

			float rowIndent;
			if(oddRow) {
				rowIndent = this.ballSize;
			} else {
				rowIndent = this.ballSize / 2.0F;
			}

			// Odd rows start half a ball further in, and hold one cell fewer.
			float cellX = -halfGridWidth + rowIndent;
			int rowOffset = row * this.columns;

			for(int column = this.rowStartColumn(row); column < this.columns; column += 2) {
				this.cells[rowOffset + column].setPosition(cellX, cellY);
				cellX += this.ballSize;
			}

			float stagger;
			if(oddRow) {
				stagger = -this.rowStagger;
			} else {
				stagger = this.rowStagger;
			}

			cellY += stagger + this.rowHeight;
		}

		// The anchor sits horizontally centred, half a row below the board, in board coordinates.
		this.anchorX = this.boardWidth / 2.0F;
		this.anchorY = this.boardHeight + this.rowHeight / 2.0F;
		this.nextShooter.setPosition(this.anchorX + 1.1F * this.ballSize, this.anchorY + 4.0F * this.uiScale);
		this.aimEndY = 0.0F;
		this.rightBound = this.boardWidth - this.ballSize / 2.0F;
		this.leftBound = this.ballSize / 2.0F;
	}

	@Override
	public void draw(Canvas canvas, float interpolation) {
		float right = (float)this.width;
		float bottom = (float)this.height;
		canvas.drawRect(0.0F, 0.0F, right, bottom, this.backgroundPaint15);
		// The board is drawn only while no other screen is showing; super.draw at the end paints
		// over it.
		if(this.currentScreen == null) {
			canvas.save();
			canvas.translate(this.offsetX, this.topY);
			// The translate and scale map board coordinates onto the screen, the inverse of the
			// conversion onPointerMove does.
			if(this.scale != 1.0F) {
				canvas.scale(this.scale, this.scale);
			}

			if(this.state == this.STATE_AIMING) {
				if(this.usingBounce) {
					this.aimPath.reset();
					this.aimPath.moveTo(this.anchorX, this.anchorY);
					this.aimPath.lineTo(this.bounceX, this.bounceY);
					this.aimPath.lineTo(this.aimEndX, this.aimEndY);
					canvas.drawPath(this.aimPath, this.aimPaint1);
				} else {
					canvas.drawLine(this.anchorX, this.anchorY, this.aimEndX, this.aimEndY, this.aimPaint1);
				}
			}

			canvas.save();
			canvas.translate(this.centerX2, this.centerY2);
			// Adding the fraction of the next update's spin smooths rotation between updates.
			canvas.rotate(this.rotation + this.spin * interpolation);

			for(int row = 0; row < this.rows; ++row) {
				int rowOffset = row * this.columns;

				for(int column = this.rowStartColumn(row); column < this.columns; column += 2) {
					BubbleSprite cell = this.cells[rowOffset + column];
					if(cell.occupied) {
						cell.drawTransformed(canvas);
					}
				}
			}

			canvas.restore();
			// While a shot is in flight it is drawn from effects instead of at the anchor.
			if(this.state != this.STATE_SHOOTING) {
				this.shooter.drawTransformed(canvas);
			}

			// The shooter, preview and flying sprites are drawn after the inner restore, so they
			// do not turn with the grid.
			this.nextShooter.drawTransformed(canvas);
			Iterator fallingIterator = this.fallingCells.iterator();

			while(fallingIterator.hasNext()) {
				((BubbleSprite)fallingIterator.next()).drawInterpolated(canvas, interpolation);
			}

			Iterator poppingIterator = this.poppingCells.iterator();

			while(poppingIterator.hasNext()) {
				((BubbleSprite)poppingIterator.next()).drawInterpolated(canvas, interpolation);
			}

			Iterator effectIterator = this.effects.iterator();

			while(effectIterator.hasNext()) {
				((BubbleSprite)effectIterator.next()).drawInterpolated(canvas, interpolation);
			}

			canvas.restore();
			this.scoreText4.draw(canvas);
		}

		super.draw(canvas, interpolation);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	public void updateGame(double delta) {
		for(int row = 0; row < this.rows; ++row) {
			int rowOffset = row * this.columns;

			for(int column = this.rowStartColumn(row); column < this.columns; column += 2) {
				BubbleSprite sprite = this.cells[rowOffset + column];
				if (sprite.occupied) {
					sprite.updateBlink(delta);
					sprite.update();
					// In flight, every occupied cell is given the shot's position as its target.
					if (this.state == this.STATE_SHOOTING) {
						sprite.setTargetPosition(this.shooter.x, this.shooter.y);
					}
				}
			}
		}

		if(this.spin != 0.0F) {
			this.rotation += this.spin;
			this.spin *= 0.99F;
		}

		// Radians of the current angle, used below to convert between grid and board coordinates.
		double angle = Math.toRadians((double)this.rotation);
		this.shooter.updateBlink(delta);
		this.nextShooter.updateBlink(delta);
		if(this.state == this.STATE_READY) {
			// the game is lost once a filled cell reaches the shooter
			double inverseAngle = -angle;
			// The anchor is turned back into the grid's own frame so it can be tested against cell
			// positions.
			float dx = this.anchorX - this.centerX2;
			float dy = this.anchorY - this.centerY2;
			float localX = (float)(dx * Math.cos(inverseAngle) - dy * Math.sin(inverseAngle));
			float localY = (float)(Math.cos(inverseAngle) * dy + dx * Math.sin(inverseAngle));
			// Guesses the row and slot under the point: rows are rowHeight apart and slots half a
			// ball apart, offset by the centre indices 12 and 19. A localY of 30 gives row 12 +
			// ceil(1.37) = 14.
			int nearRow = (int)Math.ceil(localY / this.rowHeight) + this.rows / 2;
			int nearColumn = (int)(localX / (this.ballSize / 2.0F)) + this.columns / 2;
			// Only a window of 5 rows by 9 slots around the guess is scanned, clamped to the grid.
			int firstRow = Math.max(0, nearRow - 2);
			int lastRow = Math.min(nearRow + 2, this.rows - 1);
			int firstColumn = Math.max(this.rowStartColumn(nearRow), nearColumn - 4);
			int lastColumn = Math.min(nearColumn + 4, this.columns - 1);

			for(int row = firstRow; row <= lastRow; ++row) {
				int rowOffset = row * this.columns;

				for(int column = firstColumn; column <= lastColumn; ++column) {
					BubbleSprite cell = this.cells[rowOffset + column];
					// The null test skips unused slots inside the window.
					if(cell != null && cell.occupied && cell.distanceTo(localX, localY) < this.collisionRadius) {
						this.showResult(false, App.getString2(2131231240));
						return;
					}
				}
			}
		}

		if(this.effects.size() > 0) {
			Iterator iterator = this.effects.iterator();

			while(iterator.hasNext()) {
				BubbleSprite sprite = (BubbleSprite)iterator.next();
				sprite.update();
				if(sprite == this.shooter) {
					// bounce off the side walls
					if(sprite.x < 0.0F) {
						sprite.velocityX = -sprite.velocityX;
						// Mirrors the position and velocity back inside the left wall.
						sprite.x = -sprite.x;
					} else if(sprite.x + sprite.width > this.boardWidth) {
						sprite.velocityX = -sprite.velocityX;
						// Pushes the shot back inside by exactly its overshoot past the right
						// wall.
						sprite.x -= sprite.x + sprite.width - this.boardWidth;
					}
				}

				float lowerLimit;
				// The shot is lost once it goes above the top by a ball; incoming wave bubbles may
				// travel up to a screen height out.
				if(sprite == this.shooter) {
					lowerLimit = -this.ballSize;
				} else {
					lowerLimit = -(float)this.height;
				}

				if(sprite.y < lowerLimit || sprite.y > 2.0F * (float)this.height) {
					iterator.remove();
					if(sprite == this.shooter) {
						this.sendFinishResult();
						// A miss costs 50 points, with the score held at 0 or above.
						this.scoreCounter.subtractValue(50);
						int score = this.scoreCounter.getValue();
						if(score < 0) {
							score = 0;
							this.scoreCounter.setValue(0);
						}

						this.scoreText.setText(new StringBuilder(String.valueOf(this.titleText)).append(": ").append(score).toString());
						// A miss also counts towards the next incoming wave.
						this.specialCounter.decrement();
						this.app.soundManager.play(Sounds.MISS);
						this.state = this.STATE_READY;
					}

					continue;
				}

				// position in the unrotated grid
				float dx = sprite.getCenterX() - this.centerX2;
				float dy = sprite.getCenterY() - this.centerY2;
				double inverseAngle = -angle;
				float localX = (float)(dx * Math.cos(inverseAngle) - dy * Math.sin(inverseAngle));
				float localY = (float)(Math.cos(inverseAngle) * dy + dx * Math.sin(inverseAngle));
				// Same row and slot estimate as the loss check, for the moving sprite's centre.
				int nearRow = this.rows / 2 + (int)Math.ceil(localY / this.rowHeight);
				int nearColumn = this.columns / 2 + (int)(localX / (this.ballSize / 2.0F));
				BubbleSprite nearest = null;
				BubbleSprite nearestEmpty = null;
				float nearestDistance = 0.0F;
				int firstRow = Math.max(0, nearRow - 2);
				int lastRow = Math.min(nearRow + 2, this.rows - 1);
				int firstColumn = Math.max(this.rowStartColumn(nearRow), nearColumn - 4);
				int lastColumn = Math.min(nearColumn + 4, this.columns - 1);
				float nearestEmptyDistance = 0.0F;

				for(int row = firstRow; row <= lastRow; ++row) {
					int rowOffset = row * this.columns;

					for(int column = firstColumn; column <= lastColumn; ++column) {
						BubbleSprite cell = this.cells[rowOffset + column];
						if(cell != null) {
							float distance = (float)cell.distanceTo(localX, localY);
							if(distance < this.collisionRadius) {
								// filled cells take precedence over empty ones
								boolean closer = false;
								if(nearest == null) {
									closer = true;
								}

								if(nearest != null) {
									if(nearest.occupied) {
										if(cell.occupied && distance < nearestDistance) {
											closer = true;
										}
									} else if(cell.occupied || distance < nearestDistance) {
										closer = true;
									}
								}

								if(closer) {
									nearestDistance = distance;
									nearest = cell;
								}

								// Separately tracks the nearest empty slot, which is where the
								// sprite will be placed.
								if(!cell.occupied && (nearestEmpty == null || distance < nearestEmptyDistance)) {
									nearestEmptyDistance = distance;
									nearestEmpty = cell;
								}
							}
						}
					}
				}

				// A sprite attaches only when it touches an occupied cell and an empty slot is in
				// reach; the sprite takes that slot's place in the grid.
				if(nearest != null && nearest.occupied) {
					if(nearestEmpty != null) {
						nearestEmpty.copyFrom(sprite);
						nearestEmpty.occupied = true;
						// colorCounts must grow here so that popping, which decrements it, stays
						// balanced.
						++this.colorCounts[sprite.frameIndex];
						if(sprite == this.shooter) {
							// an off-center hit sets the board spinning
							double impactAngle = 3.141592653589793D + Math.atan2((double)dy, (double)dx) - Math.atan2((double)sprite.velocityY, (double)sprite.velocityX);
							double previousSpin = this.spin;
							// Strength grows with the hit's distance from the centre. A shot
							// heading straight at the centre gives an impactAngle of 0 modulo 2π,
							// so it adds no spin.
							double strength = 0.019999999552965164D * MathUtil.magnitude(dx, dy) / this.uiScale;
							this.spin = (float)(Math.sin(impactAngle) * strength + previousSpin);
							this.attachedCell = nearestEmpty;
							this.state = this.STATE_ATTACHING;
						}
					}

					iterator.remove();
				}
			}
		}

		if(this.state == this.STATE_ATTACHING) {
			// Cleared first, so only cells removed during this step can trigger the coin sound.
			this.pendingSound = false;

			for(int row = 0; row < this.rows; ++row) {
				int rowOffset = row * this.columns;

				for(int column = this.rowStartColumn(row); column < this.columns; column += 2) {
					BubbleSprite cell = this.cells[rowOffset + column];
					// Both flood fills skip flagged cells, so flags from the last shot must be
					// cleared first.
					cell.visited = false;
					cell.collected = false;
				}
			}

			ArrayList matches = new ArrayList();
			this.collectMatchingCells(this.attachedCell, this.attachedCell.frameIndex, matches);
			int matchCount = matches.size();
			// whether to check if the board has been cleared
			boolean checkCleared;

			// The count includes the shot itself, so two matching neighbours are enough.
			if(matches.size() >= 3) {
				for(int index = 0; index < matchCount; ++index) {
					BubbleSprite cell = (BubbleSprite)matches.get(index);
					cell.occupied = false;
					--this.colorCounts[cell.frameIndex];
					// A popped cell becomes a new sprite that fades out (alphaStep -10) while
					// shrinking vertically.
					BubbleSprite popped = new BubbleSprite(this.board, 0, 0);
					float cellX = cell.getCenterX();
					float cellY = cell.getCenterY();
					float rotatedX = (float)(cellX * Math.cos(angle) - cellY * Math.sin(angle));
					float rotatedY = (float)(cellY * Math.cos(angle) + cellX * Math.sin(angle));
					popped.setPosition(this.centerX2 + rotatedX, rotatedY + this.centerY2);
					popped.setRotation(cell.rotation + this.rotation);
					popped.setFrame(cell.frameIndex);
					popped.showHappy();
					popped.alphaStep = -10;
					popped.targetScaleY = 0.01F;
					popped.scaleVelocityY = 0.01F;
					this.fallingCells.add(popped);
					this.launchFallingCell(cell);
				}

				this.app.soundManager.play(Sounds.POP);
				// Walks the grid out from the centre cell; every occupied cell it does not reach
				// has been cut off.
				this.markConnectedCells(this.cells[this.rows / 2 * this.columns + this.columns / 2]);

				// cells no longer connected to the center fly away
				for(int row = 0; row < this.rows; ++row) {
					int rowOffset = row * this.columns;

					for(int column = this.rowStartColumn(row); column < this.columns; column += 2) {
						BubbleSprite cell = this.cells[rowOffset + column];
						if(cell.occupied && !cell.visited) {
							cell.occupied = false;
							--this.colorCounts[cell.frameIndex];
							BubbleSprite dropped = new BubbleSprite(this.board, 0, 0);
							float cellX = cell.getCenterX();
							float cellY = cell.getCenterY();
							float rotatedX = (float)((double)cellX * Math.cos(angle) - (double)cellY * Math.sin(angle));
							float rotatedY = (float)((double)cellX * Math.sin(angle) + (double)cellY * Math.cos(angle));
							dropped.setPosition(rotatedX + this.centerX2, rotatedY + this.centerY2);
							dropped.setRotation(cell.rotation + this.rotation);
							dropped.setFrame(cell.frameIndex);
							dropped.showHappy();
							dropped.targetScaleX = 1.1F;
							dropped.targetScaleX = 1.1F;
							// The cell flies straight away from the centre at 15 * uiScale per
							// update.
							double direction = Math.atan2((double)cellY, (double)cellX) + Math.toRadians((double)this.rotation);
							dropped.velocityX = 15.0F * this.uiScale * (float)Math.cos(direction);
							float speed = 15.0F * this.uiScale;
							dropped.velocityY = (float)Math.sin(direction) * speed;
							this.poppingCells.add(dropped);
							this.launchFallingCell(cell);
						}
					}
				}

				// Only shots that pop a group, and misses, count down towards a wave.
				this.specialCounter.decrement();
				if(this.specialCounter.getValue() <= 0) {
					this.specialCounter.setValue(this.shotCounter.getValue());
					float radius = (float)this.width;
					int colors = this.colorCount.getValue();
					double startAngle = 3.141592653589793D * (Math.random() * 2.0D);

					// five new bubbles fly in from around the board
					for(int index = 0; index < 5; ++index) {
						BubbleSprite incoming = new BubbleSprite(this.board, 0, 0);
						incoming.setFrame((int)(Math.random() * (double)colors));
						incoming.setVisible(Math.random() < (double)this.specialChance);
						// Five directions 1.256 radians apart (5 * 1.256 = 6.28), so the bubbles
						// come from evenly spread points.
						double direction = 1.256D * (double)index + startAngle;
						float cos = (float)Math.cos(direction);
						float sin = (float)Math.sin(direction);
						incoming.velocityX = -10.0F * this.uiScale * cos;
						incoming.velocityY = -10.0F * this.uiScale * sin;
						// Each bubble starts a screen width from the centre and moves back towards
						// it at 10 * uiScale.
						incoming.setPosition(cos * radius + this.centerX2, sin * radius + this.centerY2);
						this.effects.add(incoming);
					}

					// When a wave has just been sent, the clear check is skipped.
					checkCleared = false;
				} else {
					checkCleared = true;
				}
			} else {
				checkCleared = true;
			}

			if(this.pendingSound) {
				this.app.soundManager.play(Sounds.COIN);
			}

			if(checkCleared) {
				for(int row = 0; row < this.rows; ++row) {
					int rowOffset = row * this.columns;

					for(int column = this.rowStartColumn(row); column < this.columns; column += 2) {
						// The centre cell is ignored. The break leaves only the inner loop, but
						// the flag stays false.
						if((row != this.rows / 2 || column != this.columns / 2) && this.cells[rowOffset + column].occupied) {
							checkCleared = false;
							break;
						}
					}
				}
			}

			if(checkCleared) {
				this.startLevel(this.levelCounter.getValue() + 1);
			}

			// Runs after any startLevel, so the reload sees the new level's colorCounts.
			this.sendFinishResult();
			this.state = this.STATE_READY;
		}

		Iterator iterator;
		if(this.fallingCells.size() > 0) {
			for(iterator = this.fallingCells.iterator(); iterator.hasNext(); ) {
				BubbleSprite sprite = (BubbleSprite)iterator.next();
				sprite.updateScale();
				sprite.updateAlpha();
				// Popped sprites are dropped once their target alpha reaches 0.
				if(sprite.targetAlpha == 0) {
					iterator.remove();
				}
			}
		}

		if(this.poppingCells.size() > 0) {
			for(iterator = this.poppingCells.iterator(); iterator.hasNext(); ) {
				BubbleSprite sprite = (BubbleSprite)iterator.next();
				sprite.updateScale();
				sprite.update();
				boolean offScreen = false;
				// Cut-off cells are dropped once they leave the vertical band from -height to
				// height.
				if(sprite.y < -this.height || sprite.y > this.height) {
					offScreen = true;
				}

				if(offScreen) {
					iterator.remove();
				}
			}
		}

	}

	@Override
	public void onPointerMove(float x, float y) {
		if(this.currentScreen == null) {
			if(this.state == this.STATE_READY) {
				// Aiming starts only if the pointer first moves within the board's vertical span.
				if(y > this.topY && y < this.bottomY) {
					this.state = this.STATE_AIMING;
				}
			}

			if(this.state == this.STATE_AIMING) {
				// Screen to board coordinates: undo draw's translate, then its scale.
				float boardX = (x - this.offsetX) / this.scale;
				float boardY = (y - this.topY) / this.scale;

				for(int row = 0; row < this.rows; ++row) {
					int rowOffset = row * this.columns;

					for(int column = this.rowStartColumn(row); column < this.columns; column += 2) {
						BubbleSprite sprite = this.cells[rowOffset + column];
						if(sprite.occupied) {
							sprite.setTargetPosition(boardX, boardY);
						}
					}
				}

				this.shooter.setTargetPosition(boardX, boardY);
				this.nextShooter.setTargetPosition(boardX, boardY);
				// boardWidth equals boardHeight, which lies above anchorY, so the target stays
				// above the anchor, as mapRange needs.
				this.updateAim(boardX, Math.min(boardY, this.boardWidth));
			}
		}

	}

	@Override
	protected boolean releaseDrag(float x, float y) {
		boolean handled;
		// Fires only if the base class did not handle the release.
		if(!super.releaseDrag(x, y) && this.currentScreen == null && this.state == this.STATE_AIMING) {
			this.app.soundManager.play(Sounds.SHOOT);
			// Aims from the anchor at the release point in board coordinates, with y clamped the
			// same way onPointerMove clamps it.
			float direction = (float)Math.atan2(Math.min((y - this.topY) / this.scale, this.boardHeight) - this.anchorY, (x - this.offsetX) / this.scale - this.anchorX);
			this.shooter.velocityX = this.uiScale * 10.0F * FloatMath.cos(direction);
			float speed = this.uiScale * 10.0F;
			this.shooter.velocityY = FloatMath.sin(direction) * speed;
			this.shooter.showHappy();
			this.state = this.STATE_SHOOTING;
			// From here, updateGame moves the shot as part of effects.
			this.effects.add(this.shooter);
			handled = true;
		} else {
			handled = false;
		}

		return handled;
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
		this.scoreText.setText(new StringBuilder(String.valueOf(this.titleText)).append(": 0").toString());
		// startLevel must come before sendFinishResult, which reads colorCounts.
		this.startLevel(1);
		this.shooter.reset();
		this.nextShooter.reset();
		this.sendFinishResult();
		this.spin = 0.0F;
		this.rotation = 0.0F;
		this.effects.clear();
		this.fallingCells.clear();
		this.poppingCells.clear();
	}
}
