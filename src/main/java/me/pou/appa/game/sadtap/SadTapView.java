/*
 * Runs a tap game on a 6×6 grid of bubble sprites. Only a square active region is drawn, updated
 * and tappable: it starts as the central 2×2 block and grows after 15 and 30 cleared rounds.
 * Tapping every sad cell in the region clears a round, and the next updateGame re-randomizes the
 * region and makes new cells sad. A red bar eases toward a pending value that rises on every
 * update and jumps on each wrong tap; once it passes the screen width the game is lost.
 * stopRenderThread resets this state, and layoutWidgets computes the geometry that draw and
 * isTouchable use.
 */
package me.pou.appa.game.sadtap;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;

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

public class SadTapView extends GameView {
    private float boardTop;
    private float boardBottom;
    private float boardLeft;
    private float boardRight;

    private float boardWidth;
    private float boardHeight;
    private float cellWidth;
    private float cellHeight;
    private int columnCount = 6;
    private int rowCount = 6;
    /**
     * Frame source shared by all cells, sized to one cell width; it is handed a CellRefresher,
     * which re-applies each cell's frame when executed.
     */
    private SpriteFrameCache board;

    /**
     * Below 1 only when the board must shrink to fit between the top bar and the screen bottom;
     * each scaled size below is the unscaled one times this.
     */
    private float zoomScale;
    private float scaledCellWidth;
    private float scaledCellHeight;
    private float scaledBoardWidth;
    private float scaledBoardHeight;

    private Paint backgroundPaint;

    int cellCount;
    /**
     * Row-major: the cell at row r and column c is cells[r * columnCount + c], and each sprite
     * also keeps its own row and column.
     */
    BubbleSprite[] cells;
    /**
     * Right edge of the red bar in pixels; it eases toward pendingScore each update, and the game
     * ends once it exceeds width.
     */
    private float scoreBar;
    private float pendingScore;
    private float barTop;
    private float barBottom;
    /**
     * Added to pendingScore on each updateGame call without multiplying by dt. It rises by
     * rateStep per cleared round until it reaches maxRate, and it drops back to baseRate at count
     * 30.
     */
    private float scoreRate;
    private float baseRate;
    private float maxRate;
    private float rateStep;

    private Paint barPaint;
    private Paint altBarPaint;
    private TextLabel hintLabel;
    private int levelStage;
    private boolean showBonusBar;

    /**
     * Counts cleared rounds starting from 1, so it holds 2 after the first cleared round; the
     * count selects the region size, the taps per round and the wrong-tap penalty.
     */
    private Counter randomizer;
    private boolean reshufflePending;

    /**
     * Inclusive bounds of the active region; cells outside it are not drawn, updated or tappable.
     */
    private int minRow;
    private int maxRow;
    private int minCol;
    private int maxCol;
    /**
     * Sad cells still to tap this round. It is always set to the same value as spawnCount, so it
     * reaches 0 once as many sad cells have been tapped as were spawned.
     */
    private int remainingTaps;
    private int spawnCount;

    public SadTapView(App activity, PetState state, Plot plot) {
        super(activity, state, plot);

        // 480 / columnCount is integer division (80 for six columns) done before scaling, so the
        // unscaled board is 480·uiScale wide and, with square cells, just as tall.
        cellWidth = 480 / columnCount * uiScale;
        cellHeight = cellWidth;
        boardWidth = columnCount * cellWidth;
        boardHeight = rowCount * cellHeight;

        board = new SpriteFrameCache(activity, state, 8, cellWidth, false, true, false, false, new CellRefresher(this));

        cellCount = rowCount * columnCount;
        cells = new BubbleSprite[cellCount];
        int row = 0;
        int col = 0;
        // Steps through the columns of a row before moving to the next row, so each sprite's row
        // and column match its row-major index.
        for (int i = 0; i < cellCount; i++) {
            cells[i] = new BubbleSprite(board, row, col);
            col++;
            if (col == columnCount) {
                col = 0;
                row++;
            }
        }

        backgroundPaint = new Paint();
        backgroundPaint.setColor(0xff222222);
        barPaint = new Paint();
        barPaint.setColor(0xffff0000);
        altBarPaint = new Paint();
        altBarPaint.setColor(0xff444444);

        hintLabel = new TextLabel(App.getStringResource(R.string.sadtap_hint), 30, Color.WHITE, 6, Color.BLACK, activity.typeface);

        randomizer = new Counter();
    }

    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();

        // The board is anchored to the screen bottom and shrunk if it would reach above the top
        // bar. Example: height 1000, topBarHeight 200 and boardHeight 960 give boardTop 40, so
        // zoomScale = 800 / 960 ≈ 0.83 and boardTop becomes 200.
        boardBottom = height;
        boardTop = boardBottom - boardHeight;
        if (boardTop < topBarHeight) {
            zoomScale = (boardBottom - topBarHeight) / (boardBottom - boardTop);
            boardTop = topBarHeight;
        } else {
            zoomScale = 1f;
        }
        scaledCellWidth = cellWidth * zoomScale;
        scaledCellHeight = cellHeight * zoomScale;
        scaledBoardWidth = boardWidth * zoomScale;
        scaledBoardHeight = boardHeight * zoomScale;

        boardLeft = centerX - scaledBoardWidth / 2;
        // boardRight mirrors boardLeft across the screen width, so the board is horizontally
        // centred when centerX is half the width.
        boardRight = width - boardLeft;

        // The bar fills the gap between the top bar and the board, but it is kept at least
        // 5·uiScale tall even when that gap is smaller.
        barBottom = boardTop;
        barTop = Math.min(topBarHeight, barBottom - 5 * uiScale);

        float barHeight = barBottom - barTop;
        // The hint label is shown only when the bar is taller than 40·uiScale. Its y is mid-bar
        // plus 10·uiScale, capped at 40·uiScale below the bar top.
        showBonusBar = barHeight > 40 * uiScale;
        if (showBonusBar) {
            hintLabel.setPosition(15 * uiScale, barTop + Math.min(barHeight / 2 + 10 * uiScale, 40 * uiScale));
        }

        // Cell centres are stored in unscaled, board-local coordinates; draw translates to
        // boardLeft and boardTop and applies zoomScale, so these positions stay valid at any zoom.
        float top = cellHeight * 0.5f;
        for (int row = 0; row < rowCount; row++) {
            float center = cellWidth * 0.5f;
            int start = row * columnCount;
            for (int col = 0; col < columnCount; col++) {
                cells[start + col].setPosition(center, top);
                center += cellWidth;
            }
            top += cellHeight;
        }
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
    public void draw(Canvas canvas, float alpha) {
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        // The bar and board are drawn only while no overlay screen is open; the superclass draws
        // on top in either case.
        if (currentScreen == null) {
            // Red covers 0 to scoreBar and grey covers the rest of the width, so the red share
            // grows as the player nears a loss.
            canvas.drawRect(0, barTop, scoreBar, barBottom, barPaint);
            canvas.drawRect(scoreBar, barTop, width, barBottom, altBarPaint);

            if (showBonusBar) {
                hintLabel.draw(canvas);
            }

            canvas.save();
            canvas.translate(boardLeft, boardTop);
            if (zoomScale != 1f) {
                canvas.scale(zoomScale, zoomScale);
            }
            for (int i = 0; i < cellCount; i++) {
                BubbleSprite cell = cells[i];
                if (cell.row >= minRow && cell.row <= maxRow && cell.column >= minCol && cell.column <= maxCol) {
                    cell.drawTransformed(canvas);
                }
            }
            canvas.restore();
        }
        super.draw(canvas, alpha);
    }

    @Override
    public void stopRenderThread() {
        super.stopRenderThread();

        // Restores the opening state: stage 1, score 0, the central 2×2 region (rows and columns
        // 2–3) and one sad cell. Every cell, not only those in the region, gets a fresh random
        // frame and quarter-turn.
        levelStage = 1;

        scoreText.setText(titleText + ": 0");
        pendingScore = 0;
        scoreBar = 0f;
        baseRate = 0.4f * uiScale;
        maxRate = 0.8f * uiScale;
        scoreRate = baseRate;
        rateStep = 0.005f * uiScale;

        randomizer.setValue(1);
        reshufflePending = false;

        minRow = 2;
        maxRow = 3;
        minCol = 2;
        maxCol = 3;
        remainingTaps = 1;
        spawnCount = 1;

        int frameCount = board.counter.getValue();
        for (int i = 0; i < cellCount; i++) {
            BubbleSprite cell = cells[i];
            int frame = (int) (Math.random() * frameCount);
            cell.setFrame(frame);
            double random = Math.random();
            // 90, 180, 270 and 0 degrees each take a quarter of the [0, 1) range, so all four are
            // equally likely.
            int rotation = random < 0.25 ? 90 : random < 0.5 ? 180 : random < 0.75 ? 270 : 0;
            cell.setRotation(rotation);
            cell.reset();
        }

        for (int i = 0; i < spawnCount; i++) {
            BubbleSprite cell;
            do {
                // With 0.5 added instead of 1, the upper bound can still be picked but less often:
                // for rows 2–3, Math.random() * 1.5 truncates to 0 two thirds of the time and to 1
                // otherwise. The loop retries on cells that are already sad, so the spawned cells
                // are distinct.
                int row = minRow + (int) (Math.random() * (maxRow - minRow + 0.5));
                int col = minCol + (int) (Math.random() * (maxCol - minCol + 0.5));
                cell = cells[row * columnCount + col];
            } while (cell.sad);
            cell.showSad();
        }
    }

    @Override
    public boolean isTouchable(float x, float y) {
        // The touch is handled here only if the superclass did not take it; the method returns
        // true either way, so the touch is always consumed.
        if (!super.isTouchable(x, y)) {
            if (currentScreen == null) {
                float localY = y - boardTop;
                for (int i = 0; i < cellCount; i++) {
                    // Every cell gets the same target, with y made relative to the board top and x
                    // passed unchanged.
                    cells[i].setTargetPosition(x, localY);
                }
                if (x >= boardLeft && x < boardRight && y > boardTop && y < boardBottom) {
                    // Maps the screen point to a cell. Example: boardLeft 60, boardTop 200, a
                    // scaled cell of 80 and a touch at (230, 370) give column 2 and row 2.
                    int col = (int) ((x - boardLeft) / scaledCellWidth);
                    int row = (int) ((y - boardTop) / scaledCellHeight);
                    if (col >= minCol && col <= maxCol && row >= minRow && row <= maxRow) {
                        BubbleSprite cell = cells[col + row * columnCount];
                        if (cell.sad) {
                            cell.showIdle();
                            app.soundManager.play(Sounds.tapRight);
                            remainingTaps--;
                            scoreCounter.addValue(1);
                            scoreText.setText(titleText + ": " + scoreCounter.getValue());
                            // Round cleared: levelStage is awarded through onScoreAdded. The
                            // reshuffle and the new sad cells are left to the next updateGame
                            // through reshufflePending.
                            if (remainingTaps == 0) {
                                onScoreAdded(levelStage);
                                app.soundManager.play(Sounds.roundDone);
                                spawnSprite(cell.x, cell.y + boardTop);
                                reshufflePending = true;
                                randomizer.increment();
                                int count = randomizer.getValue();
                                // Clearing pendingScore lets scoreBar ease back down from its
                                // current width instead of jumping.
                                pendingScore = 0;
                                if (scoreRate < maxRate) {
                                    scoreRate += rateStep;
                                }
                                // The active area grows after 15 and 30 cleared rounds
                                if (count == 15) {
                                    minRow = 1;
                                    minCol = 1;
                                    maxRow = 4;
                                    maxCol = 4;
                                    levelStage = 2;
                                } else if (count == 30) {
                                    minRow = 0;
                                    minCol = 0;
                                    maxRow = 5;
                                    maxCol = 5;
                                    scoreRate = baseRate;
                                    levelStage = 3;
                                }
                                // Taps and sad cells per round follow 1, 2, 3 over counts 2–4, 5–9
                                // and 10–14. The same pattern repeats for 15–29 and for 30–44.
                                // Counts 45–49 use 4, and every count from 50 on uses 5.
                                if (count < 5) {
                                    remainingTaps = 1;
                                    spawnCount = 1;
                                } else if (count < 10) {
                                    remainingTaps = 2;
                                    spawnCount = 2;
                                } else if (count < 15) {
                                    remainingTaps = 3;
                                    spawnCount = 3;
                                } else if (count < 20) {
                                    remainingTaps = 1;
                                    spawnCount = 1;
                                } else if (count < 25) {
                                    remainingTaps = 2;
                                    spawnCount = 2;
                                } else if (count < 30) {
                                    remainingTaps = 3;
                                    spawnCount = 3;
                                } else if (count < 35) {
                                    remainingTaps = 1;
                                    spawnCount = 1;
                                } else if (count < 40) {
                                    remainingTaps = 2;
                                    spawnCount = 2;
                                } else if (count < 45) {
                                    remainingTaps = 3;
                                    spawnCount = 3;
                                } else if (count < 50) {
                                    remainingTaps = 4;
                                    spawnCount = 4;
                                } else {
                                    remainingTaps = 5;
                                    spawnCount = 5;
                                }
                            }
                        } else {
                            // A wrong tap on a live cell costs half the screen width before count
                            // 15, a third up to count 29 and a quarter after that. For example,
                            // two early misses on a 1080-wide screen add 1080 to pendingScore.
                            int count = randomizer.getValue();
                            if (count < 15) {
                                pendingScore += width / 2.0f;
                            } else if (count < 30) {
                                pendingScore += width / 3.0f;
                            } else {
                                pendingScore += width / 4.0f;
                            }
                            app.soundManager.play(Sounds.tapWrong);
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
    }

    @Override
    public boolean onSecondPointerMove(float localX1, float localY1, float localX2, float localY2, float deltaX, float deltaY) {
        if (!super.onSecondPointerMove(localX1, localY1, localX2, localY2, deltaX, deltaY)) {
            if (currentScreen == null) {
                // A second pointer steers the cell targets in the same way as a touch, with y
                // shifted to the board top.
                localY2 -= boardTop;
                for (int i = 0; i < cellCount; i++) {
                    cells[i].setTargetPosition(localX2, localY2);
                }
            }
        }
        return true;
    }

    @Override
    public void updateGame(double dt) {
        // Deferred round setup: gives each cell in the current region a random frame and rotation.
        // The region is already widened if this round reached count 15 or 30. It then makes
        // spawnCount distinct cells sad.
        if (reshufflePending) {
            int col;
            int row;
            BubbleSprite cell;
            reshufflePending = false;
            int frameCount = board.counter.getValue();
            for (row = minRow; row <= maxRow; row++) {
                int start = row * columnCount;
                for (col = minCol; col <= maxCol; col++) {
                    cell = cells[start + col];
                    int frame = (int) (Math.random() * frameCount);
                    cell.setFrame(frame);
                    double random = Math.random();
                    int rotation = random < 0.25 ? 90 : random < 0.5 ? 180 : random < 0.75 ? 270 : 0;
                    cell.rotation = rotation;
                }
            }
            for (int i = 0; i < spawnCount; i++) {
                do {
                    row = minRow + (int) (Math.random() * (maxRow - minRow + 0.5));
                    col = minCol + (int) (Math.random() * (maxCol - minCol + 0.5));
                    cell = cells[row + col * rowCount];
                } while (cell.sad);
                cell.showSad();
            }
        }

        // Only cells in the active region blink and move.
        for (int i = 0; i < cellCount; i++) {
            BubbleSprite cell = cells[i];
            if (cell.row >= minRow && cell.row <= maxRow && cell.column >= minCol && cell.column <= maxCol) {
                cell.updateBlink(dt);
                cell.update();
            }
        }

        // With pendingScore held at 100, scoreBar goes 0, 20, 36, 48.8 and so on, closing a fifth
        // of the gap on each call.
        pendingScore += scoreRate;
        scoreBar += (pendingScore - scoreBar) / 5;
        if (scoreBar > width) {
            showResult(false, app.getResources().getString(R.string.time_to_eat));
        }
    }
}
