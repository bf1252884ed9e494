/*
 * Holds eight items in a fixed order, six action items followed by AdultPotion and BabyPotion, and
 * saves and restores their state as JSON. getTitle wraps the item JSON under "i"; applyEffect
 * loads it back, ignores malformed input, and adjusts the counters of item 1 for older saves.
 * applyFirstPotion sets item 1's gained count to 2.
 */
package me.pou.appa.store.potions;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.potion.AdultPotion;
import me.pou.appa.potion.BabyPotion;
import me.pou.appa.potion.CleanAction;
import me.pou.appa.potion.FeedAction;
import me.pou.appa.potion.MultiCareAction;
import me.pou.appa.potion.SleepAction;
import me.pou.appa.potion.SoapAction;
import me.pou.appa.potion.WashAction;

import org.json.JSONObject;
import org.json.JSONStringer;

public class PotionState extends ItemList {

	public PotionState(PetState state) {
		super(state);
		addItem(new SoapAction());         // 0
		addItem(new WashAction());         // 1
		addItem(new FeedAction());         // 2
		addItem(new CleanAction());        // 3
		addItem(new MultiCareAction());    // 4
		addItem(new SleepAction());        // 5

		addItem(new AdultPotion());        // 6
		addItem(new BabyPotion());         // 7
	}

	@Override
	public String getTitle() {
		String effectString = "";
		try {
			JSONStringer snapshot = new JSONStringer();
			snapshot.object().key("i").value(toJson())
					.endObject();
			effectString = snapshot.toString();
		} catch (Exception e) {
		}
		return effectString;
	}

	@Override
	public void applyEffect(String effect, int extraBalance, int version) {
		if (!effect.equals("")) {
			// Any parse or load failure is swallowed, and whatever was loaded before the exception
			// stays in place.
			try {
				JSONObject effectJson = new JSONObject(effect);
				loadFromJson(effectJson, extraBalance, version);
				if (version < 74) { // saves older than version 74 get the first potion's counters adjusted
					// Moves two from gained to bought on item 1, so gained 2 and bought 0 become
					// gained 0 and bought 2, and their sum stays the same.
					Upgrade empty = findById(1);
					empty.gained.subtractValue(2);
					empty.bought.add(2);
				}
			} catch (Exception e) {
			}
		}
	}

	public void applyFirstPotion() {
		// This is the same item applyEffect adjusts; its gained count is set rather than added to,
		// so repeated calls leave it at 2.
		Potion potion = (Potion) findById(1);
		potion.gained.set(2);
	}

}
