/*
 * Runs a tap-to-match game on a 7-by-6 board. A tap flood-fills the connected cells of the tapped
 * type; a set of three or more pops, scores, and lets the cells above fall in, while a smaller set
 * pushes a danger bar forward. The bar also grows on every update, and once it passes the view's
 * width the round ends through showResult(false, ...). Matches push the bar back and raise both
 * the fill rate and the chance of special cells. After each match, and on reset, the board is
 * reshuffled until it holds a group of three, which is kept as the hint that pulses after a pause.
 * The fallingCells list is only touched under its own lock, and the hint group's pulsing is
 * switched under a lock on that group.
 */
package me.pou.appa.game.matchtap;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.games.Plot;
import me.pou.appa.game.GameView;
import me.pou.appa.game.SpriteFrameCache;
import me.pou.appa.game.BubbleSprite;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.TextLabel;

public class MatchTapView
  extends GameView
{
  private int rows = 7;
  private int cols = 6;
  /**
   * Integer division runs before scaling: 480 / 6 gives 80, so a cell is 80 * uiScale wide and 72
   * * uiScale tall, and the grid is 480 by 504 in those units.
   */
  private float cellWidth = 480 / cols * uiScale;
  private float cellHeight = 0.9F * cellWidth;
  private float gridWidth = cellWidth * cols;
  private float gridHeight = cellHeight * rows;
  /**
   * Package-visible, together with cells, so ResetCallback can walk the board.
   */
  int cellCount;
  /**
   * Used as the downward speed given to cells that must fall after a pop.
   */
  private float flashDuration;
  private Paint backgroundPaint9 = new Paint();
  private Paint dangerPaint;
  private Paint emptyPaint;
  private TextLabel timerBar;
  private double lastTapTime;
  private double comboWindow;
  private int consecutiveTaps;
  /**
   * A combo that started at the tenth quick match lasts until this time.
   */
  private double comboEndTime;
  /**
   * Game time at which the hint group starts pulsing.
   */
  private double nextResetTime;
  private double resetInterval;
  private boolean shaking;
  private double shakeEndTime;
  private float offsetX;
  private float offsetY;
  private float targetOffsetX;
  private float targetOffsetY;
  /**
   * The drawn right edge of the danger bar in pixels; it eases toward fillTarget, which the
   * passive rate, misses and pops move.
   */
  private float fillLevel;
  private float fillTarget;
  private float fillRate;
  private float fillRateStep;
  private float maxFillRate;
  private float penaltyPerCell;
  private float specialChance;
  private float maxSpecialChance;
  private float specialChanceStep;
  private boolean showTimer;
  private float gridLeft;
  private float gridRight;
  private float gridTop;
  private float gridBottom;
  private float barY;
  private float gridY;
  /**
   * Cell positions stay in unscaled grid units, and draw applies this scale on the canvas.
   */
  private float zoom;
  private float scaledCellWidth;
  private float scaledCellHeight;
  private float scaledGridWidth;
  private float scaledGridHeight;
  /**
   * Row-major board: index = row * cols + col.
   */
  BubbleSprite[] cells;
  private ArrayList fallingCells;
  private SpriteFrameCache board;
  /**
   * The group of three or more found after the last reshuffle, used as the hint.
   */
  private CellGroup currentGroup;
  private Counter cellTypes;
  
  public MatchTapView(App app, PetState petDesc, Plot challenge)
  {
    super(app, petDesc, challenge);
    this.board = new SpriteFrameCache(app, petDesc, 8, this.cellWidth, false, false, true, false, new ResetCallback(this));
    this.cellTypes = new Counter();
    this.cellCount = (this.rows * this.cols);
    this.cells = new BubbleSprite[this.cellCount];
    for (int i = 0; i < this.cellCount; i++)
    {
      // Row and column come from the index: i = 13 gives row 2, column 1.
      BubbleSprite cell = new BubbleSprite(this.board, i / this.cols, i % this.cols);
      cell.enableFiltering();
      this.cells[i] = cell;
    }
    this.flashDuration = (15.0F * uiScale);
    this.fallingCells = new ArrayList();
    this.backgroundPaint9.setColor(-14540254);
    this.dangerPaint = new Paint();
    this.dangerPaint.setColor(-65536);
    this.emptyPaint = new Paint();
    this.emptyPaint.setColor(-12303292);
    this.timerBar = new TextLabel(App.getString2(2131231257), 30.0F, -1, 6.0F, -16777216, app.typeface);
  }
  
  // Returns the first group of three or more matching cells, or null if the board has none
  private CellGroup sendFinishResult()
  {
    // Clearing visited first lets every cell be scanned; cells in groups of one or two stay
    // visited, so each cell is flood-filled at most once per call.
    for (int i = 0; i < this.cellCount; i++) {
      this.cells[i].visited = false;
    }
    synchronized (this.cells)
    {
      for (int row = 0; row < this.rows; row++)
      {
        int rowPos = row * this.cols;
        for (int col = 0; col < this.cols; col++)
        {
          int cellIndex = rowPos + col;
          BubbleSprite bb = this.cells[cellIndex];
          if (!bb.visited)
          {
            CellGroup group = new CellGroup();
            group.type = bb.frameIndex;
            collectGroup(bb, group);
            if (group.cells.size() > 2) {
              return group;
            }
          }
        }
      }
      return null;
    }
  }
  
  // Randomizes the type and special flag of every cell
  private void sendResultToRemote()
  {
    for (int i = 0; i < this.cellCount; i++)
    {
      BubbleSprite cell = this.cells[i];
      // With cellTypes at 4, Math.random() * 4 truncates to a type from 0 to 3.
      cell.setFrame((int)(Math.random() * this.cellTypes.getValue()));
      cell.setVisible(Math.random() < this.specialChance);
    }
  }
  
  private void popCell(BubbleSprite cell, boolean sound)
  {
    // The popped cell is copied into a separate sprite, so its board slot can be refilled at once
    // while the copy plays out.
    BubbleSprite flash = new BubbleSprite(this.board, 0, 0);
    flash.copyFrom(cell);
    flash.setVisible(false);
    flash.snapTo(cell.x, cell.y);
    // updateGame drops this copy once its targetAlpha reaches 0.
    flash.alphaStep = -10;
    flash.scaleVelocityX = (flash.scaleVelocityY = 0.03F);
    flash.enableFiltering();
    synchronized (this.fallingCells)
    {
      this.fallingCells.add(flash);
    }
    // Each pop pushes the bar back by colorIndex * penaltyPerCell, never below 0. Matched cells
    // have colorIndex 1, so each one removes 10 * uiScale.
    this.fillTarget -= cell.colorIndex * this.penaltyPerCell;
    if (this.fillTarget < 0.0F) {
      this.fillTarget = 0.0F;
    }
    this.scoreCounter.addValue(cell.colorIndex);
    this.scoreText.setText(this.titleText + ": " + this.scoreCounter.getValue());
    // The sound flag is true only for cells of the tapped type. Neighbours of another type popped
    // by a combo still score, but they never spawn a coin sprite.
    if ((sound) && (cell.visible))
    {
      onScoreAdded(1);
      spawnSprite(cell.x, this.gridY + cell.y);
    }
    // Shift the cells above the popped one down by one row and refill the top cell
    for (int y = cell.row; y > 0; y--)
    {
      BubbleSprite above = this.cells[(y * this.cols + cell.col)];
      BubbleSprite bb = this.cells[((y - 1) * this.cols + cell.col)];
      above.copyFrom(bb);
      // numberOfWins counts how many rows a cell must fall. Every pop below a cell adds one, so
      // two pops under it in the same column give 2.
      above.numberOfWins = (bb.numberOfWins + 1);
    }
    BubbleSprite first = this.cells[cell.col];
    first.setFrame((int)(Math.random() * this.cellTypes.getValue()));
    first.setVisible(Math.random() < this.specialChance);
    // Its fall distance is one more than that of the cell now below it, so it starts above that
    // cell.
    first.numberOfWins = (this.cells[(this.cols + cell.col)].numberOfWins + 1);
  }
  
  @Override
  protected void layoutWidgets()
  {
    super.layoutWidgets();
    // The grid is anchored to the bottom edge: with height 800 and a grid 504 tall, gridY is 296.
    this.gridBottom = this.height;
    this.gridY = (this.gridBottom - this.gridHeight);
    // Shrink the grid when it doesn't fit below the top bar
    if (this.gridY < this.topBarHeight)
    {
      // Example: height 560, top bar 100 and grid 504 give gridY 56, so zoom is 460 / 504, about
      // 0.91, and the grid top moves down to 100.
      this.zoom = ((this.gridBottom - this.topBarHeight) / (this.gridBottom - this.gridY));
      this.gridY = this.topBarHeight;
    }
    else
    {
      this.zoom = 1.0F;
    }
    this.scaledCellWidth = (this.zoom * this.cellWidth);
    this.scaledCellHeight = (this.zoom * this.cellHeight);
    this.scaledGridWidth = (this.zoom * this.gridWidth);
    this.scaledGridHeight = (this.zoom * this.gridHeight);
    this.gridLeft = (this.centerX - this.scaledGridWidth / 2.0F);
    this.gridRight = (this.width - this.gridLeft);
    this.gridTop = this.gridY;
    // The bar spans barY to the grid top. barY is the top bar's height unless that would leave
    // less than 5 * uiScale above the grid.
    this.barY = Math.min(this.topBarHeight, this.gridTop - 5.0F * uiScale);
    float availHeight = this.gridTop - this.barY;
    // The timer only shows on a bar taller than 40 * uiScale, and it is placed at most 40 *
    // uiScale below the bar's top.
    this.showTimer = (availHeight > 40.0F * uiScale);
    if (this.showTimer) {
      this.timerBar.setPosition(15.0F * uiScale, this.barY + Math.min(availHeight / 2.0F + 10.0F * uiScale, 40.0F * uiScale));
    }
    // Cells are placed at (col * cellWidth, row * cellHeight) in unscaled units. The inner counter
    // named col is the running cell index.
    int i = 0;
    float x;
    for (float y = 0.0F; i < this.rows; y += this.cellHeight)
    {
      int col = i * this.cols;
      x = 0.0F;
      for (int j = 0; j < this.cols; col++)
      {
        this.cells[col].snapTo(x, y);
        x += this.cellWidth;j++;
      }
      i++;
    }
  }
  
  @Override
  public void draw(Canvas canvas, float alpha)
  {
    canvas.drawRect(0.0F, 0.0F, this.width, this.height, this.backgroundPaint9);
    if (this.currentScreen == null)
    {
      // The part of the bar left of fillLevel is drawn with dangerPaint and the rest with
      // emptyPaint.
      canvas.drawRect(0.0F, this.barY, this.fillLevel, this.gridTop, this.dangerPaint);
      canvas.drawRect(this.fillLevel, this.barY, this.width, this.gridTop, this.emptyPaint);
      if (this.showTimer) {
        this.timerBar.draw(canvas);
      }
      canvas.save();
      // Clipping to the grid hides cells that sit above it while they fall in.
      canvas.clipRect(this.gridLeft, this.gridY, this.gridRight, this.gridBottom);
      canvas.translate(this.gridLeft, this.gridY);
      if (this.shaking) {
        // Shake offsets are added before scaling.
        canvas.translate(this.offsetX, this.offsetY);
      }
      if (this.zoom != 1.0F) {
        canvas.scale(this.zoom, this.zoom);
      }
      // Fading copies are drawn first, so the live cells cover them.
      synchronized (this.fallingCells)
      {
        int size = this.fallingCells.size();
        for (int i = 0; i < size; i++)
        {
          BubbleSprite flash = (BubbleSprite)this.fallingCells.get(i);
          flash.drawInterpolated(canvas, alpha);
        }
      }
      for (int i = 0; i < this.cellCount; i++) {
        this.cells[i].drawTransformed(canvas);
      }
      canvas.restore();
    }
    super.draw(canvas, alpha);
  }
  
  @Override
  public void onSensorChanged(SensorEvent event) {}
  
  // Flood-fills the connected cells of the group's type into the group
  public void collectGroup(BubbleSprite bb, CellGroup group)
  {
    // Only cells of the group's type are marked visited, so a cell of another type can be reached
    // again from a different neighbour. The recursion is at most 42 deep.
    if (!bb.visited) {
      if (bb.frameIndex == group.type)
      {
        group.cells.add(bb);
        bb.visited = true;
        if (bb.row > 0) {
          collectGroup(this.cells[((bb.row - 1) * this.cols + bb.col)], group);
        }
        if (bb.col > 0) {
          collectGroup(this.cells[(bb.row * this.cols + bb.col - 1)], group);
        }
        if (bb.col < this.cols - 1) {
          collectGroup(this.cells[(bb.row * this.cols + bb.col + 1)], group);
        }
        if (bb.row < this.rows - 1) {
          collectGroup(this.cells[((bb.row + 1) * this.cols + bb.col)], group);
        }
      }
    }
  }
  
  @Override
  public boolean isTouchable(float x, float y)
  {
    // Any tap that the superclass leaves alone with no screen open returns true, even one outside
    // the grid.
    if ((!super.isTouchable(x, y)) && (this.currentScreen == null))
    {
      // Every cell gets the touch point, with y made relative to the grid, whether or not the tap
      // hits the grid.
      float gridY = y - this.gridY;
      for (int i = 0; i < this.cellCount; i++)
      {
        BubbleSprite cell = this.cells[i];
        cell.setTargetPosition(x, gridY);
      }
      if ((x > this.gridLeft) && (x < this.gridRight) && (y > this.gridY) && (y < this.gridBottom))
      {
        // Clearing these first keeps earlier taps from adding to this tap's pops and fall
        // distances.
        for (int i = 0; i < this.cellCount; i++)
        {
          BubbleSprite cell = this.cells[i];
          cell.marked = false;
          cell.visited = false;
          cell.numberOfWins = 0;
        }
        // A tap 2.5 scaled cells right of gridLeft and 1.2 cells below gridY gives column 2, row
        // 1, index 8.
        int col = (int)((x - this.gridLeft) / this.scaledCellWidth);
        int row = (int)((y - this.gridY) / this.scaledCellHeight);
        BubbleSprite cell = this.cells[(col + row * this.cols)];
        CellGroup group = new CellGroup();
        group.type = cell.frameIndex;
        collectGroup(cell, group);
        if (group.cells.size() > 2)
        {
          // Ten quick matches in a row start a combo that also pops neighbouring cells
          boolean combo = false;
          // A match within comboWindow (1.5 s) of the last one adds to the count. The tenth starts
          // a four-second combo, and later quick matches keep it going until comboEndTime, when
          // the count drops to 0. A slow match also resets the count.
          if (this.gameTime < this.lastTapTime + this.comboWindow)
          {
            this.consecutiveTaps += 1;
            if (this.consecutiveTaps >= 10)
            {
              if (this.consecutiveTaps == 10)
              {
                combo = true;
                this.comboEndTime = (this.gameTime + 4.0D);
              }
              else if (this.gameTime > this.comboEndTime)
              {
                combo = false;
                this.consecutiveTaps = 0;
              }
              else
              {
                combo = true;
              }
            }
            if (combo)
            {
              // Each combo match shakes the board for one second and switches to the shake sound.
              this.shaking = true;
              this.shakeEndTime = (this.gameTime + 1.0D);
            }
          }
          else
          {
            this.consecutiveTaps = 0;
          }
          this.lastTapTime = this.gameTime;
          boolean hasSpecial = false;
          for (Iterator iterator = group.cells.iterator(); iterator.hasNext();)
          {
            BubbleSprite bb = (BubbleSprite)iterator.next();
            bb.marked = true;
            bb.colorIndex = 1;
            if (bb.visible) {
              hasSpecial = true;
            }
            if (combo)
            {
              // In a combo the four direct neighbours of every group cell are marked as well,
              // whatever their type.
              if (bb.row > 0) {
                this.cells[((bb.row - 1) * this.cols + bb.col)].marked = true;
              }
              if (bb.row < this.rows - 1) {
                this.cells[((bb.row + 1) * this.cols + bb.col)].marked = true;
              }
              if (bb.col > 0) {
                this.cells[(bb.row * this.cols + bb.col - 1)].marked = true;
              }
              if (bb.col < this.cols - 1) {
                this.cells[(bb.row * this.cols + bb.col + 1)].marked = true;
              }
            }
          }
          // Pops run in index order, top row first. Each pop shifts the cells above it down and
          // adds to their numberOfWins.
          for (int i = 0; i < this.cellCount; i++)
          {
            BubbleSprite bb = this.cells[i];
            if (bb.marked) {
              popCell(bb, bb.frameIndex == group.type);
            }
          }
          for (int i = 0; i < this.cellCount; i++)
          {
            BubbleSprite bb = this.cells[i];
            if (bb.numberOfWins > 0)
            {
              // A cell that must fall n rows is lifted back by n cell heights and given a speed.
              // updateGame keeps moving it while its velocityY is non-zero.
              bb.y -= bb.numberOfWins * this.cellHeight;
              bb.velocityY = this.flashDuration;
            }
          }
          // The check runs before the add, so either value may end up to one step past its limit.
          // fillRate climbs from 0.25 to 0.8 * uiScale in steps of 0.005, about 110 matches.
          if (this.fillRate < this.maxFillRate) {
            this.fillRate += this.fillRateStep;
          }
          if (this.specialChance < this.maxSpecialChance) {
            this.specialChance += this.specialChanceStep;
          }
          if (this.shaking) {
            this.app.soundManager.playSound(Sounds.SHAKE);
          } else {
            // The pitch rises with the streak: five quick matches play the tap at 1.5.
            this.app.soundManager.playSound(Sounds.TAP, 1.0F + 0.1F * this.consecutiveTaps);
          }
          if (hasSpecial) {
            this.app.soundManager.playSound(Sounds.SPECIAL);
          }
          // The old hint stops pulsing, and the hint timer restarts resetInterval seconds from
          // now.
          synchronized (this.currentGroup)
          {
            for (BubbleSprite bb : (ArrayList<BubbleSprite>)this.currentGroup.cells) {
              bb.setPulsing(Boolean.valueOf(false));
            }
            this.nextResetTime = (this.gameTime + this.resetInterval);
          }
          this.currentGroup = sendFinishResult();
          // The board is reshuffled until it holds a group of three, so a match always leaves a
          // playable board and a non-null currentGroup.
          while (this.currentGroup == null)
          {
            sendResultToRemote();
            this.currentGroup = sendFinishResult();
          }
        }
        else
        {
          // A tap on a group of one or two costs as much as 60 updates of passive fill: at the
          // starting rate that adds 15 * uiScale.
          this.fillTarget += this.fillRate * 60.0F;
        }
        return true;
      }
      return true;
    }
    return false;
  }
  
  @Override
  public boolean onSecondPointerMove(float x1, float y1, float x2, float y2, float dx, float dy)
  {
    if ((!super.onSecondPointerMove(x1, y1, x2, y2, dx, dy)) && (this.currentScreen == null))
    {
      // The second pointer steers the cells' target position the same way a tap does.
      float gridY = y2 - this.gridY;
      for (int i = 0; i < this.cellCount; i++)
      {
        BubbleSprite cell = this.cells[i];
        cell.setTargetPosition(x2, gridY);
      }
      return true;
    }
    return false;
  }
  
  @Override
  public void updateGame(double time)
  {
    for (int i = 0; i < this.cellCount; i++)
    {
      BubbleSprite cell = this.cells[i];
      cell.updateBlink(time);
      if (cell.velocityY != 0.0F)
      {
        cell.update();
        cell.arrivedY();
      }
      if (cell.pulsing) {
        cell.updatePulse(time);
      }
    }
    synchronized (this.fallingCells)
    {
      if (this.fallingCells.size() > 0)
      {
        Iterator iterator = this.fallingCells.iterator();
        while (iterator.hasNext())
        {
          BubbleSprite flash = (BubbleSprite)iterator.next();
          flash.updateScale();
          flash.updateAlpha();
          // Removal goes through the iterator so the list can change during the walk.
          if (flash.targetAlpha == 0) {
            iterator.remove();
          }
        }
      }
    }
    // fillLevel covers a fifth of the gap on each update: a target of 100 with a level of 50 gives
    // 60.
    this.fillTarget += this.fillRate;
    this.fillLevel += (this.fillTarget - this.fillLevel) / 5.0F;
    if (this.fillLevel > this.width) {
      showResult(false, this.app.getResources().getString(2131231238));
    }
    // Hint the available group by pulsing it after a while without a match
    if (this.currentGroup != null) {
      synchronized (this.currentGroup)
      {
        if (time > this.nextResetTime)
        {
          for (BubbleSprite bb : (ArrayList<BubbleSprite>)this.currentGroup.cells) {
            bb.setPulsing(Boolean.valueOf(true));
          }
          // Pushing the time far ahead makes the hint start only once; the next match sets the
          // timer again.
          this.nextResetTime = (time + 9999.0D);
        }
      }
    }
    if (this.shaking) {
      if (time > this.shakeEndTime)
      {
        this.shaking = false;
        this.offsetX = 0.0F;
      }
      else
      {
        // Each offset moves halfway toward a random target between -5 and 5 * uiScale, and a new
        // target is picked once the offset is within one pixel.
        this.offsetX += (this.targetOffsetX - this.offsetX) / 2.0F;
        if (Math.abs(this.offsetX - this.targetOffsetX) < 1.0F) {
          this.targetOffsetX = ((float)((Math.random() * 10.0D + -5.0D) * uiScale));
        }
        this.offsetY += (this.targetOffsetY - this.offsetY) / 2.0F;
        if (Math.abs(this.offsetY - this.targetOffsetY) < 1.0F) {
          this.targetOffsetY = ((float)((Math.random() * 10.0D + -5.0D) * uiScale));
        }
      }
    }
  }
  
  @Override
  protected int getSpriteCount()
  {
    return 4;
  }
  
  @Override
  protected String getSpriteImagePath()
  {
    return "coin/coin_tiny.png";
  }
  
  @Override
  protected void stopRenderThread()
  {
    // After the superclass call, every game value goes back to its starting setting.
    super.stopRenderThread();
    this.scoreText.setText(this.titleText + ": 0");
    this.fillTarget = 0.0F;
    this.fillLevel = 0.0F;
    this.fillRate = (0.25F * uiScale);
    this.fillRateStep = (0.005F * uiScale);
    this.maxFillRate = (0.8F * uiScale);
    this.penaltyPerCell = (10.0F * uiScale);
    this.specialChance = 0.0F;
    this.maxSpecialChance = 0.15F;
    this.specialChanceStep = 0.003F;
    this.resetInterval = 3.0D;
    this.nextResetTime = this.resetInterval;
    // The previous hint stops pulsing before currentGroup is replaced below.
    if (this.currentGroup != null) {
      synchronized (this.currentGroup)
      {
        for (BubbleSprite bb : (ArrayList<BubbleSprite>)this.currentGroup.cells) {
          bb.setPulsing(Boolean.valueOf(false));
        }
      }
    }
    // The type count is set before the reshuffle, which draws types from it.
    this.cellTypes.setValue(4);
    do
    {
      sendResultToRemote();
      this.currentGroup = sendFinishResult();
    } while (this.currentGroup == null);
    this.comboWindow = 1.5D;
    // Both the last match time and the streak count are set to 0.
    this.lastTapTime = (this.consecutiveTaps = 0);
    for (int i = 0; i < this.cellCount; i++) {
      this.cells[i].reset();
    }
    synchronized (this.fallingCells)
    {
      this.fallingCells.clear();
    }
    this.shaking = false;
  }
}
