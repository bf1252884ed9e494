package me.pou.appa.game.pouwords;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.game.BubbleSprite;
import me.pou.appa.game.SpriteFrameCache;
import me.pou.appa.util.graphics.TextLabel;

/**
 * Grid tile carrying one letter. onPath marks tiles of the hidden word while it is laid out, and
 * selected marks tiles in the current drag.
 */
public class WordTile extends BubbleSprite {
  
  private TextLabel label;
  public String letter;
  public boolean onPath;
  public boolean selected;
  
  public WordTile(SpriteFrameCache frameCache, int row, int col) {
    super(frameCache, row, col);
    this.label = new TextLabel("", 36.0F, -1, 8.0F, -16777216, App.getTypeface());
    this.label.setAlign(Paint.Align.CENTER);
  }
  
  public void draw(Canvas canvas) {
    super.draw(canvas);
    this.label.draw(canvas);
  }
  

  /**
   * Reads the tile centre, so call it after setPosition. The text is lifted 10 units scaled by
   * App.scale.
   */
  public void refreshLabel() {
    this.label.setText(this.letter);
    this.label.setPosition(this.getCenterX(), this.getCenterY() - 10.0F * App.scale);
  }

  /**
   * Draws the bubble at its place, then the letter, whose label already holds board coordinates.
   */
  public void render(Canvas canvas) {
    canvas.save();
    canvas.translate(this.x, this.y);
    super.draw(canvas);
    canvas.restore();
    this.label.draw(canvas);
  }
  
  /**
   * Also clears the drag selection.
   */
  public void reset() {
    super.reset();
    this.selected = false;
  }
}
