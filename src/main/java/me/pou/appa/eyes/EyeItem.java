/*
 * Purchase state bound to an avatar that also keeps the EyePair being drawn and an enabled flag.
 */
package me.pou.appa.eyes;

import me.pou.appa.character2.EyePair;
import me.pou.appa.character.Avatar;
import me.pou.appa.creature.PurchaseState;

public class EyeItem extends PurchaseState {
	public EyePair frame;
	public boolean enabled;

	public EyeItem(EyePair frame, boolean enabled, Avatar avatar) {
		super(avatar);
		this.frame = frame;
		this.enabled = enabled;
	}
}
