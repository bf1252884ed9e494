/*
 * Holds the 19 pool upgrades of tier 100, levelIds 101 to 119 at 1999 coins and 30 gems each,
 * together with the currently chosen pool. getTitle serialises the items under "i" and the chosen
 * levelId under "a"; applyEffect reads both back and falls back to resetState when no pool is
 * restored.
 */
package me.pou.appa.pools;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class PoolState extends ItemList {

	public Pool pool;

	public PoolState(PetState state) {
		super(state);
		for (int i = 1; i <= 19; i++) {
			Pool upgrade = new Pool(100, 100 + i, 1999, 30);
			addItem(upgrade);
		}
	}

	@Override
	public String getTitle() {
		String effectString = "";
		try {
			JSONStringer snapshot = new JSONStringer();
			snapshot.object()
					.key("i").value(toJson())
					.key("a").value(pool.levelId)
					.endObject();


			// If pool is null, reading pool.levelId throws; the exception is caught and an empty
			// string is returned.
			effectString = snapshot.toString();
		} catch (Exception e) {
		}
		return effectString;
	}

	@Override
	public void applyEffect(String effect, int extraBalance, int version) {
		if (!effect.equals("")) {
			try {
				JSONObject effectJson = new JSONObject(effect);
				loadFromJson(effectJson, extraBalance, version);
				pool = (Pool) findById(effectJson.optInt("a"));

			} catch (Exception e) {
			}
		}
		// This is also reached after an empty effect string, a parse failure, or an "a" value that
		// matches no item.
		if (pool == null) {
			resetState();
		}
	}

	public void resetState() {
		// levelId 106 is colour index 6; it gets a gained count of 1 and is unlocked.
		pool = (Pool) findById(106);
		pool.gained.set(1);
		pool.locked = false;
	}
}
