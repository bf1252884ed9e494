/*
 * Purchase state for the shoe screens that also carries the ShoeManager, so menus, rows, buttons
 * and windows share one object.
 */
package me.pou.appa.shoes;

import me.pou.appa.character.Avatar;
import me.pou.appa.creature.PurchaseState;

public class ShoeContext extends PurchaseState {
	public ShoeManager shoes;

	public ShoeContext(ShoeManager s, Avatar o) {
		super(o);

		shoes = s;
	}
}
