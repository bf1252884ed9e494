package me.pou.appa.eyeglasses;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.util.BallColors;

public class EyeglassesGroup extends GlassesStyle {
	public EyeglassesGroup(int id) {
		super(id);
	}
	@Override
	public ArrayList getColumns() {
		ArrayList r = new ArrayList();
		int base = getCount();
		// Children run over 21 tiers, 0 to 20, each 100000 apart on the group id.
		for (int i = 0; i <= 20; i++) r.add(new Glasses(this, 100000 * i + base));
		return r;
	}
	@Override
	public ArrayList getRows() {
		// A colour group is a leaf; the inherited rows would nest groups without end in find().
		return null;
	}
	@Override
	public String label() {
		// Colour index comes from digits above the thousands, e.g. id 13031 gives 13.
		return App.getStringByName(BallColors.ballName(getCount() / 1000 % 100));
	}
	public Bitmap getPreviewIcon() {
		// Builds the full child list just to take the first frame image.
		return ((Glasses)getColumns().get(0)).frameBitmap();
	}
}
