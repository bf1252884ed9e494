/*
 * Holds the fixed catalogue of scenes and the currently chosen one, and converts both to and from
 * a JSON string. getTitle writes the item list under key "i" and the current levelId under "a".
 * applyEffect reads the same shape back and falls back to reset when no current scene results.
 */
package me.pou.appa.g.scene;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class SceneStore extends ItemList {
	
	public Scene current;
	
	public SceneStore(PetState state) {
		super(state);
		
		// The last three scenes get a gem price one above the current level curve value, which
		// SceneButton compares against that same value.
		int i = PetState.levelCurve.getValue()+1;		
		
		addItem(new Scene(101, "forest", 0x0b000,  0, 1));
		addItem(new Scene(102, "forest", 0x0c100, 7999, 50));
		addItem(new Scene(103, "forest",  0xba7c00, 9999, 50));

		addItem(new Scene(201, "beach", 0xffc000,  7999, 80));
		addItem(new Scene(301, "snow", 0xffffff, 7999, 80));
		
		addItem(new Scene(401, "candy", 0xffffff,  11999, i));		
		addItem(new Scene(501, "halloween", 0x000000,  11999, i));
		addItem(new Scene(601, "christmas", 0xffffff,  11999, i));
	}
	
	@Override
	public String getTitle() {
		
		// Any exception while building the JSON leaves the result as the empty string.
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
		// An empty value skips parsing, and parse errors are ignored. In both cases reset runs
		// only if current is still null afterward.
		if (!value.equals(""))
		try {
			JSONObject map = new JSONObject(value);

			loadFromJson(map,local,deleted);
			current = (Scene)findById(map.optInt("a"));

		} catch (Exception e) {
		}
		if (current == null) 
		
		reset();		
	}
	
	public void reset() {
		// Scene 101 is the fallback selection, and it is marked gained and unlocked whenever reset
		// runs.
		current = (Scene)findById(101);
		current.gained.setValue(1);
		current.locked = false;		
	}
	
	
}
