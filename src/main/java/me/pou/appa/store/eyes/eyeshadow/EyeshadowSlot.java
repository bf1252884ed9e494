/*
 * A store node whose item source is an EyeshadowItem.
 */
package me.pou.appa.store.eyes.eyeshadow;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class EyeshadowSlot extends FlaggedNode
{
    public EyeshadowSlot(final Thing thing, final NodeStore nodeStore) {
        super(thing, nodeStore);
    }
    
    public EyeshadowItem getItem() {
        // EyeshadowData.createNode builds these only for catalog items, so the cast holds there.
        return (EyeshadowItem)this.context;
    }
}
