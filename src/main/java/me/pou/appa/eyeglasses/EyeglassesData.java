/*
 * Loads and saves the eyeglasses store and the pair being worn. apply fills the node store from
 * JSON and then picks the worn item from key "a"; toJson writes that item's level back under the
 * same key.
 */
package me.pou.appa.eyeglasses;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class EyeglassesData extends NodeStore {
	public EyeglassesState state;
	public EyeglassesData(PurchaseItem parent) {
		super(new EyeglassesCatalog(), parent);
	}
	@Override
	protected PurchaseItem createNode(Thing data) {
		return new EyeglassesState(data, this);
	}
	@Override
	public void refresh() {}
	@Override
	public void apply(String json, int count, int lvl) {
		// An empty string means nothing was saved, so state keeps its current value.
		if (json.equals("")) return;
		try {
			JSONObject j = new JSONObject(json);
			loadFromJson(j, count, lvl);
			// The stored id goes through the catalog's adjustIndex with the same count and lvl, so
			// old ids resolve to current nodes. Any failure here is swallowed and leaves state as
			// it was.
			state = (EyeglassesState)getNode(source.adjustIndex(j.optInt("a"), count, lvl));
		} catch (Exception e) {}
	}
	@Override
	public JSONObject toJson() {
		JSONObject r = super.toJson();
		// The worn item is added only when the base store produced an object.
		if (r != null) try {
			if (state != null) r.put("a", state.getLevel());
		} catch (Exception e) {}
		return r;
	}
}
