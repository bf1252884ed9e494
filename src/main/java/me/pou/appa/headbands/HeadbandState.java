/*
 * Saved headband data: a NodeStore over a HeadbandCatalog plus the selected tile. apply reads a
 * JSON string through loadFromJson and restores the selection from key "a", and toJson writes the
 * selection's level back under "a".
 */
package me.pou.appa.headbands;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

import org.json.JSONObject;

public class HeadbandState extends NodeStore {

	public HeadbandTile selected;
	
	public HeadbandState() {
		super(new HeadbandCatalog(), null);
	}

	@Override
	protected PurchaseItem createNode(Thing item) {
		return new HeadbandTile(item, this);
	}
	
	@Override
	public void refresh() {
	}
	
	@Override
	public void apply(String genome,
					  int season,
					  int year) {
		// An empty string leaves the state untouched; if parsing or the cast throws, the exception
		// is caught and selected keeps its earlier value.
		if (!genome.equals("")) {
			try {
				JSONObject object = new JSONObject(genome);
				loadFromJson(object, season, year);

				// optInt returns 0 when "a" is absent.
				int selection = object.optInt("a");
				// The saved selection index is passed through the source's adjustIndex with season
				// and year before the node is looked up.
				int position = source.adjustIndex(selection, season, year);

				selected = (HeadbandTile)getNode(position);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public JSONObject toJson() {
		JSONObject genome = super.toJson();

		// The selection is written only when the base class returned an object.
		if (genome != null) {
			try {
				if (selected != null) {
					genome.put("a", selected.getLevel());
				}
			} catch (Exception e) {
			}
		}

		return genome;
	}
}
