/*
 * Holds the eyeliner purchase nodes and the selected eyeliner. apply loads the nodes from a saved
 * JSON string, then resolves the selection, and toJson writes the selection back under key "a".
 */
package me.pou.appa.eyeliner;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class EyelinerController extends NodeStore {
    public EyelinerItemRef selectedItem;

	public EyelinerController(PurchaseItem purchaseItem) {
		super(new EyelinerCatalog(), purchaseItem);
	}

	@Override
	protected PurchaseItem createNode(Thing thing) {
		return new EyelinerItemRef(thing, this);
	}

	/**
	 * refresh is empty, so apply with an empty string changes nothing.
	 */
	@Override
	public void refresh() {
    }

	@Override
	public void apply(String str, int i, int i2) {
		if (!str.equals("")) {
			try {
				JSONObject jSONObject = new JSONObject(str);
                loadFromJson(jSONObject, i, i2);
                // optInt yields 0 when "a" is absent. Parse or cast failures are caught and
                // ignored, leaving the selection unassigned.
                selectedItem = (EyelinerItemRef) findNode(jSONObject.optInt("a"));
			} catch (Exception e) {
			}
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject toJson = super.toJson();
		if (toJson != null) {
            try {
                if (selectedItem != null) toJson.put("a", selectedItem.getLevel());
			} catch (Exception e) {
			}
		}
		return toJson;
	}
}
