/*
 * Holds the PurchaseItem nodes of one store in a SparseArray keyed by each node's getLevel(),
 * using a TreeNavigator to resolve indices to Thing items and the abstract createNode to wrap
 * them. Nodes enter through addNode, addIfAbsent or activateNode, while getOrCreateNode hands back
 * a new node without storing it when none is found. toJson and loadFromJson each use one of two
 * formats chosen by the navigator: flag lists "b", "g" and "u" of node levels, or an "i" array of
 * each node's own save() output. getItems returns the owned subset.
 */
package me.pou.appa.creature;

import android.util.SparseArray;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NodeStore {

    public PurchaseItem root;
    public TreeNavigator source;
    /**
     * put replaces any node already stored under the same level.
     */
    private SparseArray nodes;

    public NodeStore(TreeNavigator navigator, PurchaseItem rootNode) {
        source = navigator;
        root = rootNode;
        nodes = new SparseArray();
    }

    protected PurchaseItem findNode(int index) {
        // activateNode always creates a new node, so finding by index replaces any stored node at
        // that level.
        return this.activateNode(this.source.findFirst(index));
    }

    protected PurchaseItem findNodeWith(int index, SparseArray indexMap, SparseArray nameMap) {
        return this.activateNode(this.source.find(index, indexMap, nameMap));
    }

    protected abstract PurchaseItem createNode(Thing item);

    public abstract void refresh();

    public abstract void apply(String data, int upgradeIndex, int version);

    /**
     * A later node with the same level replaces the earlier one; addIfAbsent keeps the first.
     */
    public void addNode(PurchaseItem node) {
        this.nodes.put(node.getLevel(), node);
    }

    protected void loadFromJson(JSONObject data, int upgradeIndex, int version) {
        try {
            // Lookup caches shared by every find call during one load.
            SparseArray indexMap = new SparseArray();
            SparseArray nameMap = new SparseArray();

            // When canPass is false the per-node object format is read; when it is true the
            // flag-list format is read.
            if (!source.canPass(upgradeIndex, version)) {
                JSONArray entries = data.optJSONArray("i");
                if (entries != null) {
                    int count = entries.length();

                    for (int i = 0; i < count; i++) {
                        JSONObject entry = entries.optJSONObject(i);
                        // Stored indices are remapped for the save's upgradeIndex and version
                        // before lookup.
                        int itemIndex = source.adjustIndex(entry.optInt("i"), upgradeIndex, version);
                        Thing item = source.find(itemIndex, indexMap, nameMap);
                        // Entries whose item no longer resolves are dropped.
                        if (item != null) {
                            PurchaseItem node = createNode(item);
                            node.load(entry, upgradeIndex, version);
                            addNode(node);
                        }
                    }
                }
            } else {
                // The buy list is read first and creates a fresh node for each entry, so the get
                // and unlock passes can reuse those nodes.
                JSONArray buyList = data.optJSONArray("b");
                if (buyList != null) {
                    int count = buyList.length();
                    for (int i = 0; i < count; i++) {
                        int itemIndex = source.adjustIndex(buyList.optInt(i), upgradeIndex, version);
                        Thing item = source.find(itemIndex, indexMap, nameMap);
                        if (item != null) {
                            PurchaseItem node = createNode(item);
                            node.applySecondary();
                            addNode(node);
                        }
                    }
                }
                JSONArray getList = data.optJSONArray("g");
                if (getList != null) {
                    int count = getList.length();
                    for (int i = 0; i < count; i++) {
                        int itemIndex = source.adjustIndex(getList.optInt(i), upgradeIndex, version);
                        Thing item = source.find(itemIndex, indexMap, nameMap);
                        if (item != null) {
                            // Reusing the node from the buy pass keeps an item that carries
                            // several flags as a single node.
                            PurchaseItem node = getNode(itemIndex);
                            if (node == null) {
                                node = createNode(item);
                                addNode(node);
                            }
                            node.applyPrimary();
                        }
                    }
                }
                JSONArray unlockList = data.optJSONArray("u");
                if (unlockList != null) {
                    int count = unlockList.length();
                    for (int i = 0; i < count; i++) {
                        int itemIndex = source.adjustIndex(unlockList.optInt(i), upgradeIndex, version);
                        Thing item = source.find(itemIndex, indexMap, nameMap);
                        if (item != null) {
                            PurchaseItem node = getNode(itemIndex);
                            if (node == null) {
                                node = createNode(item);
                                addNode(node);
                            }
                            node.purchased = true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }


    public PurchaseItem getNode(int level) {
        return (PurchaseItem) nodes.get(level);
    }

    public PurchaseItem getNodeFor(int index, SparseArray indexMap, SparseArray nameMap) {
        return this.getOrCreateNode(this.source.find(index, indexMap, nameMap));
    }

    /**
     * Unlike getOrCreateNode, this always builds a fresh node, marks it primary, refreshes its
     * children and stores it; a null item gives null.
     */
    protected PurchaseItem activateNode(Thing item) {
        PurchaseItem node;

        if (item == null) {
            node = null;
        } else {
            node = createNode(item);

            node.applyPrimary();
            node.refreshChildren();
            this.addNode(node);
        }

        return node;
    }

    public JSONObject toJson() {
        JSONObject result = null;

        try {
            // An empty store serializes to null.
            if (nodes.size() > 0) {
                result = new JSONObject();
                JSONArray buyList;
                JSONArray getList;
                JSONArray unlockList;

                // Flag-list format: e.g. level 4 queued and level 7 earned and purchased gives
                // {"b":[4],"g":[7],"u":[7]}; an array appears only when at least one node needs
                // it.
                if (source.requiresTrack()) {
                    buyList = null;
                    getList = null;
                    unlockList = null;
                    int i = 0, count = nodes.size();
                    for (; i < count; i++) {
                        PurchaseItem node = (PurchaseItem) nodes.valueAt(i);
                        if (node.hasSecondary()) {
                            if (buyList == null) {
                                buyList = new JSONArray();
                            }
                            buyList.put(node.getLevel());
                        }
                        if (node.hasPrimary()) {
                            if (getList == null) {
                                getList = new JSONArray();
                            }
                            getList.put(node.getLevel());
                        }
                        if (node.purchased) {
                            if (unlockList == null) {
                                unlockList = new JSONArray();
                            }
                            unlockList.put(node.getLevel());
                        }
                    }
                    if (buyList != null) {
                        result.put("b", buyList);
                    }
                    if (getList != null) {
                        result.put("g", getList);
                    }
                    if (unlockList != null) {
                        result.put("u", unlockList);
                    }
                    return result;
                } else {
                    // Per-node format: nodes whose save returns null are skipped, but "i" is
                    // written even when that leaves it empty.
                    JSONArray listData = new JSONArray();
                    int i = 0, count = nodes.size();
                    for (; i < count; i++) {
                        JSONObject nodeResult = ((PurchaseItem) nodes.valueAt(i)).save();
                        if (nodeResult != null) {
                            listData.put(nodeResult);
                        }
                    }
                    result.put("i", listData);
                    return result;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Keeps the existing node when that level is already taken.
     */
    public void addIfAbsent(PurchaseItem node) {
        int index = node.getLevel();
        if (getNode(index) == null) {
            this.nodes.put(index, node);
        }
    }

    public PurchaseItem getOrCreateNodeById(int index) {
        return this.getOrCreateNode(this.source.findFirst(index));
    }

    /**
     * Returns null for a null item; a newly created node is not stored, so callers must add it
     * themselves to keep it.
     */
    public PurchaseItem getOrCreateNode(Thing item) {
        PurchaseItem node;

        if (item == null) {
            node = null;
        } else {
            // Looks up by the item's getCounter value.
            node = getNode(item.getCounter());
            if (node == null) {
                node = this.createNode(item);
            }
        }

        return node;
    }

    /**
     * Owned nodes in ascending key order, as SparseArray iterates them; nodes that are not owned
     * are left out.
     */
    public ArrayList getItems() {
        ArrayList activeList = new ArrayList();
        int i = 0, count = nodes.size();

        for (; i < count; i++) {
            PurchaseItem node = (PurchaseItem) nodes.valueAt(i);
            if (node.isOwned()) {
                activeList.add(node);
            }
        }
        return activeList;
    }

    public int size() {
        return nodes.size();
    }


}
