/*
 * A list button for one WheelItem: clicking opens either a further list of groups or the
 * purchasable wheels, and loadImages, called from PackLoadThread, fills in its image and caption
 * after construction.
 */
package me.pou.appa.skateboard.wheels;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class WheelButton extends ImageCaption {
	
	private WheelItem wheel;
	private WheelsContext model;

	public WheelButton(ScrollList list, WheelItem wheel, WheelsContext model) {
		super(list, null, "");

		this.wheel = wheel;
		this.model = model;
	}

	@Override
	public void onClick(float x, float y) {
		app.soundManager.play(Sounds.click);
		ArrayList nodes = wheel.getRows();
		if (nodes != null) {
			// open the sub-list of wheel groups
			view.setScreen(new WheelPackScreen(app, state, view, list, wheel, nodes, model));
		} else {
			// open the list of wheels
			view.setScreen(new WheelsScreen(app, state, view, list, wheel, model));
		}
	}

	public void loadImages(SparseArray images, SparseArray imageCache) {
		setImage(wheel.loadBitmap(model.model.source, images, imageCache));
		// Images taller than 100*scale are scaled down uniformly, e.g. a height of 150*scale gives
		// a factor of 2/3.
		if (imageCard.height > scale*100) {
			// shrink the image to fit the button
			float factor = scale*100/imageCard.height;
			imageCard.setScale(factor, factor);
		}
		setText(wheel.getShortName());
	}
	
}
