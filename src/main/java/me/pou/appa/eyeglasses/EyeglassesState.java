/*
 * A stored eyeglasses node. It exposes its Glasses and the price tier of the style that owns it.
 */
package me.pou.appa.eyeglasses;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class EyeglassesState extends FlaggedNode {
	public EyeglassesState(Thing data, NodeStore store) {
		super(data, store);
	}
	public Glasses getEyeglasses() { return (Glasses)context; }
	public int getItemLevel() {
		// The tier comes from the owning style, so every pair in a style shares it.
		return ((GlassesStyle)getEyeglasses().owner).priceTier();
	}
}
