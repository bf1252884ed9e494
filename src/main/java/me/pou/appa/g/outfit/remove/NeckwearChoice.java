/*
 * A stored neckwear choice: a flagged node in a NodeStore whose context is the NeckwearItem it
 * stands for.
 */
package me.pou.appa.g.outfit.remove;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class NeckwearChoice extends FlaggedNode {

    public NeckwearChoice( Thing context, NodeStore data ) {

        super( context, data );
    }

    /**
     * The cast assumes the node was created for a NeckwearItem.
     */
    public NeckwearItem getNeckwear() {

        return (NeckwearItem)context;
    }
}
