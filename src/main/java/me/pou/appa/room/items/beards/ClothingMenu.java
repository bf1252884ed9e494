/*
 * A scrolling list for choosing a beard. It adds a remove button when something is selected, then
 * one preview per item in state.hairstyles, then an outfits button only inside a RoomView. It
 * starts a PreviewLoader thread to fill in the preview bitmaps and returns the list without
 * waiting for it.
 */
package me.pou.appa.room.items.beards;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class ClothingMenu extends ScrollList{
	private Avatar wardrobe;
	
	public ClothingMenu(App app, PetState state, AppView view, Control menu, Avatar wardrobe){
		super(app, state, view, menu, true, app.getString(R.string.beards));
		this.wardrobe = wardrobe;
	}
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// With no selection there is nothing to take off, so the remove button is left out.
		if(state.hairstyles.selected!=null)
			items.add(new RemoveClothingButton(this, wardrobe));
		Iterator iterator = state.hairstyles.getItems().iterator();
		while(iterator.hasNext()){
			items.add(new ClothingPreview(this, (PurchaseItem)iterator.next(), wardrobe));
        }
		if(view instanceof RoomView)
			items.add(new OutfitsButton(this, wardrobe));
		// preview bitmaps are loaded in the background
		PreviewLoader loader = new PreviewLoader(this, items);
		loader.start();
        return items;
    }
}
