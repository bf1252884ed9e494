/*
 * Runs a timed word search: a random word from a line list is hidden along an orthogonally
 * connected path of tiles in a square grid, the other tiles get random letters, and the player
 * drags across adjacent tiles to spell it. updateGame builds each new word (grid size by word
 * count, path, letters, frame styles) and drains the time bar each tick. onPointerMove extends or
 * trims the dragged selection and awards the word, and releaseDrag clears a failed selection.
 * rebuild and layoutWidgets share the grid geometry fields; tiles sit in unscaled board
 * coordinates that draw maps to the screen with one translate and scale.
 */
package me.pou.appa.game.pouwords;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.game.GameView;
import me.pou.appa.game.SpriteFrameCache;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.TextLabel;

public class PouWordsView extends GameView {

  private Paint backgroundPaint13;
  /**
   * Set on reset and on each found word; the next updateGame consumes it to build a new board.
   */
  private boolean needNewWord;
  private float boardTop;
  private float boardBottom;
  private float boardLeft;
  private float boardRight;
  /**
   * Unscaled cell width, with rowSpacing at 0.9 of it; cellWidth and cellHeight are the same after
   * layout scaling and are used for hit tests.
   */
  private float cellSize;
  private float rowSpacing;
  private float cellWidth;
  private float cellHeight;
  private float gridWidth;
  private float gridHeight;
  private float scaledGridWidth;
  private float scaledGridHeight;
  /**
   * A factor of at most 1, applied when the board doesn't fit below the top bar.
   */
  private float scale;
  private int gridRows;
  private int gridCols;
  /**
   * The grid size the current tiles were built for; rebuild does nothing when it equals gridRows.
   */
  private int builtSize;
  private int tileCount;
  private float gridOffsetY;
  private float gridTop;
  private SpriteFrameCache frameCache;
  /**
   * Row-major, index row·gridCols + column; package-visible for WordTileRefresher.
   */
  WordTile[] tiles;
  private ArrayList wordList;
  private String[] targetLetters;
  private int targetLength;
  private Paint correctPaint;
  private Paint wrongPaint;
  /**
   * Remaining time in pixels of bar width, capped at width; timeBarWidth trails it so the bar
   * moves smoothly.
   */
  private float timeLeft;
  private float timeBarWidth;
  private boolean timerRunning;
  private float timeDrain;
  private float timeBonus;
  private boolean showTitle;
  private float barTop8;
  private float barBottom8;
  private TextLabel titleLabel;
  private TextLabel[] letterLabels;
  private float letterSpacing;
  private Counter counter;
  private String scoreLabel;
  private int unselectedStyle;
  private int selectedStyle;
  /**
   * Tiles of the current drag in order; lastTile is its end, null between drags.
   */
  private ArrayList selectedTiles;
  /**
   * Blocks further selection once the word is completed, until the drag is released.
   */
  private boolean wordFound;
  private WordTile lastTile;
  
  public PouWordsView(App app, PetState petState, Plot plot) {
    super(app, petState, plot);
    this.backgroundPaint13 = new Paint();
    this.backgroundPaint13.setColor(0xFF222222);

    this.scoreLabel = App.getString2(2131231270);
    this.wordList = AppUtils.readLines(app, 2131034175);
    // Space at the top of the board, above the grid, where the target letters are drawn.
    this.gridOffsetY = 70.0F * this.uiScale;

    // Ten labels for the target letters; updateGame fills the first targetLength and parks the
    // rest off screen.
    this.letterLabels = new TextLabel[10];
    for (int count = 10, i = 0; i < count; i++) {
      TextLabel label = new TextLabel("", 36.0F, -1, 0.0F, 0, app.typeface);
      label.setAlign(Paint.Align.CENTER);
      this.letterLabels[i] = label;
    }
    
    this.letterSpacing = (40.0F * this.uiScale);
    this.gridCols = (this.gridRows = 5);
    
    // Builds the first 5×5 tile set; false leaves layout to layoutWidgets.
    rebuild(false);
    this.correctPaint = new Paint();
    this.correctPaint.setColor(-16711936);
    this.wrongPaint = new Paint();
    this.wrongPaint.setColor(-12303292);
    this.titleLabel = new TextLabel(App.getString2(2131231257), 30.0F, -1, 6.0F, -16777216, app.typeface);
    this.counter = new Counter();
    this.selectedTiles = new ArrayList(2);
  }

  protected int getSpriteCount() {
    return 4;
  }
  
  protected String getSpriteImagePath() {
    return "coin/coin_sm.png";
  }

  private boolean areAdjacent(WordTile first, WordTile second) {
    // True only for orthogonal neighbours: (2,3) and (3,3) qualify, while (2,3) and (3,4) don't.
    int rowDistance = Math.abs(first.row - second.row);
    int colDistance = Math.abs(first.column - second.column);
    return rowDistance == 1 && colDistance == 0 || rowDistance == 0 && colDistance == 1;
  }

  protected void stopRenderThread() {
    super.stopRenderThread();
    this.timerRunning = false;
    // A full time bar, counter 0 and needNewWord mean the next updateGame starts word 1 on a 5×5
    // grid; zeroing gridRows doesn't force a rebuild, because updateGame sets it again before
    // rebuild compares it with builtSize.
    this.timeLeft = this.width;
    this.timeBarWidth = this.timeLeft;
    this.correctPaint.setColor(-16711936);
    this.gridCols = (this.gridRows = 0);
    this.counter.setValue(0);
    this.needNewWord = true;
    this.wordFound = false;
  }

  public void onPointerMove(float x, float y) {
    if(currentScreen == null) {
      WordTile tile;
      for (int i = 0; i < this.tileCount; ++i) {
        tile = this.tiles[i];
        // Every tile takes the pointer as its target, with y made relative to the board top.
        tile.setTargetPosition(x, y - this.boardTop);
      }

      // Hit tests use the scaled cell size; with boardLeft 0 and cellWidth 96, x = 200 gives
      // column 2.
      if(!wordFound && x > this.boardLeft && x < this.boardRight && y > this.gridTop && y < this.boardBottom) {
        int column = (int)((x - this.boardLeft) / this.cellWidth);
        int row = (int)((y - this.gridTop) / this.cellHeight);
        WordTile touched = this.tiles[column + row * this.gridCols];
        // A new drag starts with an empty selection list.
        if(lastTile == null) {
          selectedTiles.clear();
        }

        // A tile joins the path if it starts the drag, or if it is unselected and orthogonally
        // adjacent to the last tile.
        if(lastTile == null || !touched.selected && areAdjacent(touched, lastTile)) {
          touched.selected = true;
          touched.setFrame(selectedStyle);
          selectedTiles.add(touched);
          int size = selectedTiles.size();
          lastTile = touched;
          // The letter tone plays only when this tile matches the target at its position, and its
          // second argument rises from 1 toward 2 as the path grows; 3 of 6 letters gives 1.5.
          if(size <= targetLength && touched.letter.equals(targetLetters[size - 1])) {
            app.soundManager.playSoundVolume(Sounds.LETTER_TONE, 1.0F + (float)size / (float)targetLength);
          }

          int count = Math.min(size, targetLength);

          // Highlight the leading letters that match the word so far
          int index;
          // The loop stops at the first mismatch, so index ends at the length of the matching
          // prefix, and reaching the last index means the whole word matched.
          for (index = 0; index < count && ((WordTile) selectedTiles.get(index)).letter.equals(targetLetters[index]); ++index) {
            letterLabels[index].setColor(-16711936);

            if (index == targetLength - 1) {
              scoreCounter.addValue(1);
              onScoreAdded(1);
              app.soundManager.playSound(Sounds.REWARD);
              spawnSprite(this.boardLeft + this.scale * touched.getCenterX(), this.boardTop + this.scale * touched.getCenterY());
              // The bonus grows with grid size as gridRows × timeBonus, clamped to the bar's full
              // width.
              this.timeLeft += this.gridRows * this.timeBonus;
              if (this.timeLeft > this.width) {
                this.timeLeft = this.width;
              }

              needNewWord = true;
              wordFound = true;
              app.soundManager.playSound(Sounds.WORD_COMPLETE);

              for (int i = 0; i < targetLength; ++i) {
                letterLabels[i].setColor(-1);
              }
            }
          }

          // Letters past the matching prefix return to the unmatched color.
          for (; index < targetLength; ++index) {
            letterLabels[index].setColor(-1);
          }
        } else if(touched.selected && touched != lastTile) {
          // Going back over the path drops every tile selected after the touched one
          int touchedIndex = selectedTiles.indexOf(touched);

          // Removes tiles from the end back to just after the touched one; on a path A B C D,
          // touching B drops D then C and makes B the end.
          for (int i = selectedTiles.size() - 1; i > touchedIndex; --i) {
            WordTile removed = (WordTile) selectedTiles.get(i);
            removed.selected = false;
            removed.setFrame(unselectedStyle);
            selectedTiles.remove(i);
          }

          lastTile = touched;
        }

        // The clock starts on the first move inside the board.
        if(!timerRunning) {
          timerRunning = true;
        }

      }
    }
  }

  protected boolean releaseDrag(float x, float y) {
    if(!super.releaseDrag(x ,y) && this.currentScreen == null) {
      // A drag that didn't finish the word clears every tile and letter color; a found word's
      // tiles are left for updateGame to reset.
      if(!wordFound) {
        for (WordTile tempTile : this.tiles) {
          tempTile.selected = false;
          tempTile.setFrame(this.unselectedStyle);

        }

        for (int i = 0; i < this.targetLength; ++i) {
          letterLabels[i].setColor(-1);
        }
      }

      if(wordFound) {
        wordFound = false;
      }

      // The next move starts a new selection.
      lastTile = null;
    }

    return true;
  }

  public void onSensorChanged(SensorEvent sensorEvent) {
  }

  protected void layoutWidgets() {
    super.layoutWidgets();
    // The board sits on the bottom edge; with uiScale 1 on a 5×5 grid, cellSize is 96, rowSpacing
    // 86.4 and gridHeight 86.4·5 + 70 = 502.
    this.boardBottom = this.height;
    this.boardTop = this.boardBottom - this.gridHeight;
    // A board reaching into the top bar is shrunk to fit: with height 500 and topBarHeight 100,
    // boardTop -2 gives scale 400/502 ≈ 0.80 and boardTop 100.
    if(this.boardTop < this.topBarHeight) {
      this.scale = (this.boardBottom - this.topBarHeight) / (this.boardBottom - this.boardTop);
      this.boardTop = this.topBarHeight;
    } else {
      this.scale = 1.0F;
    }

    this.cellWidth = this.scale * this.cellSize;
    this.cellHeight = this.scale * this.rowSpacing;
    this.scaledGridWidth = this.scale * this.gridWidth;
    this.scaledGridHeight = this.scale * this.gridHeight;
    this.boardLeft = this.centerX - this.scaledGridWidth / 2.0F;
    // boardRight mirrors boardLeft across the width.
    this.boardRight = this.width - this.boardLeft;
    this.gridTop = this.boardTop + this.gridOffsetY * this.scale;
    // Letter labels use unscaled board coordinates, 20·uiScale above the grid's top.
    float labelY = this.gridOffsetY - 20.0F * this.uiScale;
    TextLabel[] letterLabels = this.letterLabels;
    int labelCount = letterLabels.length;

    for (int i = 0; i < labelCount; ++i) {
      letterLabels[i].y = labelY;
    }

    // The time bar fills the gap between the top bar and the board and is at least 5·uiScale tall;
    // the title shows only when the bar is over 40·uiScale tall.
    this.barBottom8 = this.boardTop;
    this.barTop8 = Math.min(this.topBarHeight, this.barBottom8 - 5.0F * this.uiScale);
    float barHeight = this.barBottom8 - this.barTop8;
    this.showTitle = barHeight > 40.0F * this.uiScale;
    if(this.showTitle) {
      this.titleLabel.setPosition(15.0F * this.uiScale, Math.min(barHeight / 2.0F + 10.0F * this.uiScale, 40.0F * this.uiScale) + this.barTop8);
    }

    // Tiles are placed again after every layout.
    sendFinishResult();
  }

  private void sendFinishResult() {
    // Places tiles at cell centres in unscaled board coordinates, row by row; draw applies
    // boardLeft, boardTop and scale, so these positions don't change with layout.
    float y = this.gridOffsetY + this.rowSpacing * 0.5f;
    WordTile tile;
    for(int row = 0; row < gridRows; row++) {
      float x = this.cellSize * 0.5f;
      int rowOffset = row * this.gridCols;

      for(int col = 0; col < gridCols; col++) {
        tile = this.tiles[rowOffset + col];
        tile.setPosition(x, y);
        x += this.cellSize;
      }

      y += rowSpacing;
    }
  }

  private WordTile pickNeighbor(WordTile tile) {
    // Tries up, down, left and right in that order, each only on a coin flip, inside the grid and
    // not already on the path, and the first that passes wins; it can return null even when
    // neighbours are free, for example when all four flips fail (1 in 16).
    WordTile neighbor = null;

    if(Math.random() < 0.5 && tile.row > 0) {
      neighbor = this.tiles[(tile.row - 1) * this.gridCols + tile.column];
      if(neighbor.onPath) {
        neighbor = null;
      }
    }

    if(neighbor == null && Math.random() < 0.5 && tile.row < this.gridRows - 1) {
      neighbor = this.tiles[(tile.row + 1) * this.gridCols + tile.column];
      if(neighbor.onPath) {
        neighbor = null;
      }
    }

    if(neighbor == null && Math.random() < 0.5 && tile.column > 0) {
      neighbor = this.tiles[tile.row * this.gridCols + tile.column - 1];
      if(neighbor.onPath) {
        neighbor = null;
      }
    }

    if(neighbor == null && Math.random() < 0.5 && tile.column < this.gridCols - 1) {
      neighbor = this.tiles[tile.row * this.gridCols + tile.column + 1];
      if(neighbor.onPath) {
        neighbor = null;
      }
    }

    return neighbor;
  }

  private void rebuild(boolean layoutNow) {
    if (this.builtSize != gridRows) {
      this.builtSize = this.gridRows;
      // Integer division: for 7 columns, 480/7 gives 68, so the grid is 476·uiScale wide rather
      // than 480.
      this.cellSize = (480 / this.gridCols) * this.uiScale;
      this.rowSpacing = this.cellSize * 0.9f;
      this.gridWidth = this.cellSize * this.gridCols;
      this.gridHeight = this.rowSpacing * this.gridRows + this.gridOffsetY;
      // A new frame cache for each grid size, sized to the cell, with WordTileRefresher as its
      // listener.
      this.frameCache = new SpriteFrameCache(this.app, this.gameState, 8, this.cellSize, false, false, false, false, new WordTileRefresher(this));
      this.tileCount = this.gridRows * this.gridCols;
      this.tiles = new WordTile[this.tileCount];
      // Tiles are created row-major, so the array index equals row·gridCols + col.
      int row = 0;
      int col = 0;

      for(int index = 0; index < this.tileCount; index++) {
        this.tiles[index] = new WordTile(this.frameCache, row, col);
        col++;
        if(col == this.gridCols) {
          row++;
          col = 0;
        }
      }

      if(layoutNow) {
        this.layoutWidgets();
      }
    }
  }

  public void draw(Canvas canvas, float alpha) {
    canvas.drawRect(0.0F, 0.0F, this.width, this.height, this.backgroundPaint13);
    if(this.currentScreen == null) {
      // The time bar is drawn with correctPaint left of timeBarWidth and wrongPaint for the rest.
      canvas.drawRect(0.0F, this.barTop8, this.timeBarWidth, this.barBottom8, this.correctPaint);
      canvas.drawRect(this.timeBarWidth, this.barTop8, this.width, this.barBottom8, this.wrongPaint);
      if(this.showTitle) {
        this.titleLabel.draw(canvas);
      }

      canvas.save();
      // Labels and tiles are drawn in unscaled board coordinates through this translate and
      // optional scale, which are restored before the base view draws.
      canvas.translate(this.boardLeft, this.boardTop);
      if (this.scale != 1.0F) {
        canvas.scale(this.scale, this.scale);
      }

      for (int i = 0; i < targetLength; ++i) {
        letterLabels[i].draw(canvas);
      }

      WordTile[] tiles = this.tiles;
      int count = tiles.length;

      for (int i = 0; i < count; ++i) {
        tiles[i].render(canvas);
      }

      canvas.restore();
    }

    super.draw(canvas, alpha);
  }

  public void updateGame(double currentTime) {
    int i;
    if(this.needNewWord) {
      this.needNewWord = false;
      // The word number picks the grid: 1–20 gives 5×5, 21–40 gives 6×6, 41–60 gives 7×7, and
      // later words 8×8.
      this.counter.increment();
      i = this.counter.getValue();
      this.scoreText.setText(this.scoreLabel + " " + i);
      if(i <= 20) {
        this.gridCols = (this.gridRows = 5);
      } else if(i <= 40) {
        this.gridCols = (this.gridRows = 6);
      } else if(i <= 60) {
        this.gridCols = (this.gridRows = 7);
      } else {
        this.gridCols = (this.gridRows = 8);
      }

      // rebuild acts only when the size changed, so sendFinishResult runs anyway to place the
      // tiles; the positions must be set before refreshLabel reads them below.
      this.rebuild(true);
      this.sendFinishResult();

      for(i = 0; i < this.tileCount; i++) {
        this.tiles[i].reset();
      }

      // Split the chosen word into single characters
      this.targetLetters = ((String) this.wordList.get((int)(Math.random() * this.wordList.size())))
            .split("(?!^)");

      this.targetLength = this.targetLetters.length;
      // Letters are centred on centerX: 4 letters at spacing 40 around 240 sit at 180, 220, 260
      // and 300.
      float targetWidth = this.centerX - this.targetLength * this.letterSpacing / 2.0F;
      float letterStartX = targetWidth + this.letterSpacing / 2.0F;
      for(int pathStart = 0; pathStart < 10; pathStart++) {
        if(pathStart < this.targetLength) {
          TextLabel letterLabel = this.letterLabels[pathStart];
          letterLabel.setText(this.targetLetters[pathStart]);
          letterLabel.x = letterStartX + pathStart * this.letterSpacing;
        } else {
          // Unused labels are parked a full width off the left edge.
          this.letterLabels[pathStart].x = -this.width;
        }
      }

      // Lay the word out along a snake-shaped path, then move it around by sliding its ends
      int pathIndex = 0;
      WordTile[] neighborPath = new WordTile[this.targetLength];

      int row;
      // The outer counter walks grid rows (rowStart is it·gridCols) and the inner one walks
      // columns, changing direction each row; a 7-letter word on 5 columns takes cells 0–4, then 9
      // and 8.
      for(int col = 0; col < this.gridRows; col++) {
        int rowStart = col * this.gridCols;
        if(col % 2 == 0) {
          for(row = 0; row < this.gridCols; row++) {
            WordTile tile;
            if(pathIndex < this.targetLength) {
              tile = this.tiles[rowStart + row];
              tile.onPath = true;
              neighborPath[pathIndex] = tile;
              pathIndex++;
            } else {
              tile = this.tiles[rowStart + row];
              tile.onPath= false;
            }
          }
        } else {
          for(row = this.gridCols - 1; row >= 0; row--) {
            if(pathIndex < this.targetLength) {
              WordTile tile = this.tiles[rowStart + row];
              tile.onPath = true;
              pathIndex++;
              neighborPath[pathIndex - 1] = tile;
            } else {
              WordTile offPathTile = this.tiles[rowStart + row];
              offPathTile.onPath = false;
            }
          }
        }
      }

      // Each of 100 random slides moves the head to a free neighbour and frees the tail cell, or
      // does the reverse; each new end is adjacent to the old one and off the path, so the word
      // stays a chain of distinct tiles that areAdjacent accepts.
      for(pathIndex = 0; pathIndex < 100; pathIndex++) {
        if(Math.random() < 0.5) {
          WordTile cur = neighborPath[0];
          WordTile tile = this.pickNeighbor(cur);
          if(tile != null) {
            neighborPath[this.targetLength - 1].onPath = false;

            for(row = this.targetLength - 1; row > 0; row--) {
              neighborPath[row] = neighborPath[row - 1];
            }

            neighborPath[0] = tile;
            tile.onPath = true;
          }
        } else {
          WordTile tile = neighborPath[this.targetLength - 1];
          WordTile neighbor = this.pickNeighbor(tile);
          if(neighbor != null) {
            neighborPath[0].onPath = false;

            for(row = 0; row < this.targetLength - 1; row++) {
              neighborPath[row] = neighborPath[row + 1];
            }

            neighborPath[this.targetLength - 1] = neighbor;
            neighbor.onPath = true;
          }
        }
      }

      // Word letters go onto the path from head to tail, and onPointerMove compares selections in
      // that same order.
      for(pathIndex = 0; pathIndex < this.targetLength; pathIndex++) {
        neighborPath[pathIndex].letter = this.targetLetters[pathIndex];
      }

      WordTile[] tileArray1 = this.tiles;
      int tileArray1Length = tileArray1.length;

      WordTile tile;
      for(pathIndex = 0; pathIndex < tileArray1Length; pathIndex++) {
        tile = tileArray1[pathIndex];
        if(!tile.onPath) {
          // Every other tile gets a random capital A–Z, so letters of the word can also appear off
          // the path.
          tile.letter = String.valueOf((char)(65 + (int)(Math.random() * 26.0D)));
        }
      }

      WordTile[] tileArray = this.tiles;
      int count = tileArray.length;

      for(pathIndex = 0; pathIndex < count; pathIndex++) {
        tile = tileArray[pathIndex];
        // Labels read the tile centres set by sendFinishResult above.
        tile.refreshLabel();
      }

      // The unselected style is drawn again until it differs from the previous word's, and the
      // selected style until it differs from the unselected one.
      int frameCount = this.frameCache.counter.getValue();
      int previousStyle = this.unselectedStyle;

      do {
        this.unselectedStyle = (int)(frameCount * Math.random());
      } while(this.unselectedStyle == previousStyle);

      do {
        this.selectedStyle = (int)(frameCount * Math.random());
      } while(this.unselectedStyle == this.selectedStyle);

      WordTile[] tileArray2 = this.tiles;
      int tileArray2Length = tileArray2.length;

      for(pathIndex = 0; pathIndex < tileArray2Length; pathIndex++) {
        WordTile wordTile = tileArray2[pathIndex];
        wordTile.setFrame(this.unselectedStyle);
      }

      this.lastTile = null;
      // Drain per tick is 0.05·uiScale for 5×5 and 6×6 grids and 0.04·uiScale for larger ones.
      switch(this.gridRows) {
        case 5:
          this.timeDrain = this.uiScale * 0.05F;
          break;
        case 6:
          this.timeDrain = this.uiScale * 0.05F;
          break;
        case 7:
          this.timeDrain = this.uiScale * 0.04F;
          break;
        default:
          this.timeDrain = this.uiScale * 0.04F;
      }

      // With uiScale 1, a 5×5 grid and 4 letters, a drain of 0.05 gives timeBonus 1.0, and a found
      // word adds 5·1.0 = 5 to timeLeft.
      this.timeBonus = this.timeDrain * 5.0F * this.targetLength;
    }

    WordTile[] allTiles = this.tiles;
    int allTilesLength = allTiles.length;

    WordTile wordTile;
    for(int index = 0; index < allTilesLength; index++) {
      wordTile = allTiles[index];
      wordTile.updateBlink(currentTime);
    }

    // Time runs only after the first move inside the board.
    if(this.timerRunning) {
      this.timeLeft -= this.timeDrain;
      // The bar closes a fifth of the gap each tick: with timeLeft 100 and the bar at 200, it
      // becomes 180.
      this.timeBarWidth += (this.timeLeft - this.timeBarWidth) / 5.0F;
      float timeRemainingFraction = this.timeBarWidth / this.width;
      // Red stays 255 below half time and green stays 255 above it; at fraction 0.75 that gives
      // red 127, green 255, and at 0.25 red 255, green 127.
      i = timeRemainingFraction < 0.5 ? 255 : (int)(255.0D * (1.0D - 2.0D * (timeRemainingFraction - 0.5D)));
      this.correctPaint.setColor(Color.rgb(i, timeRemainingFraction > 0.5 ? 255 : (int)(510.0F * timeRemainingFraction), 0));
      // The game is lost once the bar, not timeLeft, reaches 0.
      if(this.timeBarWidth <= 0.0F) {
        this.showResult(false, this.app.getResources().getString(2131231238));
      }

    }
  }

}
