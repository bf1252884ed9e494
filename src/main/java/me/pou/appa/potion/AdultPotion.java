/*
 * Purchasable potion that returns a small pet to full size. canUse does nothing and returns false
 * unless the size is below 1; in that case it sets the size to 1, plays idle, puts back any stored
 * outfit, gives 100 experience, sets both state flags and returns the base result.
 */
package me.pou.appa.potion;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.store.potions.Potion;

public class AdultPotion extends Potion {
	public AdultPotion() {
		super(7, 7, 1);
		sku = "0.99";
		itemName = "me.pou.potion.adult";
	}
	@Override
	public String getName(){
		return App.getString2(R.string.potion_adult_name);
	}
	@Override
	public String getDescription(){
		return App.getString2(R.string.potion_adult_description);
	}
	@Override
	public String getLabel(){
		return App.getString2(R.string.potion_adult_name);
	}
	@Override
	public void finishPurchase(App app, PetState pet, AppView view, boolean bought){
		super.finishPurchase(app, pet, view, bought);

		if(bought){
			// A completed purchase also marks the app's daily bonus as done, which a repeat
			// purchase leaves unchanged.
			if(!app.dailyBonusDone){
				app.dailyBonusDone = true;
			}
		}
	}
	@Override
	public boolean canUse(PetState pet, Avatar character, AppView view){
		boolean used = false;
		if(pet.size < 1f){
			pet.setSize(1f, character);
			character.playIdle();

			// A stored outfit is put back on the avatar; with none stored, the avatar keeps what
			// it is wearing.
			if(pet.bathroomDecor.outfit != null){
				character.setOutfit(pet.bathroomDecor.outfit);
			}

			pet.addExperience(100, view);
			pet.outsideFlag = true;
			pet.dirtyFlag = true;

			used = super.canUse(pet, character, view);
		}
		return used;
	}
}
