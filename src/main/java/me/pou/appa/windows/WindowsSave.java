/*
 * Holds the window purchase nodes and which building is current, and loads and saves them as JSON.
 * apply loads the stored nodes and picks the building named under key "a". If no building results,
 * it falls back to refresh, which picks the node for style 10 at level 6.
 */
package me.pou.appa.windows;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class WindowsSave extends NodeStore {
    public WindowsBuilding building;

    public WindowsSave() {
        super(new WindowsCatalog(), null);
    }

    @Override
    protected PurchaseItem createNode(Thing thing) {
        return new WindowsBuilding(thing, this);
    }

    @Override
    public void refresh() {
        // Looks up encode(10, 6), which is 6010.
        building = (WindowsBuilding) findNode(Window.encode(10, 6));
    }

    @Override
    public void apply(String jsonString, int catCount, int groupCount) {
        // Any parse or lookup exception is swallowed. An empty string skips loading entirely, and
        // if building is still null afterwards, refresh supplies the default.
        if (!jsonString.equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                loadFromJson(jsonObject, catCount, groupCount);
                building = (WindowsBuilding) getNode(jsonObject.optInt("a"));
            } catch (Exception ex) {
            }
        }
        if (building == null) {
            refresh();
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = super.toJson();
        if (jsonObject == null) {
            return jsonObject;
        }
        try {
            // Writes the building's level under key "a", which apply reads back. If building is
            // null, the exception is caught and the object is returned without that key.
            jsonObject.put("a", building.getLevel());
            return jsonObject;
        } catch (Exception ex) {
            return jsonObject;
        }
    }
}
