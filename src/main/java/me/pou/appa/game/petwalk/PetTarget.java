/*
 * Holds one mutable index; PetWalkPet keeps one as its pending step.
 */
package me.pou.appa.game.petwalk;

public class PetTarget {
	public int index;
	
	public PetTarget(int index) {
		this.index = index;
	}

}
