/*
 * Stores the player's outfit entries and tracks which one is worn. The worn outfit is saved under
 * key "a" as its level. It is restored from that value after the catalog adjusts it for the save's
 * chapter and version.
 */
package me.pou.appa.outfit;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

import org.json.JSONObject;

public class OutfitManager extends NodeStore {
	public OutfitItemHolder outfit;
	
	public OutfitManager() {
		super(new OutfitCatalog(), null);
	}

	@Override
	protected PurchaseItem createNode(Thing entry) {
		return new OutfitItemHolder(entry, this);
	}
	
	@Override
	public void refresh() {
	}
	
	@Override
	public void apply(String json, int chapter, int version) {
		// Empty input leaves everything as it was; any parse or cast failure is swallowed, so
		// outfit keeps its previous value.
		if(!json.equals("")) {
			try {
				JSONObject obj = new JSONObject(json);

				loadFromJson(obj, chapter, version);
				// optInt yields 0 when "a" is missing, and that 0 is still passed through
				// adjustIndex.
				outfit = (OutfitItemHolder)getNode(source.adjustIndex(obj.optInt("a"), chapter, version));
			}
			catch(Exception e) {
			}
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();

		// Key "a" is added only when the base store produced an object and an outfit is worn.
		if(obj != null) {
			try {
				if(outfit != null)
					obj.put("a", outfit.getLevel());
			}
			catch(Exception e) {
			}
		}

		return obj;
	}
}
