/*
 * Purchase node for one eyelash item that hands back its wrapped context typed as an EyelashItem,
 * for colour and name.
 */
package me.pou.appa.eyelash;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class EyelashItemRef extends FlaggedNode {
	public EyelashItemRef(Thing thing, NodeStore nodeStore) {
		super(thing, nodeStore);
	}

    public EyelashItem getItem() {
        return (EyelashItem) context;
    }
}
