/*
 * Potion that adds 25 happiness and 15 experience when health is below 90, then returns the base
 * canUse result; otherwise it returns false.
 */
package me.pou.appa.potion;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.store.potions.Potion;

public class SoapAction extends Potion {
	public SoapAction() {
		super(2, 6, 1);
	}
	@Override
	public String getName(){
		return App.getString2(R.string.potion_soap_name);
	}
	@Override
	public String getDescription(){
		// Fills the "#" in the shared wash text with 25, the happiness this potion adds, while
		// WashAction fills in 50.
		return App.getString2(R.string.potion_wash_description).replace("#", "" + 25);
	}
	@Override
	public boolean canUse(PetState pet, Avatar character, AppView view){
		boolean used = false;
		if(pet.health < 90){
			pet.addHappiness(25, character, view);
			pet.addExperience(15, view);

			used = super.canUse(pet, character, view);
		}
		return used;
	}
}
