/*
 * Scrolling list of every eye color from the source's extra roots. For each color it creates or
 * reuses a node, adds it to colorState.items, and adds an EyeColorView. On dismiss the views
 * refresh their status.
 */
package me.pou.appa.eyes.colors;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class EyeColorsScreen extends ScrollList {

	private EyeColorsState colorState;

	public EyeColorsScreen(App app, PetState state, AppView view,
			Control list, EyeColorsState colorState) {
		super(app, state, view, list, true, app.getString(R.string.text_eyecolors));
		this.colorState = colorState;
	}

	@Override
	public ArrayList createItems() {
		ArrayList elements = new ArrayList();
		// The list is rebuilt on every build; EyeColorDialog pages through colorState.items.
		colorState.items = new ArrayList();
		EyeColorsData data = colorState.data;
		ArrayList<?> nodes = data.source.getExtraRoots();
		for (int i = 0, count = nodes.size(); i < count; i++) {
			PurchaseItem item = data
					.getOrCreateNode((Thing) nodes.get(i));
			colorState.items.add(item);
			elements.add(new EyeColorView(this, (EyeColorEntry) item, colorState));
		}
		return elements;
	}

	public void dismiss() {
		// The views refresh only when the dismissed flag is already set.
		if (dismissed) {
			Object[] elements = items.toArray();
			for (int i = 0; i < elements.length; i++) {
				((EyeColorView) elements[i]).refresh();
			}
		}
		super.dismiss();
	}

}
