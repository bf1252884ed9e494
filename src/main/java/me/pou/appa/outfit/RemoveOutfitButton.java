/*
 * List button with the remove icon. When tapped, it clears the worn outfit in the pet state, takes
 * it off the avatar and closes the current screen.
 */
package me.pou.appa.outfit;

import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.util.AppUtils;

public class RemoveOutfitButton extends ImageCaption {
	private Avatar avatar;
	
	public RemoveOutfitButton(ScrollList list, final Avatar avatar) {
		super(list, AppUtils.loadImage("icons/remove.png"), list.app.getString(R.string.clean_remove));

		this.avatar = avatar;
	}

	@Override
	public void onClick(float x, float y) {
		this.app.soundManager.play(Sounds.click);

		this.state.bathroomDecor.outfit = null;
		// The cast selects the OutfitItemHolder overload of setOutfit for a null argument.
		avatar.setOutfit((OutfitItemHolder)null);
		this.view.clearScreen();
	}
}
