/*
 * Store for car config nodes over a CarModGroup; it creates a CarConfig for each source and tracks
 * the current car. apply loads the saved JSON and picks the current car from key a, falling back
 * to refresh, which takes node 3. toJson writes the current car's level under key a.
 */
package me.pou.appa.garage.car;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

import org.json.JSONObject;

public class CarSaveState extends NodeStore {
    public CarConfig car;

    public CarSaveState() {
        super(new CarModGroup(), null);
    }

    @Override
    protected PurchaseItem createNode(Thing source) {
        return new CarConfig(source, this);
    }

    @Override
    public void refresh() {
        this.car = (CarConfig) findNode(3);
    }

    @Override
    public void apply(String json, int version, int difficulty) {
        if (!json.equals("")) {
            try {
                JSONObject obj = new JSONObject(json);
                loadFromJson(obj, version, difficulty);
                this.car = (CarConfig) getNode(obj.optInt("a"));
            } catch (Exception e) {
            }
        }
        // This fallback covers an empty string, a parse failure, or an id with no matching node.
        if (this.car == null) {
            refresh();
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = super.toJson();
        if (obj != null) {
            try {
                obj.put("a", this.car.getLevel());
            } catch (Exception e) {
            }
        }
        return obj;
    }
}
