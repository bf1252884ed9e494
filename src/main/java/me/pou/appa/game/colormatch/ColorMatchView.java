/*
 * Runs a sliding-tile colour-matching game on a 7-row by 6-column board. A touch inside the board
 * starts a drag that locks to one row or one column. While dragging, that strip and a wrapped copy
 * held in spareCells follow the finger. On release the strip is rotated by the nearest whole
 * number of cells. Connected groups of three or more cells with the same frame are then found by
 * flood fill and removed, the cells above drop down, and updateGame checks for further cascades
 * every 0.4 seconds. A gauge grows every tick and shrinks for each matched cell; the round ends
 * when the eased gauge bar passes the screen width, and stopRenderThread deals a fresh board that
 * has no starting matches.
 */
package me.pou.appa.game.colormatch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.game.BubbleSprite;
import me.pou.appa.game.GameView;
import me.pou.appa.game.SpriteFrameCache;
import me.pou.appa.games.Plot;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.util.AppUtils;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;

public class ColorMatchView extends GameView {

    /**
     * Board size in cells; every cell index in this class is row-major, index = row * columns +
     * column.
     */
    private int rows;
    private int columns;

    /**
     * Screen-space edges of the drawn board after scaling; boardRight mirrors boardLeft around the
     * centre.
     */
    private float boardLeft;
    private float boardRight;
    private float boardTop;
    private float boardBottom;

    /**
     * Unscaled cell size; cell, spare and drag positions are all kept in these board units, and
     * draw applies scale on top.
     */
    private float cellWidth;
    private float cellHeight;

    private float boardWidth;
    private float boardHeight;

    /**
     * Factor that shrinks the board to fit between the top bar and the bottom of the view; 1 when
     * it already fits.
     */
    private float scale;

    private float scaledCellWidth;
    private float scaledCellHeight;

    private float scaledBoardWidth;
    private float scaledBoardHeight;

    /**
     * Vertical extent of the gauge bar strip above the board.
     */
    private float panelBottom, panelTop;

    /**
     * True when the strip above the board is tall enough to show gaugeLabel.
     */
    private boolean hasLabelRoom;

    private SpriteFrameCache board;
    /**
     * Live board cells, row-major; ResetCallback also reads this array and cellCount directly.
     */
    BubbleSprite cells[];
    /**
     * Scratch strip that holds a copy of the dragged row or column, drawn just past the board edge
     * so the strip seems to wrap around.
     */
    private BubbleSprite spareCells[];
    private Sprite refreshButton;

    private Paint backgroundPaint4;

    int cellCount;

    /**
     * Cell under the finger when the drag started; picks which row or column moves.
     */
    private int touchRow;
    private int touchColumn;

    /**
     * Drag start in screen pixels relative to the board's top-left corner.
     */
    private float dragStartX;
    private float dragStartY;
    /**
     * Current drag distance in board units along the locked axis, clamped to plus or minus one
     * board width or height.
     */
    private float dragOffset;
    /**
     * 0 before the axis is chosen, 1 for a row drag, 2 for a column drag.
     */
    private int dragAxis;
    private boolean dragging;
    /**
     * Which side the spare strip was last built on; flipping direction resets the other flag so
     * the copy is rebuilt on the new side.
     */
    private boolean wrappedNegative;
    private boolean wrappedPositive;
    /**
     * True from release until a scan finds no more groups; touches and taps are refused meanwhile.
     */
    private boolean cascading;
    private double nextCascadeTime;
    /**
     * Number of groups found right after the last release; while a cascade follows a scoring move
     * the gauge stops rising.
     */
    private int lastMatchCount;

    /**
     * Probability that a newly dropped cell is made visible, which marks it as special and gives a
     * bonus sprite and sound when matched.
     */
    private float specialChance;
    private float specialChanceMax;
    private float specialChanceStep;

    /**
     * Set by onTap and consumed on the next updateGame tick, so the shuffle runs in the update
     * step.
     */
    private boolean refreshRequested;
    private int refreshCount;

    /**
     * Gauge value in pixels across the screen width; displayedGauge eases toward it and is what
     * ends the round.
     */
    private float gauge;
    private float gaugeRate;
    private float gaugeLossPerMatch;
    private Paint gaugePaint;
    private Paint emptyPaint;
    private float displayedGauge;
    private TextLabel gaugeLabel;
    private float gaugeRateStep;
    private float maxGaugeRate;

    public ColorMatchView(App app, PetState operator, Plot plot) {
        super(app, operator, plot);
        rows = 7;
        columns = 6;

        // Integer division runs first: 480 / 6 = 80, then times uiScale; a column count that does
        // not divide 480 would drop the remainder.
        cellWidth = 480 / columns * uiScale;

        cellHeight = cellWidth * 0.9f;

        boardWidth = cellWidth * columns;
        boardHeight = cellHeight * rows;

        board = new SpriteFrameCache(app, operator, 8, cellWidth, true, false, true, false, new ResetCallback(this));

        cellCount = rows * columns;
        cells = new BubbleSprite[cellCount];

        // x counts rows and y counts columns here, so the array fills row by row: cell 6 is row 1,
        // column 0.
        for (int i = 0, x = 0, y = 0; i < cellCount; i++) {

            final BubbleSprite cell = new BubbleSprite(board, x, y);
            cells[i] = cell;

            // next cell
            if (++y == columns) {
                y = 0;
                x++;
            }
        }

        // One spare per cell of the longest line: 7, enough for a full column or a full row.
        int max = rows > columns ? rows : columns;

        this.spareCells = new BubbleSprite[max];

        for (int i = 0; i < max; i++) {
            this.spareCells[i] = new BubbleSprite(board, 0, 0);
        }

        backgroundPaint4 = new Paint();
        backgroundPaint4.setColor(0xff222222);

        gaugePaint = new Paint();
        gaugePaint.setColor(Color.RED);

        emptyPaint = new Paint();
        emptyPaint.setColor(Color.DKGRAY);

        gaugeLabel = new TextLabel(App.getString2(R.string.color_match_energy), 30, Color.WHITE, 6, Color.BLACK, app.typeface);

        refreshButton = new Sprite(AppUtils.loadImage("icons/refresh.png"));
    }

    @Override
    protected int getSpriteCount() {
        return 4;
    }

    @Override
    protected String getSpriteImagePath() {
        return "coin/coin_tiny.png";
    }

    // Marks and returns every connected group of three or more same-coloured cells.
    private ArrayList sendFinishResult() {

        ArrayList groups = new ArrayList();

        // Both flags are cleared first because floodFill stops at visited cells, and a leftover
        // mark would keep a cell out of every group.
        for (int i = 0; i < cellCount; i++) {
            BubbleSprite cell = cells[i];
            cell.matched = false;
            cell.visited = false;
        }

        // c follows row * columns + col, so cells are scanned in row-major order; a cell already
        // taken by an earlier group is skipped.
        for (int row = 0, c = 0; row < rows; row++, c = row * columns) {
            for (int col = 0; col < columns; col++, c++) {

                final BubbleSprite cell = cells[c];

                if (cell.visited)
                    continue;

                // Each unvisited cell seeds a group keyed by its own frame index; groups smaller
                // than three are thrown away but their cells stay visited.
                TileGroup tileGroup = new TileGroup();
                tileGroup.color = cell.frameIndex;

                floodFill(cell, tileGroup);

                if (tileGroup.tiles.size() > 2) {
                    groups.add(tileGroup);

                    for (Iterator it = tileGroup.tiles.iterator(); it.hasNext(); ) {
                        BubbleSprite tile = (BubbleSprite) it.next();
                        tile.matched = true;
                        // colorIndex is each matched tile's weight; collapseGroups multiplies it
                        // into the gauge drain and adds it to the score.
                        tile.colorIndex = 1;
                    }
                }
            }
        }

        return groups;
    }

    /**
     * Removes each matched cell by pulling its column down one row and dealing a random cell into
     * row 0. With spawn true it also scores, drains the gauge, raises difficulty and plays sounds;
     * with spawn false it only rearranges, which setup and shuffle use to clear matches silently.
     */
    private void collapseGroups(ArrayList groups, boolean spawn) {
        if (groups.size() > 0) {

            // numberOfWins counts how many rows a cell's content fell in this collapse; it is
            // cleared only on scoring passes.
            if (spawn) {
                for (int i = 0; i < cellCount; i++) {
                    cells[i].numberOfWins = 0;
                }
            }

            // Set when any matched cell was special, to add the bonus sound once.
            boolean wow = false;
            for (int i = 0; i < cellCount; i++) {
                final BubbleSprite cell = cells[i];

                if (cell.matched) {

                    if (spawn) {
                        // Each matched cell drains colorIndex * gaugeLossPerMatch; with weight 1
                        // and uiScale 1 a three-cell match removes 30 pixels, never going below 0.
                        gauge -= cell.colorIndex * gaugeLossPerMatch;

                        if (gauge < 0) gauge = 0;

                        scoreCounter.addValue(cell.colorIndex);

                        scoreText.setText(titleText + ": " + scoreCounter.getValue());
                        // Only special cells give the per-cell onScoreAdded call and the floating
                        // sprite at the cell's screen position.
                        if (cell.visible) {
                            onScoreAdded(1);
                            spawnSprite(cell.x, boardTop + cell.y);
                            wow = true;
                        }
                    }

                    // shift the column above the matched cell down by one
                    for (int row = cell.row; row > 0; row--) {
                        // Example: a matched cell at row 3, column 2 copies rows 2, 1 and 0 into
                        // rows 3, 2 and 1, each copy falling one row further than the cell it came
                        // from.
                        BubbleSprite lower = cells[row * columns + cell.column];
                        BubbleSprite upper = cells[(row - 1) * columns + cell.column];

                        lower.copyFrom(upper);

                        lower.numberOfWins = upper.numberOfWins + 1;
                    }

                    // Frames are drawn uniformly from 0 up to the board counter's value; the new
                    // cell is special with probability specialChance.
                    BubbleSprite newCell = cells[cell.column];
                    newCell.setFrame((int) (Math.random() * board.counter.getValue()));
                    newCell.setVisible(Math.random() < specialChance);

                    // Row 0 takes its fall count from the cell now under it, plus one, so a
                    // refilled top cell starts above everything that fell.
                    if (spawn)
                        newCell.numberOfWins = cells[cell.column + columns].numberOfWins + 1;
                }
            }

            // Lifts each fallen cell by its fall count in rows, so one that fell two rows is drawn
            // 2 * cellHeight above its slot and moves down from there.
            for (int i = 0; i < cellCount; i++) {
                final BubbleSprite cell = cells[i];
                if (cell.numberOfWins > 0) {
                    cell.y -= cell.numberOfWins * cellHeight;
                }
            }

            if (spawn) {

                // Difficulty ramp on each scoring collapse: gauge speed rises by 0.005 * uiScale
                // up to 0.5 * uiScale, fifty steps from its 0.25 start, and specialChance rises by
                // 0.025 while below 0.15.
                if (gaugeRate < maxGaugeRate) gaugeRate += gaugeRateStep;

                if (spawn && specialChance < specialChanceMax)
                    specialChance += specialChanceStep;

                app.soundManager.play(Sounds.MATCH);

                if (wow) {
                    app.soundManager.play(Sounds.BONUS);
                }
            }
        }
    }

    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();

        // The board is anchored to the bottom. Example: height 600, top bar 150, board 504 tall
        // gives boardTop 96, so scale = 450 / 504, about 0.89, and boardTop moves to 150.
        boardBottom = height;
        boardTop = boardBottom - boardHeight;

        if (boardTop < topBarHeight) {

            scale = (boardBottom - topBarHeight) / (boardBottom - boardTop);
            boardTop = topBarHeight;
        } else {
            scale = 1f;
        }

        scaledCellWidth = cellWidth * scale;
        scaledCellHeight = cellHeight * scale;
        scaledBoardWidth = boardWidth * scale;
        scaledBoardHeight = boardHeight * scale;

        boardLeft = centerX - (scaledBoardWidth / 2);
        boardRight = width - boardLeft;

        panelBottom = boardTop;
        // The gauge strip fills the space above the board but is always at least 5 * uiScale tall.
        panelTop = Math.min(topBarHeight, panelBottom - 5 * uiScale);

        float bannerHeight = panelBottom - panelTop;
        hasLabelRoom = bannerHeight > 40 * uiScale;

        if (hasLabelRoom) {
            float labelPadY = Math.min(40 * uiScale, bannerHeight / 2 + 10 * uiScale);
            gaugeLabel.setPosition(15 * uiScale, panelTop + labelPadY);
        }

        // Puts the refresh button 10 * uiScale to the left of the pause button, at the same
        // height.
        refreshButton.snapTo(pauseButton.x - 10 * uiScale - refreshButton.width, pauseButton.y);

        // Slots are in unscaled board units starting at 0,0; draw adds the board offset and the
        // scale.
        float y = 0;

        for (int i = 0, r = 0; i < rows; r = ++i * columns) {

            float x = 0;

            for (int j = 0; j < columns; j++, x += cellWidth) {
                final BubbleSprite cell = cells[r + j];
                cell.snapTo(x, y);
            }

            y += cellHeight;
        }
    }

    @Override
    public void draw(Canvas canvas, float interpolation) {
        canvas.drawRect(0, 0, width, height, backgroundPaint4);

        if (currentScreen == null) {

            // The red part runs from the left edge to displayedGauge and the grey part fills the
            // rest of the width.
            canvas.drawRect(0, panelTop, displayedGauge, panelBottom, gaugePaint);
            canvas.drawRect(displayedGauge, panelTop, width, panelBottom, emptyPaint);

            if (hasLabelRoom)
                gaugeLabel.draw(canvas);

            if (refreshCount > 0) {
                refreshButton.drawTransformed(canvas);
            }

            // Cells are drawn in board units: clip to the board, move the origin to its top-left
            // corner, then scale, so anything past the edge is hidden.
            canvas.save();

            canvas.clipRect(boardLeft, boardTop, boardRight, boardBottom);

            canvas.translate(boardLeft, boardTop);

            if (scale != 1f) {
                canvas.scale(scale, scale);
            }

            for (int i = 0; i < cellCount; i++) {
                cells[i].drawTransformed(canvas);
            }

            // Spares are drawn once a drag axis is set: six for a row, seven for a column.
            if (dragAxis != 0) {
                int max = dragAxis == 1 ? columns : rows;

                for (int i = 0; i < max; i++) {
                    spareCells[i].drawTransformed(canvas);
                }

            }

            canvas.restore();
        }

        super.draw(canvas, interpolation);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    /**
     * Depth-first fill over the four neighbours that adds every connected cell sharing
     * tileGroup.color. Cells of another colour are left unvisited so they can seed their own group
     * later; recursion depth is at most 42.
     */
    public void floodFill(BubbleSprite cell, TileGroup tileGroup) {
        if (cell.visited)
            return;

        if (cell.frameIndex == tileGroup.color) {
            tileGroup.tiles.add(cell);
            cell.visited = true;

            final int r = cell.row;
            final int c = cell.column;

            if (r > 0)
                floodFill(cells[(r - 1) * columns + c], tileGroup);

            if (c > 0)
                floodFill(cells[r * columns + (c - 1)], tileGroup);

            if (c < columns - 1)
                floodFill(cells[r * columns + (c + 1)], tileGroup);

            if (r < rows - 1)
                floodFill(cells[(r + 1) * columns + c], tileGroup);
        }
    }

    @Override
    protected boolean isTouchable(float x, float y) {
        // A new drag starts only when no overlay screen is open and no drag or cascade is running.
        if (super.isTouchable(x, y) || currentScreen != null || dragging || cascading)
            return false;

        if(x > boardLeft && x < boardRight && y > boardTop && y < boardBottom) {

            dragStartX = x - boardLeft;
            dragStartY = y - boardTop;

            // Divides by the scaled cell size because the touch is in screen pixels. Example:
            // scaled width 71.4 and dragStartX 150 give column 2.
            touchColumn = (int) (dragStartX / scaledCellWidth);
            touchRow = (int) (dragStartY / scaledCellHeight);

            dragAxis = 0;

            dragging = true;

            return true;
        }

        return false;
    }

    @Override
    public boolean onSecondPointerMove(float dx, float dy, float x, float y, float releaseDx, float releaseDy) {

        if (super.onSecondPointerMove(dx, dy, x, y, releaseDx, releaseDy) || currentScreen != null) {
            return false;
        }

        float endY = y - boardTop;

        for (int i = 0; i < cellCount; i++) {
            cells[i].setTargetPosition(x, endY);
        }

        if(dragging) {
            // The axis is locked on the first move: a larger horizontal move picks the row, and a
            // tie picks the column.
            int axis = dragAxis;
            if(axis == 0) {
                float horizontal = Math.abs(x - boardLeft - dragStartX);
                float vertical = Math.abs(y - boardTop - dragStartY);

                if(horizontal > vertical) {
                    int r = touchRow * columns;

                    for(int c = 0; c < columns; c++)
                        cells[r + c].showHappy();

                    axis = 1;
                } else {
                    for(int r = 0, c = touchColumn; r < rows; r++, c = touchColumn + r * columns) {
                        cells[c].showHappy();
                    }
                    axis = 2;
                }
            }

            if(axis == 1) {
                // Converts the finger offset to board units by dividing by scale, clamped to one
                // board width either way.
                dragOffset = Math.max(-boardWidth, Math.min((x - boardLeft - dragStartX) / scale, boardWidth));

                int r = touchRow * columns;

                float xx;

                if(dragOffset > 0) {

                    // On first moving right, the row is copied into spareCells placed just left of
                    // the board, so cells pushed off the right edge seem to return on the left.
                    if(!wrappedPositive) {
                        wrappedPositive = true;
                        wrappedNegative = false;

                        BubbleSprite first = cells[r];

                        xx = first.targetX - cellWidth;

                        float yy = first.targetY;

                        for(int c = columns - 1; c >= 0; c--) {
                            BubbleSprite cell = spareCells[c];
                            cell.copyFrom(cells[r + c]);
                            cell.snapTo(xx, yy);
                            cell.setTargetPosition(x, endY);
                            cell.showHappy();
                            xx -= cellWidth;
                        }
                    }

                    // Spares sit one board width behind the row. Example: dragOffset 100, width
                    // 480, cell 80 puts spares at -380 to 20 and the row at 100 to 500.
                    xx = dragOffset - boardWidth;

                    for(int c = 0; c < columns; c++, xx += cellWidth) {
                        spareCells[c].x = xx;
                    }

                    r = touchRow * columns;

                    for(int c = 0; c < columns; c++, r++, xx += cellWidth) {
                        cells[r].x = xx;
                    }

                }else {
                    // On moving left, the copy goes just right of the row instead.
                    if(!wrappedNegative) {
                        wrappedNegative = true;
                        wrappedPositive = false;

                        BubbleSprite last = cells[r + columns - 1];

                        xx = last.targetX + cellWidth;

                        float yy = last.targetY;

                        for(int c = 0; c < columns; c++, r++) {
                            BubbleSprite cell = spareCells[c];
                            cell.copyFrom(cells[r]);
                            cell.snapTo(xx, yy);
                            cell.setTargetPosition(x, endY);
                            cell.showHappy();
                            xx += cellWidth;
                        }
                    }

                    r = touchRow * columns;

                    // Row first, then spares right after it. Example: dragOffset -100 puts the row
                    // at -100 to 300 and the spares at 380 to 780.
                    xx = dragOffset;

                    for(int c = 0; c < columns; c++, r++, xx += cellWidth) {
                        cells[r].x = xx;
                    }

                    for(int c = 0; c < columns; c++, xx += cellWidth) {
                        spareCells[c].x = xx;
                    }

                }
            } else {

                float yy;

                // The column drag does the same as the row drag on the y axis, with board height
                // as the clamp.
                dragOffset = Math.max(-boardHeight, Math.min((y - boardTop - dragStartY) / scale, boardHeight));

                int c = touchColumn;

                if(dragOffset > 0) {
                    if(!wrappedPositive) {
                        wrappedPositive = true;
                        wrappedNegative = false;

                        BubbleSprite first = cells[c];

                        float xx = first.targetX;
                        yy = first.targetY;
                        yy -= cellHeight;

                        for(int r = rows - 1; r >= 0; r--) {
                            BubbleSprite cell = spareCells[r];
                            cell.copyFrom(cells[c + r * columns]);
                            cell.snapTo(xx, yy);
                            cell.setTargetPosition(x, endY);
                            cell.showHappy();
                            yy -= cellHeight;
                        }
                    }

                    yy = dragOffset - boardHeight;

                    for(int r = 0; r < rows; r++, yy += cellHeight) {
                        spareCells[r].y = yy;
                    }

                    for(int r = 0, c2 = c; r < rows; r++, c2 = c + r * columns, yy += cellHeight) {
                        cells[c2].y = yy;
                    }
                } else {
                    if(!wrappedNegative) {
                        wrappedNegative = true;
                        wrappedPositive = false;

                        BubbleSprite last = cells[c + columns * (rows - 1)];

                        float xx = last.targetX;
                        yy = last.targetY;
                        yy += cellHeight;

                        for(int r = 0; r < rows; r++) {
                            BubbleSprite cell = spareCells[r];
                            cell.copyFrom(cells[c + r * columns]);
                            cell.snapTo(xx, yy);
                            cell.setTargetPosition(x, endY);
                            cell.showHappy();
                            yy += cellHeight;
                        }
                    }

                    c = touchColumn;

                    yy = dragOffset;

                    for(int r = 0; r < rows; r++, yy += cellHeight) {
                        cells[c + r * columns].y = yy;
                    }

                    for(int r = 0; r < rows; r++, yy += cellHeight) {
                        spareCells[r].y = yy;
                    }
                }
            }

            // Stored only now, so the first-move choice above runs once per drag.
            dragAxis = axis;

            return true;
        }

        return false;
    }

    @Override
    public void updateGame(double localTime) {

        // The shuffle uses one of the remaining refreshes and hides the button when none are left.
        if (refreshRequested) {
            refreshRequested = false;
            refreshCount--;

            if (refreshCount == 0) {
                refreshButton.setAlpha(0);
            }

            app.soundManager.play(Sounds.SHUFFLE);

            final int max = board.counter.getValue();

            for (int i = 0; i < cellCount; i++) {
                final BubbleSprite cell = cells[i];
                cell.setFrame((int) (Math.random() * max));
                cell.setVisible(false);
            }

            ArrayList tileGroups;

            tileGroups = sendFinishResult();

            // Clears all starting groups without scoring, as stopRenderThread does, then skips the
            // fall motion with snapToTarget.
            while (tileGroups.size() > 0) {
                collapseGroups(tileGroups, false);

                tileGroups = sendFinishResult();
            }

            for (int i = 0; i < cellCount; i++)
                cells[i].snapToTarget();
        }

        for (int i = 0; i < cellCount; i++) {
            final BubbleSprite cell = cells[i];
            cell.updateBlink(localTime);
            // While dragging, update is skipped so the positions set by the drag are not moved.
            if (!dragging)
                cell.update();
        }

        // Matches the strip length used by draw: columns for a row drag, rows otherwise.
        int max = dragAxis == 1 ? columns : rows;

        for (int i = 0; i < max; i++) {
            final BubbleSprite cell = spareCells[i];
            cell.updateBlink(localTime);
            if (!dragging)
                cell.update();
        }

        // Every 0.4 seconds after a release, looks for groups formed by fallen cells; the chain
        // ends on the first scan that finds none.
        if (cascading) {
            if (localTime > nextCascadeTime) {

                ArrayList tileGroups = sendFinishResult();

                if (tileGroups.size() > 0) {
                    collapseGroups(tileGroups, true);
                    nextCascadeTime = localTime + 0.4;
                } else {
                    cascading = false;
                }
            }
        }

        // The gauge keeps rising except during a cascade that follows a scoring move.
        if (!cascading || lastMatchCount == 0)
            gauge += gaugeRate;

        // Eases by a fifth of the gap each tick: with gauge 100 and display 0 it shows 20, then
        // 36.
        displayedGauge += (gauge - displayedGauge) / 5f;

        // The round is lost once the bar is wider than the screen.
        if (displayedGauge > width) {
            showResult(false, app.getResources().getString(R.string.color_match_noMatch));
        }
    }

    @Override
    protected boolean releaseDrag(float x, float y) {
        if (super.releaseDrag(x, y) || currentScreen != null)
            return false;

        if(dragging) {

            int matrixSlide = 0;
            if(dragAxis == 1) {
                // Truncates toward zero and rounds past half a cell. Example: cell 80, offset 130
                // gives 1, remainder 50 > 40, so 2; -130 gives -2. The clamp keeps the result
                // within plus or minus columns.
                matrixSlide = (int) (dragOffset / cellWidth);

                float mod = dragOffset % cellWidth;

                if(dragOffset > 0) {
                    if(mod > cellWidth / 2)
                        matrixSlide = Math.min(matrixSlide + 1, columns);
                } else {
                    if(mod < -cellWidth / 2)
                        matrixSlide = Math.max(matrixSlide - 1, -columns);
                }
            } else if(dragAxis == 2) {
                matrixSlide = (int) (dragOffset / cellHeight);

                float mod = dragOffset % cellHeight;

                if(dragOffset > 0L) {
                    if(mod > cellHeight / 2f)
                        matrixSlide = Math.min(matrixSlide + 1, rows);
                } else if(mod < -cellHeight / 2f)
                    matrixSlide = Math.max(matrixSlide - 1, -rows);
            }

            int base = 0;
            int split = 0;

            // Rotates the row by matrixSlide, using spareCells as the untouched original. Example:
            // 6 columns, slide 2: new 0 and 1 come from old 4 and 5, and new 2 to 5 come from old
            // 0 to 3.
            if(dragAxis == 1) {
                base = touchRow * columns;

                if(matrixSlide > 0) {

                    // Each read index in the first loop is larger than any index already written,
                    // so no source cell has been overwritten before it is copied.
                    split = columns - matrixSlide;

                    for (int i = 0; i < matrixSlide; i++) {
                        final BubbleSprite cell1 = cells[base + i];
                        final BubbleSprite cell2 = cells[base + i + split];
                        cell1.copyFrom(cell2);
                    }

                    for (int i = matrixSlide; i < columns; i++) {
                        final BubbleSprite cell1 = cells[base + i];
                        final BubbleSprite cell2 = spareCells[i - matrixSlide];
                        cell1.copyFrom(cell2);
                    }
                } else {
                    // Negative slide rotates left. Example: slide -2, split 4: new 0 to 3 come
                    // from old 2 to 5, and new 4 and 5 from the original 0 and 1. Slide 0 leaves
                    // the row unchanged.
                    split = columns + matrixSlide;

                    for (int i = 0; i < split; i++) {
                        final BubbleSprite cell1 = cells[base + i];
                        final BubbleSprite cell2 = cells[base + i - matrixSlide];
                        cell1.copyFrom(cell2);
                    }

                    for (int i = split; i < columns; i++) {
                        final BubbleSprite cell1 = cells[base + i];
                        final BubbleSprite cell2 = spareCells[i - split];
                        cell1.copyFrom(cell2);
                    }
                }
            } else if(dragAxis == 2) {
                base = touchColumn;

                if(matrixSlide > 0) {

                    split = rows - matrixSlide;

                    for (int i = 0; i < matrixSlide; i++) {
                        final BubbleSprite cell1 = cells[base + i * columns];
                        final BubbleSprite cell2 = cells[base + (i + split) * columns];
                        cell1.copyFrom(cell2);
                    }

                    for (int i = matrixSlide; i < rows; i++) {
                        final BubbleSprite cell1 = cells[base + i * columns];
                        final BubbleSprite cell2 = spareCells[i - matrixSlide];
                        cell1.copyFrom(cell2);
                    }
                } else {
                    split = rows + matrixSlide;

                    for (int i = 0; i < split; i++) {
                        final BubbleSprite cell1 = cells[base + i * columns];
                        final BubbleSprite cell2 = cells[base + (i - matrixSlide) * columns];
                        cell1.copyFrom(cell2);
                    }

                    for (int i = split; i < rows; i++) {
                        final BubbleSprite cell1 = cells[base + i * columns];
                        final BubbleSprite cell2 = spareCells[i - split];
                        cell1.copyFrom(cell2);
                    }
                }
            }

            // The rotated board is scanned once; any group here scores through collapseGroups
            // straight away.
            ArrayList tileGroups = sendFinishResult();

            lastMatchCount = tileGroups.size();

            if(lastMatchCount > 0) {

                if(dragAxis == 1) {

                    base = touchRow * columns;

                    // Moves each row sprite back by the slid distance and targets its grid slot i
                    // * cellWidth; spares are targeted one board width off on the side they came
                    // from.
                    float xp = matrixSlide * cellWidth;

                    for(int i = 0; i < columns; base++, i++) {
                        final BubbleSprite cell1 = cells[base];

                        cell1.x -= xp;
                        cell1.targetX = i * cellWidth;
                        cell1.showIdle();

                        final BubbleSprite cell2 = spareCells[i];

                        cell2.x -= xp;

                        if(wrappedPositive)
                            cell2.targetX = (((-boardWidth) + i * cellWidth));
                        else
                            cell2.targetX = (boardWidth + i * cellWidth);

                        cell2.showIdle();
                    }


                } else if(dragAxis == 2) {

                    base = touchColumn;

                    float yp = matrixSlide * cellHeight;

                    for(int i = 0; i < rows; i++) {
                        final BubbleSprite cell1 = cells[base + i * columns];
                        cell1.y -= yp;
                        cell1.targetY = (i * cellHeight);
                        cell1.showIdle();

                        final BubbleSprite cell2 = spareCells[i];

                        cell2.y -= yp;

                        if(wrappedPositive)
                            cell2.targetY = (((-boardHeight) + i * cellHeight));
                        else
                            cell2.targetY = (boardHeight + i * cellHeight);

                        cell2.showIdle();
                    }

                }

                collapseGroups(tileGroups, true);

            } else {
                // No match: the snapshot in spareCells is copied back so the row keeps its
                // original order, and every sprite is targeted dragOffset back so the strip slides
                // home.
                if(dragAxis == 1) {

                    base = touchRow * columns;

                    for (int i = 0; i < columns; i++) {
                        final BubbleSprite cell1 = cells[base + i];
                        final BubbleSprite cell2 = spareCells[i];
                        cell1.copyFrom(cell2);
                    }

                    for (int i = 0; i < columns; i++) {
                        final BubbleSprite cell1 = cells[base + i];
                        cell1.targetX = cell1.x - dragOffset;
                        cell1.showIdle();

                        final BubbleSprite cell2 = spareCells[i];

                        cell2.targetX = cell2.x - dragOffset;
                        cell2.showIdle();
                    }

                } else if(dragAxis == 2) {

                    base = touchColumn;

                    for (int i = 0; i < rows; i++) {
                        final BubbleSprite cell1 = cells[base + i * columns];
                        final BubbleSprite cell2 = spareCells[i];
                        cell1.copyFrom(cell2);
                    }

                    for(int i = 0; i < rows; i++) {
                        final BubbleSprite cell1 = cells[base + i * columns];
                        cell1.targetY = cell1.y - dragOffset;
                        cell1.showIdle();

                        final BubbleSprite cell2 = spareCells[i];

                        cell2.targetY = cell2.y - dragOffset;
                        cell2.showIdle();
                    }

                }
            }

            // The first cascade check runs 0.4 seconds after release. dragAxis is left as it was,
            // so draw and updateGame keep handling the spare strip.
            nextCascadeTime = gameTime + 0.4;
            cascading = true;
            dragging = false;
            wrappedNegative = false;
            wrappedPositive = false;

            return true;
        }

        return false;
    }

    @Override
    public boolean onTap(float x, float y) {
        // Taps are ignored during a cascade; a tap on the refresh button only sets the request,
        // and this method always returns false.
        if (super.onTap(x, y) || currentScreen != null || cascading)
            return false;

        if (refreshCount > 0) {
            if (refreshButton.checkTouch(x, y, false)) {
                refreshRequested = true;
            }
        }

        return false;
    }

    @Override
    protected void stopRenderThread() {
        super.stopRenderThread();

        // Puts the round back to its start values, then deals a board with no ready-made matches.
        scoreText.setText(titleText + ": 0");

        gauge = 0;
        displayedGauge = 0;

        // Gauge numbers scale with uiScale: it starts rising by 0.25 * uiScale per tick and each
        // matched cell takes back 10 * uiScale.
        gaugeRate = uiScale * 0.25f;
        gaugeRateStep = uiScale * 0.005f;
        maxGaugeRate = 0.5f * uiScale;
        gaugeLossPerMatch = 10 * uiScale;

        dragging = false;
        cascading = false;

        dragAxis = 0;
        wrappedNegative = false;
        wrappedPositive = false;

        specialChance = 0;
        specialChanceMax = 0.15f;
        specialChanceStep = 0.025f;

        final int max = board.counter.getValue();

        for (int i = 0; i < cellCount; i++) {
            final BubbleSprite cell = cells[i];
            cell.setFrame((int) (Math.random() * max));
            cell.setVisible(false);
            cell.reset();
        }

        ArrayList tileGroups;

        tileGroups = sendFinishResult();

        while (tileGroups.size() > 0) {
            collapseGroups(tileGroups, false);

            tileGroups = sendFinishResult();
        }

        for (int i = 0; i < cellCount; i++)
            cells[i].snapToTarget();

        // Each round allows three shuffles.
        refreshCount = 3;
        refreshRequested = false;
        refreshButton.setAlpha(255);
    }

    @Override
    protected void updateFunColor() {
        // Hides the refresh button by zeroing its alpha.
        refreshButton.setAlpha(0);
    }

    @Override
    protected void updateEnergyColor() {
        // Shows the button again only while shuffles remain.
        if (refreshCount > 0)
            refreshButton.setAlpha(255);
    }
}
