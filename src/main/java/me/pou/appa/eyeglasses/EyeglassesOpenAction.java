/*
 * A shop entry that opens the top-level eyeglasses list, with a remove option and no selection, so
 * the catalog roots are shown.
 */
package me.pou.appa.eyeglasses;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class EyeglassesOpenAction extends ShopItem {
	private EyeglassesSetup setup;
	public EyeglassesOpenAction(ScrollList list, EyeglassesSetup setup) {
		super(list, "eyeglasses");
		this.setup = setup;
	}
	@Override
	public void onClick(float x, float y) {
		app.soundManager.playSound(Sounds.CLICK);
		view.setScreen(new EyeglassesListScreen(app, state, view, list, true, null, null, setup));
	}
}
