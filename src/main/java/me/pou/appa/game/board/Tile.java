/*
 * Draws one square board cell as a filled rectangle with a black border and an optional sprite on
 * top, and passes taps on to the owning board screen. The constructor fixes the rectangle's edges
 * from the cell's grid position. After that, setContent, dim and reset change only the fill
 * colour, the colour value and the sprite, which draw reads every frame.
 */
package me.pou.appa.game.board;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.sound.Sounds;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class Tile extends Element {

    public int row;
    public int column;

    public int color;
    /**
     * These are the colour and sprite given at construction; reset restores them after setContent
     * has replaced color and content.
     */
    private int baseColor;
    private int highlightColor;

    public boolean selected;
    public boolean highlighted;
    public boolean revealed;
    public boolean locked;

    private Paint borderPaint;
    private Paint fillPaint;

    private Sprite baseContent;
    private Sprite content;

    private float left;
    private float top;
    private float right;
    private float bottom;

    /**
     * When false, onClick returns at once, so no sound plays and the board is not told of the tap.
     */
    private boolean interactive;

    public Tile(ScrollList scroller, int size, int row, int rows, int column, int columns,
                int color, int highlight, Sprite content, boolean interactive) {

        super(scroller, size, size);

        this.row = row;
        this.column = column;
        baseColor = color;
        this.color = color;
        highlightColor = highlight;
        baseContent = content;
        this.content = content;
        this.interactive = interactive;

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(scale);
        borderPaint.setColor(Color.BLACK);

        float overLeft = 0;
        float overRight = 0;
        float overTop = 0;
        float overBottom = 0;

        // Tiles in the first row or column push their rectangle out by one stroke width, and inner
        // edges are pulled in by the same amount. With scale 2 and size 40, a tile in column 0 of
        // three spans x from -2 to 38, and a tile in the last column spans 0 to 40.
        if (column == 0) {

            overLeft = -scale;
        }

        if (row == 0) {

            overTop = -scale;
        }

        if (column != columns - 1) {

            overRight = scale;
        }

        if (row != rows - 1) {

            overBottom = scale;
        }

        left = overLeft;
        top = overTop;
        right = width - overRight;
        bottom = height - overBottom;

        fillPaint = new Paint();
        fillPaint.setColor(highlightColor);
    }

    public void reset() {

        color = baseColor;
        content = baseContent;

        // The fill goes back to the highlight colour, as in the constructor, not to the base
        // colour.
        fillPaint.setColor(highlightColor);
    }

    @Override
    public void update(double time) {

        // No animation
    }

    @Override
    public void onClick(float x, float y) {

        if (!interactive) {

            return;
        }

        // The sound plays first, and the owning list must be a BoardScreen, otherwise the cast in
        // the call that follows throws ClassCastException.
        app.soundManager.play(Sounds.tap);

        ((BoardScreen) list).onCellClicked(this);
    }

    public void setContent(int colorRef, int highlight, Sprite contentSprite) {

        color = colorRef;
        content = contentSprite;

        // Only the fill paint changes; the border paint and the rectangle edges stay as the
        // constructor set them.
        fillPaint.setColor(highlight);
    }

    @Override
    public void draw(Canvas canvas) {

        // The fill is drawn before the border so the black stroke stays visible on top of it.
        canvas.drawRect(left, top, right, bottom, fillPaint);
        canvas.drawRect(left, top, right, bottom, borderPaint);

        if (content != null) {

            content.drawTransformed(canvas);
        }
    }

    public void dim() {

        // This fill colour lasts until setContent or reset sets the fill again.
        fillPaint.setColor(0x6600ff00);
    }
}
