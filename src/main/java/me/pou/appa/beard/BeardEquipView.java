/*
 * Purchase dialog for one beard: refresh previews the beard on the avatar while the dialog is
 * open, finishPurchase may store it as the selection, and dispose always puts the stored selection
 * back on the avatar.
 */
package me.pou.appa.beard;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.ui.view.Control;

public class BeardEquipView extends PurchaseDialog {
	private Avatar avatar;

	public BeardEquipView(App app, PetState state, AppView view, Control parent,
			ArrayList items, PurchaseItem purchase, Avatar character) {
		super(app, state, view, parent, items, purchase, false);

		this.avatar = character;
	}

	@Override
	protected void refresh(){
		avatar.setBeard(item);
	}
	@Override
	protected void finishPurchase(boolean bought){
		// With no extra shown, the item becomes the stored selection, and both state flags are set
		// only when the selection actually changes.
		if(!hasExtra){
			if(state.hairstyles.selected != item){
				state.hairstyles.selected = item;
				state.outsideFlag = true;
				state.dirtyFlag = true;
			}
		}

		if(!bought){
			avatar.playIdle();
		}

		super.finishPurchase(bought);
	}
	/**
	 * The extra is offered only while the pet's size is below 1.
	 */
	@Override
	protected boolean canShowExtra(){
		return state.size < 1f;
	}
	@Override
	public void dispose(){
		// Restores the stored selection, undoing the preview whether or not anything was bought.
		avatar.setBeard(state.hairstyles.selected);
		super.dispose();
	}
	@Override
	protected String getTitle() {
		return ((Beard)item.context).getBeardName();
	}
}
