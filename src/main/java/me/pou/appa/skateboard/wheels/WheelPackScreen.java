/*
 * A scrolling list of WheelButtons for the catalog roots or one level of groups. createItems
 * returns the buttons at once and starts a PackLoadThread that loads their images in the
 * background.
 */
package me.pou.appa.skateboard.wheels;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class WheelPackScreen extends ScrollList {
	
	private WheelItem wheel;
	private ArrayList nodes6;
	private WheelsContext model;

	public WheelPackScreen(App app, PetState state, AppView view, Control list, WheelItem wheel, ArrayList nodes, WheelsContext context) {
		super(app, state, view, list, true, wheel==null? App.getString2(R.string.wheel_title) : wheel.getName());

		this.wheel = wheel;
		this.nodes6 = nodes;
		model = context;
	}

	@Override
	public ArrayList createItems() {
		ArrayList elements = new ArrayList();
		// A null wheel shows the catalog roots; otherwise the nodes passed in are used, falling
		// back to the wheel's own rows.
		ArrayList nodeList = (wheel==null? model.model.source.getRoots() : nodes6!=null? nodes6 : wheel.getRows());
		for (Object n: nodeList) {
			elements.add(new WheelButton(this, (WheelItem)n, model));
		}
		
		new PackLoadThread(this, elements).start();
		
		return elements;
	}
	
}
