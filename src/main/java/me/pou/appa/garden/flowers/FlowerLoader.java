/*
 * Thread that calls refresh on each item it was given, casting every one to FlowerSprite. This
 * lets the menu return its list before any image is loaded.
 */
package me.pou.appa.garden.flowers;

import java.util.ArrayList;

// Loads the flower images in the background
class FlowerLoader extends Thread{
	
	final FlowerMenu owner;
	
	private final ArrayList items;
	
	FlowerLoader(FlowerMenu owner, ArrayList items){
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public void run(){
		for(Object obj : items){
			((FlowerSprite) obj).refresh();
		}
	}
}
