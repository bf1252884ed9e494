/*
 * Shows one page of pillow groups as PillowGroupButtons, then starts a PillowPageLoader to fill in
 * their images.
 */
package me.pou.appa.pillow;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class PillowPageView extends ScrollList {

	private PillowGroup group;
	private ArrayList pillows;
	private PillowContext context;
	
	public PillowPageView(App a, PetState p, AppView v, Control l,
			PillowGroup g, ArrayList r, PillowContext c) {
		super(a, p, v, l, true, (g == null) ? App.getStringByName("pillows") : g.getTitle());
		group = g;
		pillows = r;
		context = c;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
		// With no group, the catalog roots are used. Otherwise, rows passed in by the caller take
		// precedence over asking the group again.
		ArrayList rows = (group == null) ? context.state.source.getRoots() :
			(pillows != null) ? pillows : group.getRows();
		for (ItemSource r : (ArrayList<ItemSource>)rows)
			items.add(new PillowGroupButton(this, (PillowGroup)r, context));
		new PillowPageLoader(this, items).start();
		return items;
	}
}
