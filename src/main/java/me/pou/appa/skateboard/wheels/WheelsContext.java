/*
 * Shared state handed from the pack screen down to cards and the buy dialog: the wheels model, the
 * provider that previews wheels, and the purchase state.
 */
package me.pou.appa.skateboard.wheels;

import me.pou.appa.character.Avatar;
import me.pou.appa.outside.FlowerHead;
import me.pou.appa.creature.PurchaseState;

public class WheelsContext extends PurchaseState {
	
	public FlowerHead provider;
	public WheelsModel model;

	public WheelsContext(WheelsModel model, FlowerHead provider, Avatar character) {
		super(character);
		this.provider = provider;
		this.model = model;
	}

}
