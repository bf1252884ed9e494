/*
 * Store of sticker purchase nodes that also remembers the selected sticker. The selection is saved
 * under key "a" as that node's level, next to the base JSON.
 */
package me.pou.appa.stickers;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class StickerLevel extends NodeStore {

	public StickerLevel() {
		super(new StickerProvider(), null);
	}

	@Override
	protected PurchaseItem createNode(Thing context) {
		return new StickerItemRef(context, this);
	}
	
	@Override
	public void apply(String val, int version, int tag) {
		// Empty text loads nothing. The saved "a" value goes through adjustIndex for the given
		// version and tag before the node lookup.
		if (!val.equals("")) {
			try {
				JSONObject data = new JSONObject(val);
				loadFromJson(data, version, tag);
				selectedItem = (StickerItemRef)getNode(source.adjustIndex(data.optInt("a"), version, tag));
			} catch(Exception e) {}
		}
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject data = super.toJson();
		if (data != null) {
			try {
				if (selectedItem != null)
					data.put("a", selectedItem.getLevel());
			} catch (Exception e) {}
		}
		return data;
	}
	
	@Override
	public void refresh() {}
	
	public StickerItemRef selectedItem;
}
