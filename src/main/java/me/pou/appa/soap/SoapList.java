/*
 * Builds the scrolling list for one soap category. createItems wraps each soap of that type from
 * state.soaps in a SoapItem and starts a SoapLoader, so the icons load after the list is returned.
 */
package me.pou.appa.soap;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

/**
 * Shows a list of Soap items.
 */
public class SoapList extends ScrollList {
	private int soapType;

	public SoapList(App context, PetState state, AppView view, Control back, int type) {
		super(context, state, view, back, true,
				context.getResourceString(Soap.getCategoryName(type)));
		this.soapType = type;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();

		ArrayList soaps = state.soaps.filterByType(soapType);

		Iterator iterator = soaps.iterator();
		while (iterator.hasNext()) {
			items.add(new SoapItem(this, (Soap) iterator.next()));
		}
		new SoapLoader(this, items).start();
		return items;
	}
};
