package me.pou.appa.hat;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

// Shop node for a single hat.
public class HatItem extends FlaggedNode {

    public HatItem(Thing column, NodeStore store) {
        super(column, store);
    }

    // Returns the stored hat object from the base node class.
    public HatStyle getHat() {
        // The node's context is the HatStyle column passed to the constructor.
        return (HatStyle) context;
    }
}
