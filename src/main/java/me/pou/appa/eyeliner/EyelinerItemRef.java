/*
 * Purchase node for one eyeliner item that hands back its wrapped context typed as an
 * EyelinerItem, for colour and name.
 */
package me.pou.appa.eyeliner;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class EyelinerItemRef extends FlaggedNode {
	public EyelinerItemRef(Thing thing, NodeStore nodeStore) {
		super(thing, nodeStore);
	}

    public EyelinerItem getItem() {
        return (EyelinerItem) context;
    }
}
