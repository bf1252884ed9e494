/*
 * Potion that adds 50 happiness and 25 experience when health is below 90, then returns the base
 * canUse result; at 90 or above it returns false.
 */
package me.pou.appa.potion;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.store.potions.Potion;

public class WashAction extends Potion {
	public WashAction() {
		super(1, 10, 1);
	}
	@Override
	public String getName(){
		return App.getString2(R.string.potion_wash_name);
	}
	@Override
	public String getDescription(){
		// The "#" placeholder in the wash text becomes 50, the same amount of happiness that
		// canUse adds.
		return App.getString2(R.string.potion_wash_description).replace("#", "" + 50);
	}
	@Override
	public boolean canUse(PetState pet, Avatar character, AppView view){
		boolean used = false;
		if(pet.health < 90){
			pet.addHappiness(50, character, view);
			pet.addExperience(25, view);

			used = super.canUse(pet, character, view);
		}
		return used;
	}
}
