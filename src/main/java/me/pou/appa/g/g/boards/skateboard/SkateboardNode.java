/*
 * Store node for one board. getBoard casts the node's context to BoardPart, so this node must wrap
 * only BoardPart things.
 */
package me.pou.appa.g.g.boards.skateboard;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class SkateboardNode extends FlaggedNode {
    public SkateboardNode(Thing thing, NodeStore store) {
        super(thing, store);
    }

    public BoardPart getBoard() {
        return (BoardPart) context;
    }
}
