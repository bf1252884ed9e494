/*
 * Keeps pillow ownership and the selected pillow, and saves them to JSON. The constants define the
 * id packing: level in id % 1000 minus 100, hat in (id / 1000) % 100, and style in id / 100000.
 */
package me.pou.appa.pillow;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class PillowState extends NodeStore {

	public static final int PART_LEVEL =	1;
	public static final int PART_HAT =		2;
	public static final int PART_STYLE =	3;
	public static final int DECODE_FORM =	1000;
	public static final int DECODE_STYLE =	100000;
	public static final int SHIP_BASE =		100;
	
	public PillowItem selectedPillow;

	public PillowState() {
		super(new PillowCatalog(), null);
	}

	@Override
	protected PurchaseItem createNode(Thing t) {
		return new PillowItem(t, this);
	}
	
	@Override
	public void refresh() {
		// The default is encodeId(100, 18, 18, 18) = 1818118.
		selectedPillow = (PillowItem)findNode(Pillow.encodeId(SHIP_BASE, 18,
				18, 18));
	}

	@Override
	public void apply(String json, int ownerId, int petLevel) {
		// Empty input skips parsing. A parse or lookup failure is ignored, and the default
		// selection below covers it.
		if (!json.equals("")) try	{
			JSONObject data = new JSONObject(json);
			loadFromJson(data, ownerId, petLevel);
			selectedPillow = (PillowItem)getNode(data.optInt("a"));
		}
		catch (Exception e) {}
		if (selectedPillow == null)
			refresh();
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject data = super.toJson();
		if (data != null) try {
			// The selection is saved under "a", which apply reads back through getNode. If put
			// fails, the data is returned without it.
			data.put("a", selectedPillow.getLevel());
		}
		catch (Exception e) {}
		return data;
	}
}
