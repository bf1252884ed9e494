/*
 * Holds one flood-filled group: its shared frame index and its cells.
 */
package me.pou.appa.game.colormatch;

import java.util.ArrayList;

public class TileGroup {
    public int color;
    public ArrayList tiles = new ArrayList();

    public TileGroup() {
    }
}
