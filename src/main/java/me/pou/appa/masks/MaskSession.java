/*
 * Eye item that also carries the MaskState, which the mask list and its buttons read and change
 * through it.
 */
package me.pou.appa.masks;

import me.pou.appa.character2.EyePair;
import me.pou.appa.character.Avatar;
import me.pou.appa.eyes.EyeItem;

public class MaskSession extends EyeItem
{
	public MaskState maskState;
	
	public MaskSession(MaskState maskState, EyePair eyePair, boolean enabled, Avatar avatar)
	{
		super(eyePair, enabled, avatar);
		
		this.maskState = maskState;
	}
}
