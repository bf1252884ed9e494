/*
 * Holds body-color ownership and the current selection. The NodeStore wraps each BodyColor in a
 * BodyColorSlot. apply restores the store and the selection from saved JSON, and toJson writes the
 * selection back under "a".
 */
package me.pou.appa.bodycolor;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class BodyColorData extends NodeStore {

    public BodyColorSlot selected;

    public BodyColorData() {
        super(new BodyColorCategory(), null);
    }

    @Override
    protected PurchaseItem createNode(Thing item) {
        return new BodyColorSlot(item, this);
    }

    @Override
    public void refresh() {
        selected = (BodyColorSlot) findNode(
                BodyColorCategory.COLOR_BROWN);
    }

    /**
     * Empty data leaves selected untouched. So does a parse or load exception, because selected is
     * assigned last. When selected ends up null, including when getNode returns null for "a", the
     * final check falls back to brown.
     */
    @Override
    public void apply(String data, int version, int saveVersion) {
        if (!data.equals("")) {
            try {
                JSONObject json = new JSONObject(data);
                loadFromJson(json, version, saveVersion);
                if (saveVersion < 74) {
                    // older saves: re-apply the default brown color
                    PurchaseItem brown = getNode(BodyColorCategory.COLOR_BROWN);
                    brown.applyPrimary();
                    brown.applySpent();
                }
                selected = (BodyColorSlot) getNode(json.optInt("a"));
            } catch (Exception e) {
            }
        }
        if (selected == null) {
            refresh();
        }
    }

    /**
     * Stores the selected slot's getLevel(), which BodyColorSlot compares with COLOR_ ids and
     * apply resolves with getNode. If put throws, the JSON is returned without "a".
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        if (json != null) {
            try {
                json.put("a", selected.getLevel());
            } catch (Exception e) {
            }
        }
        return json;
    }
}
