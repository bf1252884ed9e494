/*
 * Scrolling screen that shows one food category's items as cards, titled with the category's
 * localized name.
 */
package me.pou.appa.food;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class FoodListView extends ScrollList
{
	private FoodCategory category;
	
	public FoodListView(App app, PetState state, AppView view, Control parent, FoodCategory category)
	{
		super(app, state, view, parent, true, category.getLocalizedName());
		
		this.category = category;
	}

	/**
	 * Builds one GameCard per item in getColumns() order, each paired with the FoodState that
	 * state.bath returns or creates for that thing; getColumns must not return null here, as its
	 * result is iterated directly.
	 */
	public ArrayList createItems()
	{
		ArrayList gridItems = new ArrayList();
		
		for (Iterator iterator = category.getColumns().iterator(); iterator.hasNext();) {
			Thing thing = (Thing) iterator.next();
			FoodState stateNode = (FoodState) state.bath.getOrCreateNode(thing);
			
			gridItems.add(new GameCard(this, stateNode));
		}
		
		return gridItems;
	}
}
