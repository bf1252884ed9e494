/*
 * Flagged purchase node for one shoe; getShoe casts its context back to Shoe, so the node must be
 * built from a Shoe.
 */
package me.pou.appa.shoes;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class ShoeSlot extends FlaggedNode {
    public ShoeSlot(Thing context, NodeStore manager) {
        super(context, manager);
    }

    public Shoe getShoe() {
        return (Shoe)context;
    }
}
