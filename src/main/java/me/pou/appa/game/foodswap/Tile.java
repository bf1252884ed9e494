/*
 * A grid cell at a row and column, drawn as a sprite whose bitmap is the selection highlight, with
 * an optional arrow and with lock and ice overlays. The flags set by the setters decide whether
 * the cell can move or take a piece, and setPiece links each piece back to its tile.
 */
package me.pou.appa.game.foodswap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.Sprite;

public class Tile extends Sprite
{
    private FoodSwapImages images;

    public int row;
    public int column;
    public Counter pieceCount;
    public FoodPiece piece;
    public boolean blocked;
    public boolean iced;
    public boolean locked;
    public boolean vertical;
    public boolean horizontal;

    public boolean marked;
    public boolean swapping;
    public boolean animating;
    public boolean pending;
    public boolean cleared;
    public boolean dropping;
    public boolean highlighted;

    private Sprite iceSprite;
    private Sprite lockSprite;
    private Sprite arrowSprite;

    public Tile(FoodSwapImages images, int row, int column)
    {
        super(null);
        this.images = images;
        this.row = row;
        this.column = column;
        pieceCount = new Counter();
    }

    public void reset()
    {
        iced = false;
        locked = false;
        vertical = false;
        horizontal = false;
        blocked = false;
        setBitmap((Bitmap)null);
        arrowSprite = null;
        lockSprite = null;
        iceSprite = null;
        piece = null;
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);

        if (arrowSprite != null)
            arrowSprite.drawTransformed(canvas);
    }

    public void setPiece(FoodPiece piece)
    {
        this.piece = piece;

        // The back-link lets a piece find its tile.
        if (piece != null)
            piece.tile = this;
    }

    public void setSelected(boolean selected)
    {
        // The tile's own bitmap is only the highlight; a null bitmap means the tile is not
        // selected.
        setBitmap(selected ? images.selectedBitmap : null);
    }

    /**
     * These are drawn apart from draw so that the caller can draw them after the pieces; ice is
     * drawn after the lock, so it appears on top.
     */
    public void drawOverlays(Canvas canvas)
    {
        if (locked)
            lockSprite.drawTransformed(canvas);

        if (iced)
            iceSprite.drawTransformed(canvas);
    }

    public void setArrow(boolean horizontal)
    {
        this.horizontal = horizontal;
        vertical = !horizontal;

        if (arrowSprite == null)
            arrowSprite = new Sprite(null);

        // A horizontal arrow uses singleBitmap and a vertical one uses doubleBitmap.
        arrowSprite.setBitmap(horizontal ? images.singleBitmap : images.doubleBitmap);
        arrowSprite.setPosition(images.cellSize, images.cellSize);
    }

    public void clearArrow()
    {
        horizontal = vertical = false;
        arrowSprite = null;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;

        if (locked)
        {
            lockSprite = new Sprite(images.lockBitmap);
            // The position is taken from x and y at the time of the call, so the tile must already
            // be placed.
            lockSprite.setPosition(x + images.cellSize, y + images.cellSize); // lock (over) the cell
        }
        else
            lockSprite = null;
    }

    public boolean isMovable()
    {
        return !blocked && !iced && !locked;
    }

    public void setIced(boolean iced)
    {
        this.iced = iced;

        if (iced)
        {
            iceSprite = new Sprite(images.iceBitmap);
            iceSprite.snapTo(x, y);
            iceSprite.setPosition(x + images.cellSize, y + images.cellSize); // ice (over) the cell
        }
        else
            iceSprite = null;
    }

    public boolean canAcceptPiece()
    {
        // Blocked and iced tiles never accept a piece.
        if (blocked || iced)
            return false;

        // if a piece exists, it must not be rainbow or falling
        if (piece != null)
            return !piece.rainbow && !piece.falling;

        // no piece: allow if the piece count is below the limit
        return pieceCount.getValue() < 6;
    }

    public boolean isStuck()
    {
        // Blocked tiles are never stuck. Otherwise the piece fields are read, so the piece must be
        // non-null unless the tile is iced or locked.
        if (!blocked)
        {
            if (iced || locked)
                return true;

            if (!piece.rainbow && !piece.falling && !piece.matched)
                return true;
        }

        return false;
    }
}
