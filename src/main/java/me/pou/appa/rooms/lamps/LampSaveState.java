/*
 * Holds all lamp upgrades and the selected lamp for the save. The constructor fixes the lamp list.
 * getTitle serializes the list together with the selected levelId, and applyEffect restores them.
 */
package me.pou.appa.rooms.lamps;

import org.json.JSONObject;
import org.json.JSONStringer;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;

public class LampSaveState extends ItemList {
    public Lamp lamp;

    public LampSaveState(PetState state) {
        super(state);

        // i runs from 2 to 17, creating round lamps 102–117, each with 1999 coins and 40 gems.
        for (int i = 2; i < 18; ++i) {
            this.addItem(new Lamp(100, 100 + i, 1999, 40));
        }
        // The two special lamps, 201 and 202, cost 5999 coins and 60 gems.
        this.addItem(new Lamp(200, 201, 5999, 60));
        this.addItem(new Lamp(200, 202, 5999, 60));
    }

    @Override
    public String getTitle() {
        String title = "";
        try {
            JSONStringer stringer = new JSONStringer();
            // Produces {"i": list JSON, "a": selected levelId}. Any exception, including a null
            // lamp, yields "".
            stringer.object().key("i").value(this.toJson()).key("a").value(this.lamp.levelId).endObject();
            title = stringer.toString();
        } catch (Exception e) {
        }
        return title;
    }

    @Override
    public void applyEffect(String data, int mode, int version) {
        if (!data.equals("")) {
            try {
                JSONObject json = new JSONObject(data);
                loadFromJson(json, mode, version);
                // Saves older than version 98 also get the default lamp granted.
                if (version < 98) {
                    setDefaultLamp();
                }
                // optInt gives 0 when "a" is missing. The null check below then covers an id that
                // isn't found.
                lamp = (Lamp) findById(json.optInt("a"));
            } catch (Exception e) {
            }
        }
        if (lamp == null) {
            setDefaultLamp();
        }
    }

    public void setDefaultLamp() {
        // Lamp 112 is the default. It is marked gained and unlocked so it always shows as owned.
        lamp = (Lamp) findById(112);
        lamp.gained.set(1);
        lamp.locked = false;
    }
}
