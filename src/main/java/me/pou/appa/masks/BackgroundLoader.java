/*
 * Thread that makes each MaskSelectButton in a list load its images, skipping any other entries
 * such as the remove button.
 */
package me.pou.appa.masks;

import android.util.SparseArray;

import java.util.ArrayList;

class BackgroundLoader extends Thread
{
	final MaskListView owner;
	private final ArrayList items;
	
	BackgroundLoader(MaskListView owner, ArrayList list)
	{
		super();
		this.owner = owner;
		this.items = list;
	}
	
	public void run()
	{
		// Initialize arrays that store loaded images
		SparseArray cloaksImages = new SparseArray();
		SparseArray cloaksThumbImages = new SparseArray();
		
		// Both SparseArrays are created once per run and passed to every button, so all buttons in
		// one pass share them.
		for (Object element : this.items) {
			if (element instanceof MaskSelectButton) {
				MaskSelectButton button = (MaskSelectButton) element;
				
				button.loadImage(cloaksImages, cloaksThumbImages);
			}
		}
	}
}
