package me.pou.appa.nose;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class NoseColorHolder extends FlaggedNode {

    public NoseColorHolder(Thing node, NodeStore store) {
        super(node, store);
    }

    public NoseColor getNoseColor() {
        return (NoseColor) context;
    }
}
