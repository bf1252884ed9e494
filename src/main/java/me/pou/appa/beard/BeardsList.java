/*
 * Lists every tint of one beard type as BeardItem cards. Each node comes from the state's
 * hairstyles store through getOrCreateNode, so ownership and selection carry over between visits.
 */
package me.pou.appa.beard;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

public class BeardsList extends ScrollList {
	private BeardType beardType;
	private Avatar avatar;

	public BeardsList(App app, PetState state, AppView view, Control parent,
			BeardType type, Avatar character) {
		super(app, state, view, parent, true, type.getName());

		this.beardType = type;
		this.avatar = character;
	}
	@Override
	public ArrayList createItems() {
		ArrayList items = new ArrayList();

		ArrayList list = new ArrayList();
		// Every card receives the same list object, which is still being filled during the loop,
		// so once the loop ends each card sees all 20 nodes.
		for(Thing child : (ArrayList<Thing>) beardType.getColumns()){
			PurchaseItem t = state.hairstyles.getOrCreateNode(child);
			list.add(t);

			items.add(new BeardItem(this, list, t, avatar));
		}

		return items;
	}
	@Override
	public void dismiss(){
		// When the list is already dismissed, every card reloads its labels before the base
		// dismiss runs; every item here is a BeardItem, so the cast holds.
		if(dismissed){
			for(Element element : (ArrayList<Element>) items){
				BeardItem item = (BeardItem)element;
				item.updateLabels();
			}
		}
		super.dismiss();
	}
}
