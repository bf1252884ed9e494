/*
 * Context passed between the board screens. It holds the flower head that shows the board, the
 * store holding the nodes and the selection, and the owner avatar given to PurchaseState.
 * SkateboardListScreen fills its items list.
 */
package me.pou.appa.g.g.boards.skateboard;

import me.pou.appa.character.Avatar;
import me.pou.appa.creature.PurchaseState;
import me.pou.appa.outside.FlowerHead;

public class SkateboardState extends PurchaseState {
    public FlowerHead flower;
    public SkateboardStore store;

    public SkateboardState(SkateboardStore store, FlowerHead flower, Avatar owner) {
        super(owner);
        this.flower = flower;
        this.store = store;
    }
}
