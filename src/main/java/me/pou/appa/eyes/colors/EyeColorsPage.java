/*
 * Shop entry under "eye_colors" that plays a click and opens an EyeColorsScreen sharing the same
 * color state.
 */
package me.pou.appa.eyes.colors;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class EyeColorsPage extends ShopItem {

	private EyeColorsState colorState;

	public EyeColorsPage(ScrollList list, EyeColorsState colorState) {
		super(list, "eye_colors");
		this.colorState = colorState;
	}

	@Override
	public void onClick(float gx, float gy) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new EyeColorsScreen(app, state, view, list,
				colorState));
	}

}
