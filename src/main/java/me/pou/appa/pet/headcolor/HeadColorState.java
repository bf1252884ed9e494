/*
 * Holds one pet's head color nodes and which of them is selected. It saves and loads that choice
 * as JSON, where the key "a" holds the selected node's level, the value apply reads back.
 */
package me.pou.appa.pet.headcolor;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.pet.Pet;

import org.json.JSONObject;

public class HeadColorState extends NodeStore {
    public HeadColorNode selected;

    public HeadColorState(PurchaseItem pet) {
        super(new HeadColorMenu(), pet);
    }

    @Override
    protected PurchaseItem createNode(Thing thing) {
        return new HeadColorNode(thing, this);
    }

    @Override
    public void refresh() {
        // When there is no saved choice, the default is the node found for the pet's getSpeed
        // value, for example 4 for CatSpecies.
        this.selected = (HeadColorNode) findNode(((Pet) root.context).getSpeed());
    }

    @Override
    public void apply(String data, int currLevel, int finalLevel) {
        // Empty data skips parsing, and a parse failure is swallowed, leaving selected as it was
        // until the fallback below.
        if (!data.equals("")) {
            try {
                JSONObject json = new JSONObject(data);
                this.loadFromJson(json, currLevel, finalLevel);
                this.selected = (HeadColorNode) getNode(json.optInt("a"));
            } catch (Exception ex) {
            }
        }
        // Falls back to the pet's default color when nothing was loaded.
        if (this.selected == null){
            refresh();
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject root = super.toJson();
        if (root != null) {
            try {
                root.put("a", selected.getLevel());
            } catch (Exception ex) {
            }
        }
        return root;
    }
}
