/*
 * Potion that raises fullness, happiness, cleanliness and energy by 100 each, gives 50 experience
 * and returns the base canUse result.
 */
package me.pou.appa.potion;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.store.potions.Potion;

public class MultiCareAction extends Potion {
	public MultiCareAction() {
		super(8, 99, 1);
	}
	@Override
	public String getName(){
		return App.getString2(R.string.potion_multi_name);
	}
	@Override
	public String getDescription(){
		return App.getString2(R.string.potion_multi_description);
	}
	@Override
	public boolean canUse(PetState pet, Avatar character, AppView view){
		boolean used = false;
		// Any one of fullness, health, fun or energy below 90 is enough; when all four are at 90
		// or above, nothing changes and the method returns false.
		if(pet.fullness < 90 || pet.health < 90 || pet.fun < 90 ||
				pet.energy < 90){
			pet.addFullness(100, character, view);
			pet.addHappiness(100, character, view);
			pet.addCleanliness(100, character, view);
			pet.addEnergy(100, character, view);
			pet.addExperience(50, view);

			used = super.canUse(pet, character, view);
		}

		return used;
	}
}
