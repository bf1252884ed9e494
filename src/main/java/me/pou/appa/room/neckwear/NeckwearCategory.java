package me.pou.appa.room.neckwear;

import me.pou.appa.character.Avatar;
import me.pou.appa.store.ShopItem;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

/**
 * Shop item that opens the neckwear inventory list.
 */
public class NeckwearCategory extends ShopItem {

	/**
	 * Avatar that receives the selected neckwear when the user picks one
	 * from the list.
	 */
	private Avatar callback;

	/**
	 * Creates a new neckwear category shop item.
	 * 
	 * @param list     the parent scrollable list
	 * @param callback avatar that receives the selected neckwear
	 */
	public NeckwearCategory(ScrollList list, Avatar callback) {
		// The string names the category shown by the shop item.
		super(list, "neckwear");
		this.callback = callback;
	}

	/**
	 * Plays a click sound and navigates to the {@link NeckwearList},
	 * passing along the avatar callback so that any selected neckwear
	 * can be applied back to the creature.
	 */
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// The callback is passed on so the list can apply a choice to the same avatar.
		view.setScreen(new NeckwearList(app, state, view, list, callback));
	}

}
