/*
 * PurchaseItem with two flags, earned as primary and queued as secondary; either flag makes the
 * node count as owned. NodeStore sets them through the apply methods while loading or activating
 * nodes, and applySpent clears only queued. save and load convert the flags, purchased and any
 * child NodeStores to and from JSON.
 */
package me.pou.appa.creature;

import org.json.JSONException;
import org.json.JSONObject;

// Node with a primary and a secondary flag
public class FlaggedNode extends PurchaseItem {

    public boolean earned;
    public boolean queued;

    public FlaggedNode(Thing item, NodeStore store) {
        super(item, store);
    }

    @Override
    public boolean isOwned() {
        return earned || queued;
    }

    @Override
    public boolean hasPrimary() {
        return earned;
    }

    @Override
    public boolean hasSecondary() {
        return queued;
    }

    @Override
    public JSONObject save() {
        JSONObject result = null;
        try {
            // e.g. level 12, earned and purchased gives {"i":12,"g":1,"u":1}; with no flags set,
            // the node writes nothing unless a child list is non-empty.
            if (earned || queued || purchased) {
                // something is set in this node
                result = new JSONObject();
                result.put("i", this.getLevel());
                if (earned) {
                    result.put("g", 1);
                }
                if (queued) {
                    result.put("b", 1);
                }
                if (purchased) {
                    result.put("u", 1);
                }
            }
            if (children != null) {
                for (Object obj : children) {
                    NodeStore list = (NodeStore) obj;
                    if (list.size() > 0) {
                        // "i" is added lazily, so a node holding only child data still records its
                        // level.
                        if (result == null) {
                            result = new JSONObject();
                            result.put("i", this.getLevel());
                        }
                        JSONObject childResult = list.toJson();
                        if (childResult != null) {
                            // Each child store is nested as a JSON string under its navigator key,
                            // not as an object.
                            result.put(list.source.getKey(), childResult.toString());
                        }
                    }
                }
            }
        } catch (JSONException e) {
        }
        return result;
    }

    @Override
    public void load(JSONObject data, int upgradeIndex, int version) {
        if (data.optInt("g") > 0) {
            earned = true;
        }
        // Below version 74 the queued flag is read from "o" instead of "b".
        if (data.optInt(version < 74 ? "o" : "b") > 0) {
            queued = true;
        }
        if (data.optInt("u") == 1) {
            purchased = true;
        }
        if (children != null) {
            for (Object obj : children) {
                NodeStore list = (NodeStore) obj;
                // Child data is looked up under a name that depends on upgradeIndex and version.
                list.apply(data.optString(list.source.getNameFor(upgradeIndex, version)), upgradeIndex, version);
            }
        }
    }

    @Override
    public void applyPrimary() {
        earned = true;
    }

    @Override
    public void applySecondary() {
        queued = true;
    }

    @Override
    public void applySpent() {
        queued = false;
    }

}
