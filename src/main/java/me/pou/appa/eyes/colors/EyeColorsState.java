/*
 * EyeItem that also holds the EyeColorsData; the page, screen, views and dialog all share this one
 * state.
 */
package me.pou.appa.eyes.colors;

import me.pou.appa.character2.EyePair;
import me.pou.appa.character.Avatar;
import me.pou.appa.eyes.EyeItem;

public class EyeColorsState extends EyeItem {

	public EyeColorsData data;

	public EyeColorsState(EyeColorsData data, EyePair m, boolean enabled,
			Avatar avatar) {
		super(m, enabled, avatar);
		this.data = data;
	}

}
