/*
 * Potion that, when energy is below 90, adds 100 energy and 40 experience and returns the base
 * canUse result; at 90 or above it changes nothing and returns false.
 */
package me.pou.appa.potion;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.store.potions.Potion;

public class CleanAction extends Potion {
	public CleanAction() {
		super(4, 50, 1);
	}
	@Override
	public String getName(){
		return App.getString2(R.string.potion_clean_name);
	}
	@Override
	public String getDescription(){
		return App.getString2(R.string.potion_clean_description);
	}
	@Override
	public boolean canUse(PetState pet, Avatar character, AppView view){
		boolean used = false;
		if(pet.energy < 90){
			pet.addEnergy(100, character, view);
			pet.addExperience(40, view);

			used = super.canUse(pet, character, view);
		}
		return used;
	}
}
