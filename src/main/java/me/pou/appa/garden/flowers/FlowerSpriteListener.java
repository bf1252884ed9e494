/*
 * Action that re-runs a FlowerSprite's updateLabels, so its icon and caption follow the flower's
 * current lock flag and balance.
 */
package me.pou.appa.garden.flowers;

import me.pou.appa.creature.Action;

class FlowerSpriteListener implements Action{

	final FlowerSprite sprite;
	
	FlowerSpriteListener(FlowerSprite sprite){
		this.sprite = sprite;
	}
	
	@Override
	public void run() {
		sprite.updateLabels();
	}

	
	
}
