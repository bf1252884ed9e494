/*
 * Shows a scrolling list of color swatches for one car. createItems walks the color source's extra
 * roots, gets or creates a store node for each, and builds one ColorSwatchButton per node. When
 * the list is dismissed, each swatch refreshes its labels first.
 */
package me.pou.appa.garage.car.color;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.outside.OutsideItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.garage.car.CarConfig;
import me.pou.appa.creature.Thing;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class ColorListScreen extends ScrollList{
	
	private CarConfig colorSource;
	
	private OutsideItem car;
	
	private boolean editable;

	public ColorListScreen(App app, PetState state, AppView view, Control parent,
								CarConfig source, OutsideItem car, boolean edit) {
		super(app, state, view, parent, true, app.getString(R.string.carColBody));
		
		colorSource = source;
		this.car = car;
		
		editable = edit;
	}
	

	@Override
	public ArrayList createItems() {

		ArrayList items = new ArrayList();
		
		ArrayList itemList = new ArrayList();
		// Nodes come from the configuration's color selection, so ownership and selection state
		// are shared with that configuration.
		CarColorSelection globalSave = colorSource.getEngineMod();
		
		
		for(Iterator it = globalSave.source.getExtraRoots().iterator(); it.hasNext(); ){
			
			Thing itemSource = (Thing)it.next();

			PurchaseItem item = globalSave.getOrCreateNode(itemSource);
			// A single itemList instance is shared by every button. It is filled by this loop
			// before any button can be clicked, so each purchase screen receives the full color
			// set.
			itemList.add(item);
			
			items.add(new ColorSwatchButton(this, itemList, item, car, editable));
				
		}

		return items;
	}
	
	@Override
	public void dismiss() {
		
		// Labels refresh only when the dismissed flag is already set. Every element is cast to
		// ColorSwatchButton, which holds because createItems builds nothing else.
		if(dismissed) {
			
			for(Iterator it = items.iterator(); it.hasNext(); ) {
				
				Element el = (Element)it.next();
				((ColorSwatchButton)el).refreshLabels();
				
			}
			
		}
		
		super.dismiss();
		
	}
	
	
	

}
