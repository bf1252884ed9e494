/*
 * Wraps a Pillow as a purchasable node in the store; getPillow casts the wrapped thing back to
 * Pillow.
 */
package me.pou.appa.pillow;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class PillowItem extends FlaggedNode {

	public PillowItem(Thing t, NodeStore s) { super(t, s); }
		
	public Pillow getPillow() {
		return (Pillow)context;
	}
}
