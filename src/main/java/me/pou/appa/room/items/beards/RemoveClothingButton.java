/*
 * The remove entry in the beard list: a click plays a sound, clears the hairstyles selection,
 * passes null to setBeard to take the beard off the avatar, and closes the screen.
 */
package me.pou.appa.room.items.beards;

import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.character.Avatar;
import me.pou.appa.room.items.RemoveItemButton;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

public class RemoveClothingButton extends RemoveItemButton{
	private Avatar wardrobe;
	
	public RemoveClothingButton(ScrollList list, Avatar wardrobe) {
		super(list, 215, 170);
		this.wardrobe = wardrobe;
	}

	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
        state.hairstyles.selected = null;
        wardrobe.setBeard((PurchaseItem)null);
        view.clearScreen();
	}
}
