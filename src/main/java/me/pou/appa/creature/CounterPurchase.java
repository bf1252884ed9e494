/*
 * Purchase record that tracks four counters and stores them as compact JSON. Ownership comes from
 * the balance: the primary and secondary counts minus spent and total, and the item is owned when
 * that difference is positive. applyPrimary and applySecondary each add one unit to a counter.
 * save writes only the non-zero counters, the purchased flag and any non-empty child stores, and
 * load reads them back.
 */
package me.pou.appa.creature;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import me.pou.appa.util.Counter;

public class CounterPurchase extends PurchaseItem {
    public Counter primary;
    public Counter secondary;

    public Counter spent;

    public Counter total;

    public CounterPurchase(Thing contextIn, NodeStore sourceIn) {

        super(contextIn, sourceIn);
        this.primary = new Counter();
        this.secondary = new Counter();
        this.spent = new Counter();
        this.total = new Counter();
    }

    @Override
    public boolean isOwned() {

        return balance() > 0;
    }

    @Override
    public boolean hasPrimary() {

        return this.primary.getValue() > 0;
    }

    @Override
    public boolean hasSecondary() {

        return this.secondary.getValue() > 0;
    }

    @Override
    public JSONObject save() {

        int primaryVal;
        int secondaryVal;
        int spentVal;
        int totalVal;
        JSONObject result = null;

        try {
            primaryVal = this.primary.getValue();
            secondaryVal = this.secondary.getValue();

            // With nothing of its own to store, result stays null, though a non-empty child below
            // can still force an object that holds only the level.
            if (primaryVal <= 0 && secondaryVal <= 0 && !this.purchased) {
                result = null;
            } else {

                spentVal = this.spent.getValue();
                totalVal = this.total.getValue();

                JSONObject created = new JSONObject();

                try {
                    // Keys are i for level, g for primary, b for secondary, s for spent, t for
                    // total and u for the purchased flag; zero counters are left out, and load's
                    // optInt reads a missing key as zero.
                    created.put("i", getLevel());

                    if (primaryVal > 0) {
                        created.put("g", primaryVal);
                    }

                    if (secondaryVal > 0) {
                        created.put("b", secondaryVal);
                    }

                    if (spentVal > 0) {
                        created.put("s", spentVal);
                    }

                    if (totalVal > 0) {
                        created.put("t", totalVal);
                    }

                    if (this.purchased) {
                        created.put("u", 1);
                    }

                    result = created;
                } catch (JSONException e) {

                    result = created;
                    return result;
                }

            }

            if (this.children != null) {
                Iterator iterator = this.children.iterator();

                while (iterator.hasNext()) {

                    NodeStore nodeStore = (NodeStore) iterator.next();
                    if (nodeStore.size() > 0) {

                        // Created here only when the item's own counters gave nothing to save, so
                        // the level key is always present in the output.
                        if (result == null) {
                            result = new JSONObject();
                            result.put("i", getLevel());
                        }

                        JSONObject json = nodeStore.toJson();
                        if (json != null) {

                            // Each child's JSON is nested as a string under its source's key; load
                            // looks children up through getNameFor with the save versions instead.
                            result.put(nodeStore.source.getKey(), json.toString());
                        }
                    }
                }
            }
        } catch (JSONException e) {

        }

        return result;
    }

    @Override
    public void load(JSONObject json, int version, int privVersion) {

        this.primary.setValue(json.optInt("g"));
        // saves older than version 74 keep the secondary count under "o"
        this.secondary.setValue(json.optInt(privVersion < 74 ? "o" : "b"));
        this.spent.setValue(json.optInt("s"));
        this.total.setValue(json.optInt("t"));
        if (json.optInt("u") == 1) {

            this.purchased = true;
        }

        if (this.children != null) {
            Iterator iterator = this.children.iterator();
            while (iterator.hasNext()) {
                NodeStore child = (NodeStore) iterator.next();
                // Each child gets its own stored string, looked up by a name that depends on both
                // the save version and the private version.
                child.apply(json.optString(child.source.getNameFor(version, privVersion)), version, privVersion);
            }
        }

    }

    public int balance() {

        // Example: primary 3, secondary 2, spent 1 and total 1 give 3, so isOwned is true; equal
        // sums give 0, which is not owned.
        return (this.primary.getValue() + this.secondary.getValue()) - (this.spent.getValue() + this.total.getValue());
    }

    @Override
    public void applyPrimary() {

        this.primary.increment();
    }

    @Override
    public void applySecondary() {

        this.secondary.increment();
    }

    @Override
    public void applySpent() {

        this.secondary.decrement();
    }

}
