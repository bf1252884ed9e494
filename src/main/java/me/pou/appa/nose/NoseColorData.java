/*
 * Keeps the nose colour purchase nodes and the current selection. apply loads saved JSON and takes
 * the selection from key "a", falling back to refresh, which selects the node matching the pet's
 * speed value.
 */
package me.pou.appa.nose;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.pet.Pet;

import org.json.JSONObject;

public class NoseColorData extends NodeStore {

    public NoseColorHolder selected;

    public NoseColorData(PurchaseItem root) {
        super(new NoseColorCollection(), root);
    }

    @Override
    protected PurchaseItem createNode(Thing node) {
        return new NoseColorHolder(node, this);
    }

    @Override
    public void refresh() {
        selected = (NoseColorHolder) findNode(((Pet) root.context).getSpeed());
    }

    @Override
    public void apply(String data, int days, int taps) {
        if (!data.equals("")) {
            try {
                JSONObject obj = new JSONObject(data);
                loadFromJson(obj, days, taps);
                // If parsing or the lookup throws, selected keeps its earlier value and the null
                // check below supplies one.
                selected = (NoseColorHolder) getNode(obj.optInt("a"));
            } catch (Exception e) {
            }
        }
        if (selected == null) {
            refresh();
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        if (json != null) {
            try {
                // The selection is saved as the holder's level under "a", which apply reads back
                // through getNode.
                json.put("a", selected.getLevel());
            } catch (Exception e1) {
            }
        }
        return json;
    }
}
