/*
 * The list screen for one wheel catalog. createItems turns each of the catalog's 20 variants into
 * a node of the car's wheel selection, using getOrCreateNode, and wraps the node in a WheelCard.
 * Every card gets the same nodes list, which holds all the nodes once the loop ends. That list is
 * what each card's purchase dialog receives as its siblings.
 */
package me.pou.appa.g.g.wheels;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.outside.OutsideItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class WheelShopScreen extends ScrollList
{
	private WheelCatalog catalog;
	private CarConfig carStats;
	private OutsideItem vehicle;

	public WheelShopScreen(App app, PetState state, AppView view, Control parent, WheelCatalog catalog, CarConfig carStats, OutsideItem vehicle)
	{
		super(app, state, view, parent, true, app.getString(R.string.wl_title));
		this.catalog = catalog;
		this.carStats = carStats;
		this.vehicle = vehicle;
	}

	@Override
	public ArrayList createItems()
	{

		ArrayList output = new ArrayList();
		ArrayList nodes = new ArrayList();

		WheelSelection tree = carStats.getBodyMod();
		ArrayList<Thing> columns = catalog.getColumns();
		for(Thing thing : columns)
		{
			PurchaseItem item = tree.getOrCreateNode(thing);
			nodes.add(item);
			output.add(new WheelCard(this, nodes, item, vehicle));
		}

		return output;
	}

	@Override
	public void dismiss()
	{
		if(dismissed)
		{
			// Only when the dismissed flag is already set does each card recompute its icon and
			// price text, before the base dismiss runs.
			for(Element element: (ArrayList<Element>) items)
				((WheelCard) element).updateLabels();
		}
		super.dismiss();
	}
}
