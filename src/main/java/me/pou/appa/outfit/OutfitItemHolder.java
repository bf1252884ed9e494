/*
 * Wraps an outfit item in a flagged node of a store; getItem casts the node's context back to
 * OutfitItem.
 */
package me.pou.appa.outfit;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class OutfitItemHolder extends FlaggedNode {
    public OutfitItemHolder(Thing parent, NodeStore store) {
        super(parent, store);
    }

    public OutfitItem getItem() {
        return ((OutfitItem) context);
    }
}
