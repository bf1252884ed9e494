/*
 * Saved node for one car, holding six upgrade counters that each start at 1, plus the two child
 * selections made in createChildren. save adds each counter to the parent's JSON only when it is
 * above 1, and load restores each only when the stored value is positive, so a counter left at 1
 * round-trips by being absent. The car's model is read from the node's context.
 */
package me.pou.appa.garage.car;

import java.util.ArrayList;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;
import me.pou.appa.garage.car.color.CarColorSelection;
import me.pou.appa.g.g.wheels.WheelSelection;
import me.pou.appa.util.Counter;

import org.json.JSONException;
import org.json.JSONObject;

public class CarConfig extends FlaggedNode {
    public Counter engineRpm = new Counter(1);
    public Counter engineLaunch = new Counter(1);
    public Counter suspensionRpm = new Counter(1);
    public Counter suspensionLaunch = new Counter(1);
    public Counter tireRpm = new Counter(1);
    public Counter tireLaunch = new Counter(1);

    public CarConfig(Thing source, NodeStore cache) {
        super(source, cache);
    }

    @Override
    public JSONObject save() {
        JSONObject json = super.save();
        // A null result from the parent save is returned unchanged, with no counters added.
        if (json != null) {
            try {
                int engineRpmV = this.engineRpm.getValue();
                int engineLaunchV = this.engineLaunch.getValue();
                // Values of 1 or lower are left out: engineRpm at 3 writes 3 under eLR, while
                // engineRpm at 1 writes nothing.
                if (engineRpmV > 1) {
                    json.put("eLR", engineRpmV);
                }
                if (engineLaunchV > 1) {
                    json.put("eLA", engineLaunchV);
                }
                int suspensionRpmV = this.suspensionRpm.getValue();
                int suspensionLaunchV = this.suspensionLaunch.getValue();
                if (suspensionRpmV > 1) {
                    json.put("sLR", suspensionRpmV);
                }
                if (suspensionLaunchV > 1) {
                    json.put("sLA", suspensionLaunchV);
                }
                int tireRpmV = this.tireRpm.getValue();
                int tireLaunchV = this.tireLaunch.getValue();
                if (tireRpmV > 1) {
                    json.put("tLR", tireRpmV);
                }
                if (tireLaunchV > 1) {
                    json.put("tLA", tireLaunchV);
                }
            } catch (JSONException e) {
            }
        }
        return json;
    }

    @Override
    public void load(JSONObject json, int version, int difficulty) {
        super.load(json, version, difficulty);
        // optInt gives 0 for a missing key, which fails the positive check, so an absent entry
        // leaves the counter at its current value (1 for a fresh config).
        int v = json.optInt("eLR");
        int launch = json.optInt("eLA");
        if (v > 0) {
            this.engineRpm.setValue(v);
        }
        if (launch > 0) {
            this.engineLaunch.setValue(launch);
        }
        v = json.optInt("sLR");
        launch = json.optInt("sLA");
        if (v > 0) {
            this.suspensionRpm.setValue(v);
        }
        if (launch > 0) {
            this.suspensionLaunch.setValue(launch);
        }
        v = json.optInt("tLR");
        launch = json.optInt("tLA");
        if (v > 0) {
            this.tireRpm.setValue(v);
        }
        if (launch > 0) {
            this.tireLaunch.setValue(launch);
        }
    }

    /**
     * Both getters cast whatever findChild returns, so the ids they use must match the children
     * that createChildren adds.
     */
    public CarColorSelection getEngineMod() {
        return (CarColorSelection) findChild(34);
    }

    public WheelSelection getBodyMod() {
        return (WheelSelection) findChild(35);
    }

    /**
     * Throws ClassCastException if the node's context is not a CarModel.
     */
    public CarModel getCarModel() {
        return (CarModel) this.context;
    }

    /**
     * The color selection is created first and the wheel selection second.
     */
    @Override
    protected ArrayList createChildren() {
        ArrayList items = new ArrayList();
        items.add(new CarColorSelection(this));
        items.add(new WheelSelection(this));
        return items;
    }
}
