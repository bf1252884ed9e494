/*
 * Holds all roof tiles plus the chosen one and saves both as JSON: getTitle writes the list under
 * "i" and the chosen id under "a", and applyEffect reads that string back. Data marked older than
 * 111, or data that leaves roof null because it is unparseable or names no tile, ends in reset,
 * which picks tile 1006.
 */
package me.pou.appa.house.roofs;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class RoofData extends ItemList {
    public RoofData(PetState petState) {
        super(petState);

        int minLevel = PetState.levelCurve.get() + 1;
        // Yields 7 shapes × 20 types × 4 groups = 560 tiles; for shape 2000 and type 5 the ids are
        // 2005, 2105, 2205 and 2305.
        for (int n = 1000; n <= 7000; n += 1000) {  // styles
            for (int i = 1; i <= 20; i++) {  // tiles
                addItem(new RoofTile(n + 0, n + 0 + i, 1999, 1));
                addItem(new RoofTile(n + 100, n + 100 + i, 2999, 20));
                addItem(new RoofTile(n + 200, n + 200 + i, 2999, 40));
                addItem(new RoofTile(n + 300, n + 300 + i, 2999, 60));
            }
        }
    }

    public RoofTile roof;

    @Override
    public String getTitle() {
        String result = "";
        try {
            JSONStringer builder = new JSONStringer();

            builder.object().key("i").value(toJson());

            if (roof != null) {
                builder.key("a").value(roof.levelId);
            }

            builder.endObject();

            result = builder.toString();
        } catch (Exception ignored) {
        }
        return result;
    }

    @Override
    public void applyEffect(String content, int version, int updated) {
        if (updated < 111) {
            reset();
        } else {
            if (!content.equals("")) {
                try {
                    JSONObject json = new JSONObject(content);

                    loadFromJson(json, version, updated);

                    roof = (RoofTile) findById(json.optInt("a"));
                } catch (Exception ignored) {
                }
            }
        }

        if (roof == null) {
            reset();
        }
    }

    public void reset() {
        // Id 1006 is built by the constructor (shape 1000, group 0, type 6); reset marks it gained
        // and unlocked.
        roof = (RoofTile) findById(1006);
        roof.gained.set(1);
        roof.locked = false;
    }
}
