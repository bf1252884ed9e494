/*
 * Records a match of a kind starting at one tile and that tile's piece, with a length of 1 that
 * counts the start tile; tile must be non-null.
 */
package me.pou.appa.game.foodswap;

import java.util.ArrayList;

public class Match
{
    public int kind;
    public Tile tile;
    public FoodPiece piece;
    public int length;
    public ArrayList pieces;
    public boolean falling;
    public double timer;
    public boolean moving;
    public boolean resolved;
    public FoodPiece matchedPiece;

    public Match(int kind, Tile tile)
    {
        this.kind = kind;
        this.tile = tile;
        this.piece = tile.piece;
        length = 1;
    }
}
