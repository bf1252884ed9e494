/*
 * Holds a catalogue of 19 showers plus the current choice, saved to and restored from JSON. It
 * uses the same "i" and "a" keys and the same fallback to reset as SceneStore.
 */
package me.pou.appa.g.shower;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class ShowerStore extends ItemList {		
	
	/* Visual showers */
	public Shower current;
	
	/**
	 * Each shower costs 999 coins and 20 gems; with tier 100, levelId 100+i gives color index i in
	 * Shower, covering indices 1 to 19.
	 */
	public ShowerStore(PetState state) {
		super(state);
		
		/* Balls */
		
		for (int i = 1; i <= 19; i++)
			addItem(new Shower(100, 100+i, 999, 20));
		
	}
	
	@Override
	public String getTitle() {
		
		String data = "";	
		try {
			JSONStringer s = new JSONStringer();
			s.object()
			.key("i").value(toJson())
            .key("a").value(current.levelId)
            .endObject();
			data = s.toString();			
		} catch (Exception e) {			
		}		
		return data;
	}

	@Override
	public void applyEffect(String value, int local, int deleted) {
		if (!value.equals(""))
		try {
			JSONObject map = new JSONObject(value);

			loadFromJson(map,local,deleted);
			
			current = (Shower)findById(map.optInt("a"));
		} catch (Exception e) {
		}
		
		if (current == null)		
			reset();
						
	}

	public void reset() {
		// Shower 103, color index 3, is the fallback when no current shower is loaded.
		current = (Shower)findById(103);
		current.gained.setValue(1);
		current.locked = false;
	}

	
}
