/*
 * Purchase dialog for one car color that previews and commits the choice on the shown car. When
 * fromSaved is set, it writes the color into the configuration that owns the item, derives a
 * matching wheel node, and installs that configuration as the pet's car on purchase. Otherwise it
 * only restyles the car through updateStem. In both cases, finishing a purchase records the item
 * as the selected color.
 */
package me.pou.appa.garage.car.color;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.outside.OutsideItem;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.g.g.wheels.WheelItem;
import me.pou.appa.g.g.wheels.WheelSelection;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.ui.view.Control;

public class ColorSelectScreen extends PurchaseDialog{
	
	private PurchaseItem selectedItem;
	
	private OutsideItem car;
	
	private boolean fromSaved;

	public ColorSelectScreen(App app, PetState state, AppView view,
			Control list, ArrayList items, PurchaseItem item, OutsideItem car, boolean saved) {
		super(app, state, view, list, items, item, false);
		
		this.car = car;
		fromSaved = saved;
	}
	
	
	@Override
	protected void finishPurchase(boolean openNext) {
		
		// Finishes the owning configuration and then the wheel node chosen in refresh, so refresh
		// must already have set selectedItem.
		if(fromSaved) {
			CarConfig saveData = (CarConfig)item.shop.root;
			saveData.finish(app, state, view, true);
			selectedItem.finish(app, state, view, false);

			state.trophies.car = saveData;
		}
		
		CarColorSelection globalSave = state.trophies.car.getEngineMod();
		
		// The state flag is raised only when the selection actually changes; choosing the current
		// color leaves it untouched.
		if(globalSave.selectedItem!=item) {
			globalSave.selectedItem = item;
			state.dirtyFlag = true;
		}
		
		if(view instanceof OutsideView) {
			((OutsideView)view).camera.playIdle();
		}
		
		super.finishPurchase(openNext);
	}
	
	
	@Override
	protected String getTitle() {
		return ((CarColorItem)item.context).getName();
	}
	
	@Override
	public void dispose() {
		
		// On close, the car is reset from whatever the pet state now holds, which replaces any
		// preview that was not bought.
		if(fromSaved) {
			car.setCar(state.trophies.car);
			if(view instanceof OutsideView) {
				((OutsideView)view).resetWall();
			}
		}else {
			car.updateStem(state.trophies.car.getEngineMod().selectedItem);
		}
		
		super.dispose();
	}


	@Override
	protected void refresh() {
		
		PurchaseItem item = this.item;
		
		if(fromSaved) {
			CarConfig saveData = (CarConfig)item.shop.root;
			saveData.getEngineMod().selectedItem = item;
			WheelSelection globalSave = saveData.getBodyMod();
			
			// The wheel key is built by WheelItem.toKey from the model's maximum level and this
			// color's index, which ties the wheel node to the chosen color.
			int key = WheelItem.toKey(saveData.getCarModel().getMaxLevel(), ((CarColorItem)item.context).getIndex());
			
			selectedItem = globalSave.getOrCreateNode(globalSave.source.findFirst(key));
			globalSave.selectedWheel = selectedItem;
			
			car.setCar(saveData);
			if(view instanceof OutsideView) {
				((OutsideView)view).resetWall();
			}
		}else {
			car.updateStem(item);
		}
	}
	
	@Override
	protected void reload() {
		// A saved configuration is completed before the base class reloads.
		if(fromSaved) {
			CarConfig saveData = (CarConfig)item.shop.root;
			saveData.complete(app, state, view);
		}
		super.reload();
	}

}
