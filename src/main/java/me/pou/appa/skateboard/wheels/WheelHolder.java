/*
 * Purchase node for wheels; getWheel casts the wrapped context to Wheel, so it holds only for
 * nodes built from a Wheel.
 */
package me.pou.appa.skateboard.wheels;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class WheelHolder extends FlaggedNode {
	
	public WheelHolder(Thing item, NodeStore model) {
		super(item, model);
	}
	
	public Wheel getWheel() {
		return (Wheel) context;
	}
	
}
