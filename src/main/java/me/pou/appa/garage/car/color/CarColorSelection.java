/*
 * Holds the store of car color nodes and tracks which color is currently selected. apply restores
 * the nodes and the selection from a JSON string, with key "a" holding the selected node's level,
 * and toJson writes that key back. When nothing is restored, refresh picks a default instead.
 */
package me.pou.appa.garage.car.color;

import me.pou.appa.garage.car.CarModel;
import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.Thing;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;

import org.json.JSONObject;

public class CarColorSelection extends NodeStore{
	
	public PurchaseItem selectedItem;

	public CarColorSelection(PurchaseItem root) {
		super(new CarColorSource(), root);
	}
	
	@Override
	protected PurchaseItem createNode(Thing itemSource) {
		return new FlaggedNode(itemSource, this);
	}
	
	@Override
	public void refresh() {
		// The default is looked up with findFirst, using the car model's seat count as the key;
		// CompactCarSpec, for example, gives 3. The root's context must be a CarModel.
		int val = ((CarModel)root.context).getSeatCount();
		Thing item = source.findFirst(val);
		selectedItem = activateNode(item);
	}

	@Override
	public void apply(String db, int v, int bv) {
		
		// An empty save string skips parsing. Any exception during parsing or lookup is swallowed
		// and leaves selectedItem as it was.
		if(!db.equals("")){
			
			try {
				
				JSONObject json = new JSONObject(db);
				
				loadFromJson(json, v, bv);
				
				int color = json.optInt("a");
				
				selectedItem = getNode(color);
				
			}catch(Exception e) {
			}
			
		}
		
		// Falls back to the default whenever no node was restored, including when getNode returns
		// null for the saved level.
		if(selectedItem==null) {
			refresh();
		}
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		
		if(obj!=null) {
			try {
				// This is only written when the superclass produced an object. A null selection
				// throws here; the exception is caught and "a" is left out.
				obj.put("a", selectedItem.getLevel());
			}catch(Exception e) {
			}
		}
		
		return obj;
	}

}
