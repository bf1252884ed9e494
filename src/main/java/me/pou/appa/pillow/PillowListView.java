/*
 * Lists the pillows of one group as PillowCell rows and loads their images on a background thread.
 */
package me.pou.appa.pillow;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class PillowListView extends ScrollList {

	private PillowGroup group;
	private PillowContext context;
	
	public PillowListView(App a, PetState p, AppView v, Control l, PillowGroup g,
			PillowContext c) {
		super(a, p, v, l, true, g.getTitle());
		group = g;
		context = c;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// The list is rebuilt here because PillowSelector pages through context.items. Each entry
		// lines up with a cell.
		context.items = new ArrayList();

		ArrayList columns = group.getColumns();
		for (Thing o : (ArrayList<Thing>)columns) {
			PurchaseItem item = context.state.getOrCreateNode(o);
			context.items.add(item);
			items.add(new PillowCell(this, (PillowItem)item, context));
		}
		// The loader starts after every cell exists. The cells stay blank until their load
		// finishes.
		new PillowLoader(this, items).start();
		return items;
	}
	
	@Override
	public void dismiss() {
		// When the dismissed flag is set, every cell's labels are recomputed before the base
		// dismissal, so ownership changes made in the selector are shown.
		if (dismissed) for (Element e : (ArrayList<Element>)items)
			((PillowCell)e).updateLabels();
		super.dismiss();
	}
}
