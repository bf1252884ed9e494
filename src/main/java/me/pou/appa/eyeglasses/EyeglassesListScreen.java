/*
 * A scrolling list of eyeglasses entries. With no selection it lists the catalog roots; otherwise
 * it lists the given items or the selected style's rows. Groups become EyeglassesGroupPanel rows
 * and everything else becomes GlassesView rows, and a background thread lays them out.
 */
package me.pou.appa.eyeglasses;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class EyeglassesListScreen extends ScrollList {
	private boolean includeRemove;
	private GlassesStyle selected;
	private EyeglassesSetup setup;
	private ArrayList items;
	public EyeglassesListScreen(App app, PetState state, AppView view, Control previous, boolean includeRemove, GlassesStyle selected, ArrayList items, EyeglassesSetup setup) {
		// With no selection the title is a fixed string; otherwise it is the selected entry's
		// label.
		super(app, state, view, previous, true, selected == null ? App.getString2(2131231053) : selected.label());
		this.includeRemove = includeRemove;
		this.selected = selected;
		this.items = items;
		this.setup = setup;
	}
	@Override
	public ArrayList createItems() {
		ArrayList r = new ArrayList();
		// A remove row is offered only when requested and glasses are currently worn.
		if (includeRemove && setup.data.state != null) r.add(new EyeglassesRemoveAction(this, setup));
		boolean headers = false;
		// An explicit items list takes priority over the selected entry's rows.
		ArrayList source = selected == null ? setup.data.source.getRoots() : (items != null ? items : selected.getRows());
		for (Iterator i = source.iterator(); i.hasNext();) {
			ItemSource item = (ItemSource)i.next();
			if (item instanceof EyeglassesGroup) r.add(new EyeglassesGroupPanel(this, (EyeglassesGroup)item, setup));
			else {
				// headers becomes true once any non-group row exists. It tells the populate thread
				// to build its lookup maps.
				if (!headers) headers = true;
				r.add(new GlassesView(this, (GlassesStyle)item, setup));
			}
		}
		// The rows are returned before the thread has filled them, so they must tolerate being
		// drawn before layout.
		new ListPopulateThread(this, headers, r).start();
		return r;
	}
}
