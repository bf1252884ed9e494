/*
 * Lists the wheels of one node as WheelCards. createItems rebuilds context.items with the purchase
 * node for each wheel, which is the list WheelBuyDialog later passes to PurchaseDialog. A
 * WheelsUpdateThread loads the cards after the list returns.
 */
package me.pou.appa.skateboard.wheels;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class WheelsScreen extends ScrollList {
	
	private WheelItem wheelItem;
	private WheelsContext context;

	public WheelsScreen(App app, PetState state, AppView view, Control control, WheelItem item, WheelsContext context) {
		super(app, state, view, control, true, item.getName());

		this.wheelItem = item;
		this.context = context;
	}

	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();
        // The list is replaced rather than appended to, so the dialog sees only this screen's
        // wheels.
        context.items = new ArrayList();
		ArrayList wheels = wheelItem.getColumns();
		for (Object w: wheels) {
			Thing item = (Thing) w;
            PurchaseItem purchaseItem = context.model.getOrCreateNode(item);
            context.items.add(purchaseItem);
			items.add(new WheelCard(this, (WheelHolder)purchaseItem, context));
		}
		
		new WheelsUpdateThread(this, items).start();
		
		return items;
	}
	
	@Override
	public void dismiss() {
		// When dismissed is already set, every card re-reads its status before the base dismiss
		// runs.
		if (dismissed) {
			// refresh the status of every card
			for (Element element: (ArrayList<Element>) items) {
				((WheelCard)element).updateStatus();
			}
		}
		
		super.dismiss();
	}

}
