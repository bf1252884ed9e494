/*
 * Store node for one headband; getItem casts the node's context to HeadbandItem, so the context
 * must be one.
 */
package me.pou.appa.headbands;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class HeadbandTile extends FlaggedNode {

	public HeadbandTile(Thing item, NodeStore state) {
		super(item, state);
	}

	public HeadbandItem getItem() {
		return (HeadbandItem)context;
	}
}
