/*
 * A purchasable store node whose item source is a MaskVariant.
 */
package me.pou.appa.masks;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class MaskSlot extends FlaggedNode
{
    public MaskSlot(final Thing thing, final NodeStore nodeStore) {
        super(thing, nodeStore);
    }
    
    public MaskVariant getMask() {
        // MaskMenu creates these nodes from MaskVariant columns, so the cast holds there.
        return (MaskVariant)this.context;
    }
}
