/*
 * Runs a 6-by-6 colour-linking game. Dragging across orthogonally adjacent cells of one colour
 * builds a path, and releasing scores it; stepping back onto a cell already in the path closes a
 * loop, which clears every cell of that colour. releaseDrag marks cells and switches to the
 * resolving state. The next updateGame turns each marked cell into a shrinking coin, shifts its
 * column down, refills the top and animates the drop with a bounce. A bar refills with score,
 * drains every update and ends the round when empty; stopRenderThread rerolls the board and
 * returns to idle.
 */
package me.pou.appa.game.connect2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.games.Plot;
import me.pou.appa.game.BubbleSprite;
import me.pou.appa.game.GameView;
import me.pou.appa.game.SpriteFrameCache;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.TextLabel;

public class Connect2View extends GameView {

	/**
	 * True while the path contains a repeated cell. It blocks re-adding selected cells and keeps
	 * the background tinted.
	 */
	private boolean loopActive;
	/**
	 * Fills the whole background: white normally, or a desaturated path colour while a loop is
	 * closed.
	 */
	private Paint linkPaint;
	private float cellWidth;
	private float cellHeight;
	private SpriteFrameCache board;
	private float scaledCellWidth;
	private float scaledCellHeight;
	private int rowCount;
	private int colCount;
	private int cellTotal;
	Connect2Cell cells[];
	private Counter colRange;
    private Counter rowRange;
	private Connect2Cell selectedCell;
	private float boardWidth;
	private float boardHeight;
	private float boardLeft;
	private float boardTop;
	private Connect2Cell previousCell;
	private float scaledBoardWidth;
	private float scaledBoardHeight;
	private float scale;
	private float moveSpeed;
	private float maxMoveSpeed;
	private int idleState;
	private int resolvingState;
	/**
	 * Compared against idleState (1) and resolvingState (2). It starts at 0, which matches
	 * neither, so pointer input and resolving stay off until stopRenderThread sets it to idle.
	 */
	private int state;
	/**
	 * False while the drop animation runs; the resolving step clears it, and it is set again once
	 * no cell is moving or falling.
	 */
	private boolean animating;
	ArrayList coinsFlying;
	private boolean animatingBar;
	private float targetWidth;
	private float drainStep;
	private float gainPerCell;
	private float fillWidth;
	private Paint fillPaint;
	private float barTop4;
	private float barBottom4;
	private Paint emptyPaint;
	private TextLabel banner;
	private boolean showProgress;
	/**
	 * Cells in drag order. The same cell may appear twice, which is how a closed loop is detected.
	 */
	private ArrayList path;
	private float boardRight;
	private float boardBottom;

	public Connect2View(App app, PetState petState, Plot plot) {
        super(app, petState, plot);
    	linkPaint = new Paint();
    	linkPaint.setColor(-1);
        rowCount = 6;
        rowRange = new Counter(rowCount);
        colCount = 6;
        colRange = new Counter(colCount);
        // 480 / colCount is integer division done before scaling: 480 / 6 = 80, so each cell is 80
        // * uiScale and the board is 480 * uiScale wide.
        cellWidth = 480 / colCount * uiScale;
        cellHeight = cellWidth;
        boardWidth = cellWidth * colCount;
        boardHeight = cellHeight * rowCount;
        board = new SpriteFrameCache(app, gameState, 5, cellWidth * 0.7f, true, false, true, true, new Connect2Listener(this));
        float halfWidth = cellWidth / 2;
        float halfHeight = cellHeight / 2;
        cellTotal = rowCount * colCount;
        cells = new Connect2Cell[cellTotal];
        int row = 0;
        int col = 0;
        // Cells are stored row-major, so row r, column c is at index r * colCount + c. col counts
        // 0..5 and wraps into the next row.
        for (int i=0; i<cellTotal; i++) {
        	cells[i] = new Connect2Cell(board, row, col, halfWidth, halfHeight);
	        col++;
	        if (col == colCount) {
	        	col = 0;
	        	row++;
	        }
        }
        moveSpeed = 0.4f * uiScale;
        maxMoveSpeed = 20 * uiScale;
        
        coinsFlying = new ArrayList();
        
        fillPaint = new Paint();
        fillPaint.setColor(0xff00ff00);
		emptyPaint = new Paint();
		emptyPaint.setColor(0xff444444);
		
		banner = new TextLabel(App.getString2(R.string.connect_tip), 30, 0xffffffff, 6, 0xff000000, app.typeface);
		
		path = new ArrayList();
		
		idleState = 1;
		resolvingState = 2;
	}
	
    private int randomColor() {
        // Math.random() is below 1, so the result is 0 to 4.
        return (int) (Math.random() * 5);
    }

    /**
     * Checks each cell only against its right and lower neighbours, which covers every adjacent
     * pair once. It stops at the first pair of equal frames, so true means at least one two-cell
     * move exists.
     */
    private boolean hasAdjacentPair() {
        boolean pair = false;
        int rowCount = rowRange.getValue();
        int colCount = colRange.getValue();
        int cellCount = rowCount * colCount;
        Connect2Cell cell;
        for (int i=0; i<cellCount; i++) {
            cell = (Connect2Cell) cells[i];
            // && binds tighter than ||, so the second half reads (not the last column and equal to
            // the right neighbour). The bounds tests keep i + colCount and i + 1 inside the array;
            // e.g. i = 7 (row 1, column 1) is compared with cells 13 and 8.
            if ((cell.row < rowCount - 1 && cell.frameIndex == cells[i + colCount].frameIndex)
                    || cell.column < colCount - 1 && cell.frameIndex == cells[i + 1].frameIndex) {
            	pair = true;
            	break;
            }
        }
        return pair;
    }

	private void playChainSound() {
		int chainLength = path.size();
		if (chainLength > 1) {
			// Pitch rises by 0.2 per extra cell, so a three-cell chain plays at 1.4. A single cell
			// plays nothing.
			app.soundManager.play(Sounds.CHAIN, 1 + (chainLength - 1) * 0.2f);
		}
	}
	
	/**
	 * Compares cells by reference; any cell listed twice means the drag came back onto its own
	 * path.
	 */
	private boolean hasDuplicateInPath() {
		boolean hasDupe = false;
		int pathLength = path.size();
		for (int i=0; i<pathLength; i++) {
			for (int j=i+1; j<pathLength; j++) {
				if (path.get(i) == path.get(j)) {
					return true;
				}
			}
		}
		return hasDupe;
	}
    
    private boolean areAdjacent(Connect2Cell cell1, Connect2Cell cell2) {
        int rows = Math.abs(cell1.row - cell2.row);
        int cols = Math.abs(cell1.column - cell2.column);
        // Only orthogonal neighbours count; a diagonal step (1, 1) or the same cell (0, 0) is
        // rejected.
        return (rows == 1 && cols == 0) || (rows == 0 && cols == 1);
    }

    /**
     * Sets the facing arm on both cells; e.g. selected at row 2 and selected2 at row 1 gives
     * selected a top arm and selected2 a bottom arm. Callers pass adjacent cells only, so just one
     * branch fires.
     */
    private void linkCells(Connect2Cell selected, Connect2Cell selected2) {
		if (selected.row > selected2.row) {
			selected2.bottomLink = true;
			selected.topLink = true;
		} else if (selected.row < selected2.row) {
			selected.bottomLink = true;
			selected2.topLink = true;
		}
		if (selected.column > selected2.column) {
			selected2.rightLink = true;
			selected.leftLink = true;
		} else if (selected.column < selected2.column) {
			selected.rightLink = true;
			selected2.leftLink = true;
		}
	}
    
    /**
     * Clears the same pair of facing arms that linkCells set for these two cells.
     */
    private void unlinkCells(Connect2Cell last, Connect2Cell second) {
		if (last.row > second.row) {
			second.bottomLink = false;
			last.topLink = false;
		} else if (last.row < second.row) {
			last.bottomLink = false;
			second.topLink = false;
		}
		if (last.column > second.column) {
			second.rightLink = false;
			last.leftLink = false;
		} else if (last.column < second.column) {
			last.rightLink = false;
			second.leftLink = false;
		}
	}
    
	@Override
	protected void layoutWidgets() {
		super.layoutWidgets();
        // The board is anchored to the bottom edge of the view.
        boardBottom = height;
        boardTop = boardBottom - boardHeight;
        if (boardTop < topBarHeight) {
        	// shrink the board so it fits below the top bar
        	scale = (boardBottom - topBarHeight) / (boardBottom - boardTop);
        	boardTop = topBarHeight;
        } else {
        	scale = 1;
        }
        // Scaled sizes serve hit testing and clipping, while cell positions below stay in unscaled
        // board units because draw scales the canvas.
        scaledCellWidth = cellWidth * scale;
        scaledCellHeight = cellHeight * scale;
        scaledBoardWidth = boardWidth * scale;
        scaledBoardHeight = boardHeight * scale;
        boardLeft = centerX - scaledBoardWidth / 2;
        boardRight = width - boardLeft;
        
        barBottom4 = boardTop;
        // The bar sits directly above the board and stays at least 5 * uiScale tall, even when the
        // board reaches the top bar.
        barTop4 = Math.min(topBarHeight, barBottom4 - 5 * uiScale);
        float progressBarHeight = barBottom4 - barTop4;
        // The tip banner is shown only when the bar is taller than 40 * uiScale.
        showProgress = progressBarHeight > 40 * uiScale;
        if (showProgress) {
        	banner.setPosition(15 * uiScale, barTop4 + Math.min(progressBarHeight / 2 + 10 * uiScale, 40 * uiScale));
        }

        // Cell centres start half a cell in and are one cell apart, measured from the board's
        // top-left corner.
        float cellY = cellHeight * 0.5f;
        Connect2Cell cell;
        for (int i=0; i<rowCount; i++) {
            float cellX = cellWidth * 0.5f;
            int offset = i * colCount;
            for (int j=0; j<colCount; j++) {
            	cell = cells[offset + j];
                cell.setPosition(cellX, cellY);
                cellX += cellWidth;
            }
            cellY += cellHeight;
        }
	}

	@Override
	public void draw(Canvas canvas, float interpolation) {
	    canvas.drawRect(0, 0, width, height, linkPaint);
		// The bar and the board are drawn only while currentScreen is null.
		if (currentScreen == null) {
			canvas.drawRect(0, barTop4, fillWidth, barBottom4, fillPaint);
			canvas.drawRect(fillWidth, barTop4, width, barBottom4, emptyPaint);
			if (showProgress) {
				banner.draw(canvas);
			}
			
			canvas.save();
			// The clip is set before translating, so it is in view coordinates. It hides the
			// refilled cells that start one cell above the board.
			canvas.clipRect(boardLeft, boardTop, boardRight, boardBottom);
			canvas.translate(boardLeft, boardTop);
			if (scale != 1) {
				canvas.scale(scale, scale);
			}
			// Coins are drawn first, so the cells are drawn over them.
			Iterator iterator = coinsFlying.iterator();
			BubbleSprite coin;
			while (iterator.hasNext()) {
				coin = (BubbleSprite) iterator.next();
				coin.drawTransformed(canvas);
			}
			for (Connect2Cell cell : cells) {
			    cell.drawTransformed(canvas);
			}
			canvas.restore();
		}
		super.draw(canvas, interpolation);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	protected int getSpriteCount() {
		return 4;
	}

	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_sm.png";
	}

	@Override
	protected void updateGame(double timeDiff) {
	    for (Connect2Cell cell : cells) {
	    	cell.updateBlink(timeDiff);
	    }
	    
	    if (state == resolvingState) {
	        BubbleSprite sprite;
	        int colCount = colRange.getValue();
	        Connect2Cell cell;
	        // Index order visits rows from top to bottom, and marks stay with positions, not
	        // contents. This keeps several marks in one column correct: a column A0..A5 with rows
	        // 1 and 3 marked becomes new,A0,A2..A5, then new',new,A0,A2,A4,A5.
	        for (int i=0; i<cells.length; i++) {
	            sprite = cells[i];
	            if (sprite.marked) {
	                sprite.marked = false;
	                BubbleSprite coin = new BubbleSprite(board, 0, 0);
	                coin.setFrame(sprite.frameIndex);
	                // The negative scale velocity shrinks the coin until the removal loop below
	                // drops it.
	                coin.scaleVelocityY = -0.05f;
	                coin.scaleVelocityX = -0.05f;
	                coin.snapTo(sprite.x, sprite.y);
	                coinsFlying.add(coin);
	                // shift the column above the removed cell down, refilling the top
	            	for (int j=sprite.row; j>=0; j--) {
	                	cell = cells[j * colCount + sprite.column];
	                	if (cell.row > 0) {
		                	Connect2Cell parent = cells[(j - 1) * colCount + sprite.column];
		                	cell.setFrame(parent.paintStyle.getValue());
		                	cell.setVisible(parent.visible);
		                	cell.y = parent.y;
	                	} else {
		                	// The top row gets a new random colour and is visible with a 10%
		                	// chance. It starts one cell higher, so it drops in from outside the
		                	// clip.
		                	cell.setFrame(randomColor());
		                	cell.setVisible(Math.random() < 0.1f);
		                	cell.y -= cellHeight;	                	
	                	}
	                	cell.moving = true;
	                }
	            }
	        }

			// The state stays resolving after this marking, so the next update clears that colour
			// and checks again. If the chosen colour has no cells, nothing is marked and another
			// colour is tried next update.
			if (!hasAdjacentPair()) {
				// no moves left: clear every cell of a random colour
				int newFrameIndex = randomColor();
				for (BubbleSprite s : cells) {
					if (s.frameIndex == newFrameIndex) {
						s.marked = true;
					}
				}
			} else{
			    state = idleState;
			}
			// Clearing animating starts the drop animation below.
			animating = false;
		}

	    // animating is set first and cleared by any cell still moving or falling, so it stays true
	    // only on the update where every cell has settled.
	    if (!animating) {
	    	animating = true;
	    	for (Connect2Cell c : cells) {
	    		if (c.moving || c.falling) {
	    			if (animating) {
	    				animating = false;
	    			}
    				// Accelerates toward targetY by moveSpeed each update until the velocity
    				// reaches maxMoveSpeed.
    				if (c.velocityY < maxMoveSpeed) {
    					c.velocityY += c.targetY > c.y ? moveSpeed : -moveSpeed;
    				}
	    			c.moveY();
	    			// On arrival, a moving cell bounces back at a fifth of its speed, e.g. 20
	    			// becomes -4. With a negative velocity this test cannot pass, so the bounce
	    			// lasts until acceleration makes the velocity positive again; then the cell
	    			// snaps to targetY.
	    			if (Math.abs(c.y - c.targetY) < c.velocityY) {
	    				if (c.moving) {
	    					c.moving = false;
		    				c.falling = true;
		    				c.velocityY = -0.2f * c.velocityY;
	    				} else {
	    		            c.falling = false;
	    		            c.velocityY = 0;
	    					c.y = c.targetY;
	    				}
	    			}
	    		}
	    	}
	    }

	    BubbleSprite coin;
	    // Walks backwards, so removing an entry does not skip the one after it.
	    int i = coinsFlying.size();
	    while (--i >= 0) {
	    	coin = (BubbleSprite) coinsFlying.get(i);
	    	coin.updateScale();
	    	if (coin.scaleX < 0) {
	    		coinsFlying.remove(i);
	    	}
	    }
	    
	    if (animatingBar) {
		    // The target drains by drainStep every update, and fillWidth closes a fifth of the
		    // remaining gap each time.
		    targetWidth -= drainStep;
		    fillWidth += (targetWidth - fillWidth) / 5.0f;
		    float ratio = fillWidth / width;

		    // Maps the fill ratio to a colour: green when full, yellow at half, red when empty.
		    // E.g. a ratio of 0.75 gives red 127 and green 255.
		    fillPaint.setColor(Color.rgb(ratio < 0.5 ? 255 : (int) (255 * (1 - 2 * (ratio - 0.5))), ratio > 0.5 ? 255 : (int) (510f * ratio), 0));
		    // Ends the round through showResult once the bar is empty.
		    if (fillWidth <= 0) {
		    	showResult(false, app.getResources().getString(R.string.resultMemorized));
		    }
	    }
	}

	@Override
	protected boolean releaseDrag(float x, float y) {
		// Returns early if the base class handles the release; otherwise the release is always
		// reported as consumed.
		if (super.releaseDrag(x, y)) {
			return true;
		}
	    Connect2Cell cell;
		if (currentScreen == null && state == idleState) {
			if (path.size() > 0) {
				int scoreValue = 0;
				int scoreAdd = 0;
				// A loop clears every cell on the board whose paint style equals the path's
				// colour.
				if (hasDuplicateInPath()) {
					// a closed loop clears every cell of that colour
					Counter matchStyle = selectedCell.paintStyle;
					for (Connect2Cell c : cells) {
						if (c.paintStyle.sameValueAs(matchStyle)) {
				            scoreValue++;
							c.marked = true;
							if (c.visible) {
							    scoreAdd++;
								c.setVisible(false);
				                // Only visible cells count toward scoreAdd. Each is hidden, and a
				                // sprite is spawned at its position in view y.
				                spawnSprite(c.x, c.y + boardTop);
							}
						}
					}
					linkPaint.setColor(-1);
					app.soundManager.play(Sounds.LOOP_CLEAR);
				} else {
					scoreValue = path.size();
					// A plain path needs at least two cells; a single tapped cell scores and
					// clears nothing.
					if (scoreValue >= 2) {
						for (Object o : path) {
							cell = (Connect2Cell) o;
							// The marked check keeps a cell listed twice from being counted twice.
							if (!cell.marked) {
								cell.marked = true;
								if (cell.visible) {
									scoreAdd++;
									cell.setVisible(false);
					                spawnSprite(cell.x, cell.y + boardTop);
								}
							}
						}
					} else {
					    scoreValue = 0;
					}
				}
				if (scoreValue > 0) {
			        scoreCounter.addValue(scoreValue);
	                scoreText.setText(titleText + ": " + scoreCounter.getValue());
					if (scoreAdd > 0) {
					    onScoreAdded(scoreAdd);
						app.soundManager.play(Sounds.COIN);
					}
					// Each scored cell adds gainPerCell to the bar target, capped at the view
					// width. E.g. 4 cells with gainPerCell 6 * uiScale add 24 * uiScale.
					targetWidth += (gainPerCell * scoreValue);
				    if (targetWidth > width) {
				    	targetWidth = width;
				    }
		        	app.soundManager.play(Sounds.MATCH);
					// Only a scoring release enters resolving, where the marked cells are removed.
					state = resolvingState;
				}

	            // Links and selection are cleared whether or not the path scored.
	            for (Object o : path) {
	                cell = (Connect2Cell) o;
	    			cell.clearLinks();
	            }
	    		path.clear();
	            selectedCell = null;
	            previousCell = null;
		        loopActive = false;
			}
		}
        return true;
    }

	@Override
	public void onPointerMove(float x, float y) {
		if (currentScreen == null && state == idleState) {
			// Every cell receives the pointer in board-relative y, even when the pointer is
			// outside the board.
			float relativeY = y - boardTop;
			for (int i=0; i<cellTotal; i++) {
				cells[i].setTargetPosition(x, relativeY);
			}
			if (x <= boardLeft || x >= boardRight || y <= boardTop || y >= boardBottom) {
				return;
			}
	        // Uses the scaled sizes to match the scaled drawing; e.g. at scale 1 with 80-pixel
	        // cells, a point 170 pixels right of boardLeft is in column 2.
	        int col = (int) ((x - boardLeft) / scaledCellWidth);
	        int row = (int) ((y - boardTop) / scaledCellHeight);
	        int index = col + row * colCount;
            Connect2Cell cell = cells[index];
            // && binds tighter than ||. A first cell is always accepted; later cells must be
            // adjacent to the last cell, differ from the one before it and share its paint style.
            if (selectedCell == null || areAdjacent(cell, selectedCell) 
            		&& cell != previousCell 
            		&& cell.paintStyle.sameValueAs(selectedCell.paintStyle)) {
                // Once a loop is closed, already-selected cells cannot be added again, but a new
                // cell still extends the path.
                if (!loopActive || !cell.selected) {
		    		// Entering a cell already in the path closes a loop and tints the background
		    		// with the path colour.
		    		if (cell.selected) {
		    			loopActive = true;
		    			linkPaint.setColor(AppUtils.desaturateColor(0xff000000 + board.frameIndices[cell.frameIndex], 0.4f));
		    			app.soundManager.play(Sounds.LOOP);
		    		}
		    		cell.selected = true;
		    		if (selectedCell != null) {
		    			linkCells(cell, selectedCell);
		    		}
		    		path.add(cell);
		    		previousCell = selectedCell;
		    		selectedCell = cell;
	                playChainSound();
                }
            } else if (cell == previousCell) {
            	// moving back onto the previous cell undoes the last step
            	unlinkCells(selectedCell, previousCell);
            	path.remove(path.size() - 1);
            	// The cell stays selected if it still appears earlier in the path, as it does
            	// after a loop.
            	if (!path.contains(selectedCell)) {
            		selectedCell.selected = false;
            	}
                selectedCell = previousCell;
                int pathSize = path.size();
                // The new previous cell is the second-to-last entry in the path, or null when one
                // cell is left.
                previousCell = pathSize > 1 ? (Connect2Cell) path.get(pathSize - 2) : null;
                playChainSound();
                // The loop ends once backtracking removes the repeated entry.
                if (loopActive && !hasDuplicateInPath()) {
                	loopActive = false;
                	linkPaint.setColor(-1);
                }
            }
            // The bar starts draining on the first move over the board and keeps draining until
            // stopRenderThread.
            if (!animatingBar) {
            	animatingBar = true;
            }
		}
	}

	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();
        scoreText.setText(titleText + ": 0");
		animatingBar = false;
	    drainStep = 0.3f * uiScale;
	    gainPerCell = 6 * uiScale;
		targetWidth = width;
		fillWidth = width;
	    fillPaint.setColor(0xff00ff00);

		for (Connect2Cell cell : cells) {
			cell.reset();
		}
		// animating stays true, so the drop animation does not run on the fresh board.
		animating = true;
	    // Colours are rolled again until some pair is adjacent, so the round starts with at least
	    // one move.
	    do {
	        for (Connect2Cell cell : cells) {
	            cell.setFrame(randomColor());
	        }
	    } while (!hasAdjacentPair());
		path.clear();
        selectedCell = null;
        previousCell = null;
        loopActive = false;
        state = idleState;
	}
}
