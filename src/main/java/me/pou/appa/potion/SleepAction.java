/*
 * Potion that, only when fullness is above 90, sets fullness to 0, adds 50 experience and returns
 * the base canUse result; otherwise it returns false with no change.
 */
package me.pou.appa.potion;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.store.potions.Potion;

public class SleepAction extends Potion {
	public SleepAction() {
		super(5, 199, 1);
	}
	@Override
	public String getName(){
		return App.getString2(R.string.potion_sleep_name);
	}
	@Override
	public String getDescription(){
		return App.getString2(R.string.potion_sleep_description);
	}
	@Override
	public boolean canUse(PetState pet, Avatar character, AppView view){
		boolean used = false;
		if(pet.fullness > 90){
			pet.fullness = 0d;
			pet.addExperience(50, view);
			used = super.canUse(pet, character, view);
		}
		return used;
	}
}
