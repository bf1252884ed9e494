/*
 * Purchase node for one head color; its context is a HeadColorItem, and getColorItem casts to that
 * type.
 */
package me.pou.appa.pet.headcolor;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class HeadColorNode extends FlaggedNode {
    public HeadColorNode(Thing thing, NodeStore state) {
        super(thing, state);
    }

    public HeadColorItem getColorItem() {
        return (HeadColorItem) this.context;
    }
}
