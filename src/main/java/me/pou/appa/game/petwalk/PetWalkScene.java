package me.pou.appa.game.petwalk;

import me.pou.appa.util.graphics.Sprite;

/**
 * A sprite with no image until one is set, drawn with filtering. The value field is left for
 * callers.
 */
public class PetWalkScene extends Sprite {

	public int value;
	
	public PetWalkScene() {
		super(null);
		enableFiltering();
	}
}
