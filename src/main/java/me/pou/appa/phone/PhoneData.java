/*
 * Holds the eighteen phones and the selected one. getTitle saves the item JSON under "i" and the
 * selected levelId under "a"; applyEffect reads both back, and resetToDefault selects id 106, sets
 * its gained value to 1 and unlocks it whenever no selection is found.
 */
package me.pou.appa.phone;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class PhoneData extends ItemList {

    public Phone selected;

    public PhoneData(PetState state) {
        super(state);
        for (int i = 1; i <= 18; ++i) {
            addItem(new Phone(100, i + 100, 3999, 60));
        }
    }

    @Override
    public String getTitle() {
        String save = "";
        try {
            JSONStringer val = new JSONStringer();
            val.object().key("i").value(toJson()).key("a").value(selected.levelId).endObject();
            save = val.toString();
        } catch (Exception e) { }
        return save;
    }

    @Override
    public void applyEffect(String data, int days, int taps) {
        if (!data.equals("")) {
            try {
                JSONObject obj = new JSONObject(data);
                loadFromJson(obj, days, taps);
                // When taps is below 98 the default phone is unlocked even after loading, before
                // the saved selection is looked up.
                if (taps < 98) {
                    resetToDefault();
                }
                selected = (Phone) findById(obj.optInt("a"));
            } catch (Exception e) { }
        }
        if (selected == null) {
            resetToDefault();
        }
    }

    public void resetToDefault() {
        selected = (Phone) findById(106);
        selected.gained.setValue(1);
        selected.locked = false;
    }
}
