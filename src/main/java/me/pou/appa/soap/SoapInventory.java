package me.pou.appa.soap;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Contains representations for all the soaps in the game.
 */
public class SoapInventory extends ItemList {
	public Soap soap;
	
	public SoapInventory(PetState state) {
		super(state);

		// The first soap is 118; the loop then adds 103 to 117, all in category 100.
		addItem(new Soap(100, 118, 999,  20));

		for (int i = 3; i < 18; i++) {
			addItem(new Soap(100, 100 + i, 999,  20));
		}
	}

	/**
	 * JSON string representation of this object, so it can be saved.
	 */
	public String getTitle() {
		String json = "";
		try {
			JSONStringer saveFile = new JSONStringer();
			saveFile.object()
				.key("i").value(toJson())
				.key("a").value(soap.levelId)
				.endObject();

			json = saveFile.toString(); 
		}
		catch (Exception e) {
			// do nothing
		}
		return json;
	}
	
	/**
	 * Load the contents from savefile back into this object format.
	 * @param data The data from the savefile
	 * @param build Passed on to the item loader
	 * @param version Below 98 the default soap is selected again
	 */
	public void applyEffect(String data, int build, int version) {
		if (!data.equals("")) {
			try {
				JSONObject saveFile = new JSONObject(data);
				loadFromJson(saveFile, build, version);
	
				if (version < 98) {
					setDefault();
				}
				
				// If "a" is missing, optInt gives 0.
				soap = (Soap) findById(saveFile.optInt("a"));
			}
			catch (Exception e) { }
		}
		// If no soap was found, the default is chosen.
		if (soap == null) {
			setDefault();
		}
	}
	
	/**
	 * Used to reset the currently active Soap. 
	 */
	public void setDefault() {
		// Soap 113 is always granted and unlocked, so it can be chosen at any time.
		soap = (Soap) findById(113);
		soap.gained.set(1);
		soap.locked = false;
	}
}
