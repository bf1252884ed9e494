/*
 * Scrolling list for one GlassesStyle. It creates or reuses a purchase node for each Glasses
 * column, records the node in setup.items, and wraps it in an EyeglassesInfoPanel. The panels are
 * then filled by a GlassesLoader thread. On dismiss the panels update their status.
 */
package me.pou.appa.eyeglasses;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class GlassesScreen extends ScrollList {

	private GlassesStyle style;
	private EyeglassesSetup setup;

	public GlassesScreen(App app, PetState state, AppView view,
			Control list, GlassesStyle style, EyeglassesSetup setup) {
		super(app, state, view, list, true, style.label());
		this.style = style;
		this.setup = setup;
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public ArrayList createItems() {
		ArrayList elements = new ArrayList();
		// setup.items is replaced on every build, so it always matches the panels now shown.
		setup.items = new ArrayList();
		EyeglassesData data = setup.data;
		ArrayList<?> nodes = style.getColumns();
		for (int i = 0, count = nodes.size(); i < count; i++) {
			PurchaseItem item = data
					.getOrCreateNode((Thing) nodes.get(i));
			setup.items.add(item);
			elements.add(new EyeglassesInfoPanel(this, (EyeglassesState) item,
					setup));
		}
		// The thread starts before the list is returned, so panels can appear before populate has
		// finished on them.
		new GlassesLoader(this, elements).start();
		return elements;
	}

	public void dismiss() {
		// The status update runs only when the dismissed flag is already set.
		if (dismissed) {
			Object[] elements = items.toArray();
			for (int i = 0; i < elements.length; i++) {
				((EyeglassesInfoPanel) elements[i]).updateStatus();
			}
		}
		super.dismiss();
	}

}
