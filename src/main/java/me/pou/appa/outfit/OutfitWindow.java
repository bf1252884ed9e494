/*
 * Purchase dialog for one outfit. While open it shows the candidate outfit on the avatar. When a
 * purchase finishes it records the outfit as worn, and on dispose it puts the worn outfit back on
 * the avatar.
 */
package me.pou.appa.outfit;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.character.Avatar;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;

public class OutfitWindow extends PurchaseDialog {
	private Avatar avatar;

	public OutfitWindow(App app, PetState state, AppView view, Control parent, final ArrayList items, PurchaseItem item, Avatar avatar) {
		super(app, state, view, parent, items, item, false);

		this.avatar = avatar;
	}

	@Override
	protected void finishPurchase(boolean removed) {
		// The outfit is recorded only when hasExtra is false and it differs from the worn one;
		// only then are both state flags set.
		if(!hasExtra && state.bathroomDecor.outfit != item) {
			state.bathroomDecor.outfit = (OutfitItemHolder)item;

			state.outsideFlag = true;
			state.dirtyFlag = true;
		}

		// playIdle runs only when removed is false.
		if(!removed)
			avatar.playIdle();

		super.finishPurchase(removed);
	}

	@Override
	protected String getTitle() {
		return ((OutfitItem)item.context).getDisplayName();
	}

	@Override
	public void dispose() {
		avatar.setOutfit(state.bathroomDecor.outfit);

		super.dispose();
	}

	@Override
	protected void refresh() {
		// Previews the candidate; dispose later restores whatever state.bathroomDecor.outfit
		// holds.
		avatar.setOutfit((OutfitItemHolder)item);
	}

	@Override
	protected boolean canShowExtra() {
		// The extra option applies when the pet's size is below the outfit's minSize.
		return state.size < ((OutfitItemHolder)item).getItem().minSize;
	}
}
