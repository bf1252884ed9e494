/*
 * Saved purchase node for one wig; getWig casts the node's wrapped context back to the WigItem it
 * was created from.
 */
package me.pou.appa.wigs;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class WigTile extends FlaggedNode {
    public WigTile(Thing thing, NodeStore nodeStore) {
        super(thing, nodeStore);
    }

    public WigItem getWig() {
        return (WigItem) this.context;
    }
}
