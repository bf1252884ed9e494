/*
 * Purchase node for one EyeColor; getColor casts the context, so the node must be built from an
 * EyeColor.
 */
package me.pou.appa.eyes.colors;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class EyeColorEntry extends FlaggedNode {

	public EyeColorEntry(Thing source, NodeStore store) {
		super(source, store);
	}

	public EyeColor getColor() {
		return (EyeColor) context;
	}

}
