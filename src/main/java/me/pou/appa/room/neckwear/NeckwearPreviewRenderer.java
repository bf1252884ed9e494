/*
 * Renders one avatar bitmap on a separate thread from the state's copy(), set to size 1, no
 * obesity, mood 80, light on and all listed status flags false, then hands that bitmap with its
 * 0.5 scale to each NeckwearPreview in the list.
 */
package me.pou.appa.room.neckwear;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.appa.character.Avatar;
import me.pou.appa.eyes.colors.EyeColorEntry;
import me.pou.appa.bodycolor.BodyColorSlot;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Element;

/**
 * Renders a neutral, full-sized avatar once on a background thread and
 * hands the bitmap to every {@link NeckwearPreview} in the list.
 */
class NeckwearPreviewRenderer extends Thread {
	final NeckwearList owner;
	private final ArrayList items;
	NeckwearPreviewRenderer(NeckwearList owner, ArrayList items) {
		this.owner = owner;
		this.items = items;
	}
	@Override
	public void run() {
		PetState copy = owner.state.copy();
		copy.size = (float) 1.0;
		copy.obesity = 0;
		copy.overallMood = 80;
		copy.hungry = copy.sleeping = copy.tired = copy.sick = copy.isDirty = false;
		copy.lightOn = true;
		Avatar avatar = new Avatar(owner.app, copy);
		avatar.clearItems();
		avatar.setBodyColor((BodyColorSlot) copy.bodyColor.getOrCreateNodeById(1));
		avatar.eyes.setIrisColor((EyeColorEntry) copy.fridge.getOrCreateNodeById(1));
		// Passed along with the bitmap so setPreviewBitmap sizes the neckwear and its offsets to
		// match this render.
		float scale = 0.5f;
		avatar.setScale(scale);
		Bitmap bitmap = avatar.renderBitmapFull();
		// Remove and compose buttons in the list are skipped.
		int length = items.size();
		for (int i = 0; i < length; i++) {
			Element element = (Element) items.get(i);
			if (element instanceof NeckwearPreview)
				((NeckwearPreview) element).setPreviewBitmap(bitmap, scale);
		}
	}
}
