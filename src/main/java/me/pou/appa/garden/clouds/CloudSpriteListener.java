/*
 * Action that refreshes a CloudSprite's icon and price text by calling its updateLabels when run.
 */
package me.pou.appa.garden.clouds;

import me.pou.appa.creature.Action;

class CloudSpriteListener implements Action{

	final CloudSprite sprite;
	
	CloudSpriteListener(CloudSprite sprite){
		this.sprite = sprite;
	}
	
	@Override
	public void run() {
		sprite.updateLabels();
	}
	
}
