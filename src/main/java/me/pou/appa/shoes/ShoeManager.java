/*
 * Stores shoe purchase entries as ShoeSlot nodes and remembers the chosen shoe. It saves that shoe
 * under key "a" as its level and restores it from that value.
 */
package me.pou.appa.shoes;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

import org.json.JSONObject;

public class ShoeManager extends NodeStore {
    public ShoeSlot shoe;

    public ShoeManager() {
        super(new ShoeCatalog(), null);
    }

    @Override
    protected PurchaseItem createNode(Thing entry) {
        return new ShoeSlot(entry, this);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void apply(String json, int chapter, int version) {
        // Empty input is ignored; any parse or cast failure is swallowed and leaves shoe
        // unchanged.
        if(!json.equals("")) {
            try {
                JSONObject obj = new JSONObject(json);

                loadFromJson(obj, chapter, version);
                // The stored value goes to getNode without adjustIndex; optInt gives 0 when "a" is
                // absent.
                shoe = (ShoeSlot)getNode(obj.optInt("a"));
            }
            catch(Exception e) {
            }
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = super.toJson();

        // Key "a" is written only when the base produced an object and a shoe is chosen.
        if(obj != null) {
            try {
                if(shoe != null)
                    obj.put("a", shoe.getLevel());
            }
            catch(Exception e) {
            }
        }

        return obj;
    }
}
