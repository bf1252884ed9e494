/*
 * A purchase dialog for one wheel node. It previews the node on the vehicle while open and records
 * it as the car's selected wheel when a purchase finishes. When the dialog closes, dispose puts
 * the vehicle back on whatever wheel is selected at that moment, so a preview never outlives the
 * dialog unless it was bought.
 */
package me.pou.appa.g.g.wheels;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.outside.OutsideItem;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;

public class WheelBuyScreen extends PurchaseDialog
{
	private OutsideItem vehicle;

	public WheelBuyScreen(App app, PetState state, AppView view, Control parent, ArrayList siblings, PurchaseItem item,
			OutsideItem vehicle)
	{
		super(app, state, view, parent, siblings, item, false);
		this.vehicle = vehicle;
	}

	@Override
	protected void finishPurchase(boolean dismiss)
	{
		WheelSelection tree = state.trophies.car.getBodyMod();
		// The state is flagged dirty only when the selection actually changes, so confirming the
		// wheel that is already fitted writes nothing new.
		if(tree.selectedWheel != item)
		{
			tree.selectedWheel = item;
			state.dirtyFlag = true;
		}

		// The camera idle animation is played only when this dialog sits over the outside view,
		// since only that view type has the camera.
		if(view instanceof OutsideView)
			((OutsideView) view).camera.playIdle();

		super.finishPurchase(dismiss);
	}

	@Override
	public void dispose()
	{
		// This undoes the preview set up by refresh. After finishPurchase it is the bought item,
		// otherwise the earlier choice.
		vehicle.updateLeaves(state.trophies.car.getBodyMod().selectedWheel);

		super.dispose();
	}

	@Override
	protected String getTitle()
	{
		return ((WheelItem) item.context).getBrandName();
	}

	@Override
	protected void refresh()
	{
		PurchaseItem item = this.item;
		vehicle.updateLeaves(item);
	}
}
