/*
 * A terrain node inside a TerrainManager; all of its behaviour comes from FlaggedNode.
 */
package me.pou.appa.games.terrain;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class TerrainPlot extends FlaggedNode
{
    public TerrainPlot(final Thing context, final NodeStore store) {
        super(context, store);
    }
}
