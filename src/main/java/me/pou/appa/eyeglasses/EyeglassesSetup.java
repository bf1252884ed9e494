/*
 * Pairs the eye item setup with the eyeglasses data that screens read and write.
 */
package me.pou.appa.eyeglasses;

import me.pou.appa.character2.EyePair;
import me.pou.appa.character.Avatar;
import me.pou.appa.eyes.EyeItem;

public class EyeglassesSetup extends EyeItem {
	public EyeglassesData data;
	public EyeglassesSetup(EyeglassesData data, EyePair pair, boolean enabled, Avatar avatar) {
		super(pair, enabled, avatar);
		this.data = data;
	}
}
