/*
 * Thread that refreshes the FlowerSprite items of a FlowerSlotMenu list. The instanceof check
 * skips the two tier FlowerButton entries placed before them.
 */
package me.pou.appa.garden.flowers;

import java.util.ArrayList;

// Loads the flower images in the background
class FlowerSlotLoader extends Thread{
	
	final FlowerSlotMenu owner;
	
	private final ArrayList items;
	
	FlowerSlotLoader(FlowerSlotMenu owner, ArrayList items){
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public void run(){
		for(Object obj : items){
			if(obj instanceof FlowerSprite)
				((FlowerSprite) obj).refresh();
		}
	}
}
