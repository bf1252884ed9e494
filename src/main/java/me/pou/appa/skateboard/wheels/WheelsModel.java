/*
 * Node store for wheels that also tracks the equipped wheel. apply restores it from the saved JSON
 * key "a", toJson writes it back, and refresh picks a default when none is found.
 */
package me.pou.appa.skateboard.wheels;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class WheelsModel extends NodeStore {
	
	public WheelHolder wheel;

	public WheelsModel() {
		super(new WheelsCatalog(), null);
	}

	@Override
	protected PurchaseItem createNode(Thing item) {
		return new WheelHolder(item, this);
	}

	@Override
	public void refresh() {
		wheel = (WheelHolder)findNode(Thing.packPair(1, 1));
	}

	@Override
	public void apply(String vault, int vn, int rev) {
		if (!vault.equals("")) {
			try {
				JSONObject json = new JSONObject(vault);
				loadFromJson(json, vn, rev);
				
				// Any parse or lookup failure is swallowed, leaving wheel null so the default
				// below is used.
				wheel = (WheelHolder)getNode(source.adjustIndex(json.optInt("a"), vn, rev));
				
			} catch (Exception ignored) {}
		}
		
		if (wheel == null) {
			refresh();
		}
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject json = super.toJson();
		if (json != null) {
			try {
				json.put("a", wheel.getLevel());
			} catch (Exception ignored) {}
		}
		return json;
	}
	
}
