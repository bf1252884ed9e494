/*
 * Holds the beard nodes of a BeardCatalog together with the selected node, and reads and writes
 * that selection under the JSON key "a" alongside whatever NodeStore stores.
 */
package me.pou.appa.beard;

import org.json.JSONObject;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class BeardSaveState extends NodeStore {
	public PurchaseItem selected;

	public BeardSaveState() {
		super(new BeardCatalog(), null);
	}
	@Override
	protected PurchaseItem createNode(Thing thing){
		// Each node is a FlaggedNode bound to this store.
		return new FlaggedNode(thing, this);
	}
	@Override
	public void refresh(){

	}
	@Override
	public void apply(String json, int exp, int exp2) {
		// An empty string leaves the state unchanged; exceptions are swallowed, so malformed input
		// can leave the nodes partly loaded while selected keeps its old value.
		if(!json.equals("")){
			try {
				JSONObject obj = new JSONObject(json);

				loadFromJson(obj, exp, exp2);
				selected = getNode(obj.optInt("a"));
			} catch (Exception e) {
			}
		}
	}
	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		if(obj != null){
			try {
				// The key is written only when there is a selection and the base JSON is not null.
				if(selected != null){
					obj.put("a", selected.getLevel());
				}
			} catch (Exception e) {

			}
		}
		return obj;
	}
}
