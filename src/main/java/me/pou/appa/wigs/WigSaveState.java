/*
 * Persisted wig ownership plus the selected wig, kept under the WigCatalog tree. It creates a
 * WigTile for each item, and its JSON adds an "a" key naming the selected wig.
 */
package me.pou.appa.wigs;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

import org.json.JSONObject;

public class WigSaveState extends NodeStore {
    public WigTile selectedWig;

    public WigSaveState() {
        super(new WigCatalog(), null);
    }

    @Override
    public void refresh() {
    }

    @Override
    protected PurchaseItem createNode(Thing thing) {
        return new WigTile(thing, this);
    }

    @Override
    public void apply(String str, int i, int i2) {
        // An empty string leaves the state untouched. Parse or load failures are swallowed, and
        // then selectedWig keeps its previous value.
        if (!str.equals("")) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                try {
                    loadFromJson(jSONObject, i, i2);
                    // The stored id is passed through adjustIndex with the save's format numbers,
                    // so old ids map to current codes before the lookup.
                    this.selectedWig = (WigTile) getNode(this.source.adjustIndex(jSONObject.optInt("a"), i, i2));
                } catch (Exception e) {
                }
            } catch (Exception e2) {
            }
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject b = super.toJson();
        if (b != null) {
            try {
                if (this.selectedWig != null) {
                    // The selected tile's getLevel is the id that apply later reads back from "a".
                    b.put("a", this.selectedWig.getLevel());
                }
            } catch (Exception e) {
            }
        }
        return b;
    }
}
