package me.pou.appa.room.mustaches;

import me.pou.appa.character.Avatar;
import me.pou.appa.store.ShopItem;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ScrollList;

/**
 * Shop item that opens the mustache inventory list.
 */
public class MustacheCategory extends ShopItem {

	/**
	 * Avatar that receives the selected mustache when the user picks one
	 * from the list.
	 */
	private Avatar callback;

	/**
	 * Creates a new mustache category shop item.
	 * 
	 * @param list     the parent scrollable list
	 * @param callback avatar that receives the selected mustache
	 */
	public MustacheCategory(ScrollList list, Avatar callback) {
		// The string names the category shown by the shop item.
		super(list, "mustaches");
		this.callback = callback;
	}

	/**
	 * Plays a click sound and navigates to the {@link MustacheList},
	 * passing along the avatar callback so that any selected mustache
	 * can be applied back to the creature.
	 */
	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.CLICK);
		// The callback is passed on so the list can apply a choice to the same avatar.
		view.setScreen(new MustacheList(app, state, view, list, callback));
	}

}
