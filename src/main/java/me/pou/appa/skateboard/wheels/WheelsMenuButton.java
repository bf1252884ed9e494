/*
 * Shop entry for wheels; clicking builds a fresh WheelsContext from the state's model and opens
 * the root WheelPackScreen, with a null wheel and null nodes selecting the catalog roots.
 */
package me.pou.appa.skateboard.wheels;

import me.pou.appa.character.Avatar;
import me.pou.appa.outside.FlowerHead;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class WheelsMenuButton extends ShopItem {
	
	private FlowerHead provider;
	private Avatar data;

	public WheelsMenuButton(ScrollList list, FlowerHead provider, Avatar data) {
		super(list, "skateboard_wheels");
		this.provider = provider;
		this.data = data;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		view.setScreen(new WheelPackScreen(app, state, view, list, null, null, new WheelsContext(state.glasses, provider, data)));
	}
	
}
