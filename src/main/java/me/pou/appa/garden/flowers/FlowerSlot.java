/*
 * Card for one of the garden's flower slots, labelled with the flower word and the slot number
 * plus one, so slot 0 reads 1. A click opens the FlowerSlotMenu for that slot.
 */
package me.pou.appa.garden.flowers;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class FlowerSlot extends ImageTextCard{
	
	private int slotIndex;
	
	public FlowerSlot(ScrollList parent, int slot) {
		super(parent, 440, 100, parent.app.getResourceString("flower") + " " + (slot+1), null, true);
		slotIndex = slot;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.playSound(Sounds.CLICK);
		view.setScreen(new FlowerSlotMenu(app, state, (OutsideView) view, list, slotIndex));
	}
	
}
