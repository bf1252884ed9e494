/*
 * Purchase node for a window that exposes its context as a Window; the cast fails if the node was
 * built from another kind of thing.
 */
package me.pou.appa.windows;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class WindowsBuilding extends FlaggedNode {

    public WindowsBuilding(Thing thing, NodeStore nodeStore) {
        super(thing, nodeStore);
    }

    public Window getWindow() {
        return (Window) context;
    }
}
