/*
 * Stores the player's ball items through NodeStore and tracks the chosen ball in the ball field.
 * apply loads the JSON save data and remaps stored ids through BallsCatalog.adjustIndex. toJson
 * writes the chosen ball back under key "a".
 */
package me.pou.appa.balls;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class BallsState extends NodeStore {
    public BallChoice ball;

    @Override
    protected PurchaseItem createNode(Thing thing) {
        return new BallChoice(thing, this);
    }

    public BallsState() {
        super(new BallsCatalog(), null);
    }

    @Override
    public void refresh() {
        // Falls back to node 118 when no ball has been chosen.
        ball = (BallChoice) findNode(118);
    }

    @Override
    public void apply(String data, int mode, int version) {
        // Empty data skips parsing. The ball field is then filled only by the null check below.
        if (!data.equals("")) {
            try {
                JSONObject json = new JSONObject(data);
                loadFromJson(json, mode, version);
                // Saves older than version 74 get node 101 (after remapping) granted through
                // applyPrimary and applySpent.
                if (version < 74) {
                    PurchaseItem item = getNode(source.adjustIndex(101, mode, version));
                    item.applyPrimary();
                    item.applySpent();
                }
                // optInt returns 0 when "a" is missing. The id is remapped so that ids from old
                // saves resolve to current nodes.
                int i = source.adjustIndex(json.optInt("a"), mode, version);
                ball = (BallChoice) getNode(i);
            } catch (Exception e) {
            }
        }
        // This also covers a parse failure, because the empty catch above leaves ball unset.
        if (ball == null) {
            refresh();
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        if (json != null) {
            try {
                // Writes what apply reads back from "a". If ball is null, the exception is
                // swallowed and the JSON is returned without "a".
                json.put("a", ball.getLevel());
            } catch (Exception e) {
            }
        }
        return json;
    }
}
