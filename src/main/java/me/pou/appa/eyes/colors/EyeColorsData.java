/*
 * Store of eye color nodes that also tracks the selected entry. apply loads the saved JSON, runs a
 * step for saves older than version 74, and restores the selection from key "a". toJson writes the
 * selection back, and node 1 is the fallback selection.
 */
package me.pou.appa.eyes.colors;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class EyeColorsData extends NodeStore {
	public EyeColorEntry selected;

	public EyeColorsData(PurchaseItem owner) {
		super(new EyeColorsSource(), owner);
	}

	@Override
	protected PurchaseItem createNode(Thing source) {
		return new EyeColorEntry(source, this);
	}

	@Override
	public void refresh() {
		selected = (EyeColorEntry) findNode(1);
	}

	@Override
	public void apply(String save, int enabledOffset, int version) {
		// An empty save skips loading; a parse error is ignored, so both cases end in the fallback
		// below.
		if (!save.equals("")) {
			try {
				JSONObject obj = new JSONObject(save);
				loadFromJson(obj, enabledOffset, version);

				// For saves older than 74, node 1 has its primary and spent data applied.
				if (version < 74) {
					PurchaseItem root = getNode(1);
					root.applyPrimary();
					root.applySpent();
				}

				// A missing "a" reads as 0.
				this.selected = (EyeColorEntry) getNode(obj.optInt("a"));
			} catch (Exception ex) {
			}
		}

		// With no selection, refresh picks node 1.
		if (this.selected == null)
			this.refresh();
	}

	@Override
	public JSONObject toJson() {
		JSONObject obj = super.toJson();
		if (obj != null) {
			try {
				// Any exception here is ignored, and the object is returned without "a".
				obj.put("a", selected.getLevel());
			} catch (Exception ex) {
			}
		}
		return obj;
	}
}
