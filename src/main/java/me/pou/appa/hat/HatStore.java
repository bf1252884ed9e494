package me.pou.appa.hat;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

// Node store for hat items, tracking the single equipped hat.
public class HatStore extends NodeStore {

    public HatItem selectedHat;

    public HatStore() {
        super(new HatCatalog(), null);
    }

    @Override
    protected PurchaseItem createNode(Thing column) {
        return new HatItem(column, this);
    }

    // Nothing to reset for the hat store.
    @Override
    public void refresh() {
    }

    @Override
    public void apply(String data, int breed, int version) {

        // Nothing to load from empty data.
        if (data.equals(""))
            return;

        try {
            JSONObject obj = new JSONObject(data);
            loadFromJson(obj, breed, version);

            // Set selected hat to the local node equipped to the character.
            int counter = obj.optInt("a");
            // The saved index is first adapted to the current breed and version.
            selectedHat = (HatItem) getNode(source.adjustIndex(counter, breed, version));
        } catch (Exception e) {
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject obj = super.toJson();

        if (obj != null) {
            try {
                // With no hat equipped, "a" is left out, so loading reads 0.
                if (selectedHat != null) {

                    obj.put("a", selectedHat.getLevel());
                }
            } catch (Exception e) {
            }
        }

        return obj;
    }
}
