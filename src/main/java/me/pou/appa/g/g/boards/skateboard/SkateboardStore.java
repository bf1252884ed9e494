/*
 * Holds the board nodes and the selected one, built on SkateboardFactory. apply restores state
 * from JSON and falls back to refresh whenever no selection results; refresh selects the node for
 * Thing.packPair(1, 6). toJson writes the selection under "a".
 */
package me.pou.appa.g.g.boards.skateboard;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class SkateboardStore extends NodeStore {
    public SkateboardNode selected;

    public SkateboardStore() {
        super(new SkateboardFactory(), null);
    }

    @Override
    protected PurchaseItem createNode(Thing thing) {
        return new SkateboardNode(thing, this);
    }

    @Override
    public void refresh() {
        selected = (SkateboardNode) findNode(Thing.packPair(1, 6));
    }

    @Override
    public void apply(String json, int first, int second) {
        // An empty string, malformed JSON or any exception while loading leaves selected as it
        // was. The null check below then fills it if needed.
        if (!json.equals("")) {
            try {
                JSONObject data = new JSONObject(json);
                loadFromJson(data, first, second);
                selected = (SkateboardNode) getNode(
                    source.adjustIndex(data.optInt("a"), first, second));
            } catch (Exception e) {
            }
        }
        if (selected == null) {
            refresh();
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject data = super.toJson();
        if (data != null) {
            try {
                // The selection is stored as selected.getLevel(), and apply reads it back through
                // source.adjustIndex.
                data.put("a", selected.getLevel());
            } catch (Exception e) {}
        }
        return data;
    }
}
