/*
 * Purchasable potion that shrinks the pet to size 0.5 and strips the accessories that require a
 * larger pet. A completed purchase marks the daily bonus as done, just as AdultPotion does.
 */
package me.pou.appa.potion;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.store.potions.Potion;

public class BabyPotion extends Potion {
	public BabyPotion() {
		super(6, 7, 1);
		sku = "0.99";
		itemName = "me.pou.potion.baby";
	}
	@Override
	public String getName(){
		return App.getString2(R.string.potion_baby_name);
	}
	@Override
	public String getDescription(){
		return App.getString2(R.string.potion_baby_description);
	}
	@Override
	public String getLabel(){
		return App.getString2(R.string.potion_baby_name);
	}
	@Override
	public void finishPurchase(App app, PetState pet, AppView view, boolean bought){
		super.finishPurchase(app, pet, view, bought);

		if(bought){
			if(!app.dailyBonusDone){
				app.dailyBonusDone = true;
			}
		}
	}
	@Override
	public boolean canUse(PetState pet, Avatar character, AppView view){
		boolean used = false;
		// Sizes of 0.75 or below return false with no change, so a second use right after the
		// first fails, since 0.5 is below the threshold.
		if(pet.size > 0.75f){
			pet.setSize(0.5f, character);
			character.playIdle();

			if(pet.bathroomDecor.outfit != null){
				// The outfit is dropped only when its minimum size exceeds the new 0.5, e.g. a
				// minSize of 1 is removed while 0.5 is kept.
				if(pet.bathroomDecor.outfit.getItem().minSize > 0.5f){
					pet.bathroomDecor.outfit = null;
					character.setOutfit(null);
				}
			}

			// Wig, headband, hat, sticker, neckwear and beard are each cleared both in the pet
			// state and on the avatar, so the stored and shown looks stay in step.
			pet.wigs.selectedWig = null;
			character.setWig(null);
			pet.kitchenItems.selected = null;
			character.setHeadband(null);
			pet.toys.selectedHat = null;
			character.setHat(null);
			pet.books.selectedItem = null;
			character.setSticker(null);

			pet.clocks.selected = null;
			character.setNeckwear(null);
			pet.hairstyles.selected = null;
			character.setBeard(null);

			pet.addExperience(100, view);
			pet.outsideFlag = true;
			pet.dirtyFlag = true;

			used = super.canUse(pet, character, view);

		}
		return used;
	}
}
