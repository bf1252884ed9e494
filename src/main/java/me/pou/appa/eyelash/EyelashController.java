/*
 * Holds the eyelash purchase nodes and the selected eyelash. apply loads the nodes from a saved
 * JSON string before findNode resolves the stored selection, and toJson writes the selection back
 * under key "a".
 */
package me.pou.appa.eyelash;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class EyelashController extends NodeStore {
    public EyelashItemRef selectedItem;

	public EyelashController(PurchaseItem purchaseItem) {
		super(new EyelashCatalog(), purchaseItem);
	}

	@Override
	protected PurchaseItem createNode(Thing thing) {
		return new EyelashItemRef(thing, this);
	}

	@Override
	public void refresh() {
		findNode(101);
	}

	@Override
	public void apply(String str, int i, int i2) {
		if (str.equals("")) {
			refresh();
			return;
		}
		try {
			JSONObject jSONObject = new JSONObject(str);
			loadFromJson(jSONObject, i, i2);
			// When the third argument is below 74, node 101 (style 100, column 1) also gets
			// applyPrimary and applySpent.
			if (i2 < 74) {
				PurchaseItem findNode = findNode(101);
				findNode.applyPrimary();
				findNode.applySpent();
			}
            // optInt gives 0 when "a" is missing. Any parse or cast failure is swallowed by the
            // catch, so the selection is not assigned.
            selectedItem = (EyelashItemRef) findNode(jSONObject.optInt("a"));
		} catch (Exception e) {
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
