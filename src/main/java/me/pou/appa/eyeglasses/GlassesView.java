/*
 * Card for one GlassesStyle. A click plays a sound and opens either an EyeglassesListScreen with
 * the style's rows or a GlassesScreen with its columns. bindGlasses looks up the Glasses chosen by
 * glassesId and shows its preview.
 */
package me.pou.appa.eyeglasses;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class GlassesView extends ImageTextCard {

	private GlassesStyle style;
	private EyeglassesSetup setup;

	public GlassesView(ScrollList list, GlassesStyle style,
			EyeglassesSetup setup) {
		super(list, 440, 110, style.label(), null, true);
		this.style = style;
		this.setup = setup;
	}

	@Override
	public void onClick(float gx, float gy) {
		app.soundManager.play(Sounds.click);
		ArrayList rows = style.getRows();
		// Rows are null only for style 31.
		if (rows != null) {
			view.setScreen(new EyeglassesListScreen(app, state, view,
					list, false, style, rows, setup));
		} else {
			view.setScreen(new GlassesScreen(app, state, view, list,
					style, setup));
		}
	}

	public void bindGlasses(@SuppressWarnings("rawtypes") SparseArray frames,
			@SuppressWarnings("rawtypes") SparseArray states) {
		int id = style.glassesId();
		// The lookup uses the style's glassesId, such as 6020 for style 20.
		Glasses glasses = (Glasses) setup.data.source.find(id, frames, states);
		if (glasses != null) {
			this.setImage(glasses.previewBitmap());
			// Shrink tall previews to fit the card
			if (imageCard.height > 105 * scale) {
				// With scale 1 and an image height of 140, s = 105 / 140 = 0.75.
				float s = 105 * scale / imageCard.height;
				imageCard.setScale(s, s);
			}
		}
	}
}
