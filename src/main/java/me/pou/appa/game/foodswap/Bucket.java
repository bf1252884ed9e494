/*
 * Holds a list of tiles together with a capacity and an unbounded flag.
 */
package me.pou.appa.game.foodswap;

import java.util.ArrayList;

public class Bucket
{
    public ArrayList items; // tiles
    public int capacity;
    public boolean unbounded;

    public Bucket(int width, boolean unbounded)
    {
        this.capacity = width;
        this.unbounded = unbounded;
    }

    public void addTile(Tile tile)
    {
        // The list is created on the first add, so items stays null until a tile is added.
        if (items == null)
            items = new ArrayList();

        items.add(tile);
    }
}
