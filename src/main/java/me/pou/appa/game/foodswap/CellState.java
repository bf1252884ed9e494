/*
 * Holds a cell's sprite and state flags; the constructor enables filtering on the sprite, so the
 * sprite must be non-null.
 */
package me.pou.appa.game.foodswap;

import me.pou.appa.util.graphics.Sprite;

public class CellState
{
    public Sprite sprite;
    public boolean selected;
    public boolean matched;
    public boolean falling;
    public boolean locked;
    public boolean cleared;

    public CellState(Sprite sprite)
    {
        this.sprite = sprite;
        sprite.enableFiltering();
    }
}
