/*
 * Caption button for one flower tier within one slot. It shows the tier's red image and name,
 * moved by the tier offset, and a click opens a FlowerMenu for that tier and slot.
 */
package me.pou.appa.garden.flowers;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class FlowerButton extends ImageCaption{

	private int flowerType;
	private int slotIndex;
	
	public FlowerButton(ScrollList parent, int tier, int slot) {
		super(parent, Flower.loadRedImage(tier, parent.assets), parent.app.getResourceString(Flower.typeName(tier)));
		this.flowerType = tier;
		this.slotIndex = slot;
		// Tier 40 moves by -8 and 12 units times scale, while tier 60 stays where the base class
		// placed it.
		imageCard.x += Flower.offsetX(tier)*scale;
		imageCard.y += Flower.offsetY(tier)*scale;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.playSound(Sounds.CLICK);
		view.setScreen(new FlowerMenu(app, state, (OutsideView) view, list, flowerType, slotIndex));
	}
	
}
