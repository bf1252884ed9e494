/*
 * Potion that, when obesity is above 10, resets it to 0, adds 25 experience and returns the base
 * canUse result; at 10 or below it changes nothing and returns false.
 */
package me.pou.appa.potion;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.store.potions.Potion;

public class FeedAction extends Potion {
	public FeedAction() {
		super(3, 20, 1);
	}
	@Override
	public String getName(){
		return App.getString2(R.string.potion_feed_name);
	}
	@Override
	public String getDescription(){
		return App.getString2(R.string.potion_feed_description);
	}
	@Override
	public boolean canUse(PetState pet, Avatar character, AppView view){
		boolean used = false;
		if(pet.obesity > 10){
			pet.obesity = 0d;
			pet.addExperience(25, view);
			used = super.canUse(pet, character, view);
		}
		return used;
	}
}
