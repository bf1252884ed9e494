/*
 * Holds one game's saved progress: a set of counters plus a play-order level that PlotButton
 * raises when the game is opened. save writes only positive values under short keys, and load
 * reads them back with 0 for any missing key, so a save and load keeps every positive counter. The
 * plot whose getLevel() is 21 also owns a TerrainManager child, which getItems returns.
 */
package me.pou.appa.games;

import java.util.ArrayList;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;
import me.pou.appa.games.terrain.TerrainManager;
import me.pou.appa.util.Counter;

import org.json.JSONException;
import org.json.JSONObject;

public class Plot extends FlaggedNode
{
    public Counter palms = new Counter();
    public Counter magicPalms = new Counter();
    public Counter wells = new Counter();
    public Counter crystals = new Counter();
    public Counter hotSprings = new Counter();
    public Counter hotSpringRooms = new Counter();
    public Counter cows = new Counter();
    /**
     * Play-order stamp: the value PlotManager.maxLevel was raised to when this game was last
     * opened, or 0 if it never was. It is stored as "pO".
     */
    public int level;

    public Plot(final Thing context, final NodeStore store) {
        super(context, store);
    }

    public GameType getType() {
        return (GameType)this.context;
    }

    @Override
    public JSONObject save() {
        final int tPalms = this.palms.getValue();
        final int tMPalms = this.magicPalms.getValue();
        // Returns null, so the plot is left out of the saved data, when it has no children and
        // both palm counters are 0. The other counters are not checked, so a plot holding only
        // wells or a level is not saved either.
        if (this.children == null && tPalms == 0 && tMPalms == 0) {
            return null;
        }
        final JSONObject j = super.save();
        if (j == null) {
            return null;
        }
        try {
            final int tWells = this.wells.getValue();
            final int tHotSprings = this.hotSprings.getValue();
            final int tHotSpringRooms = this.hotSpringRooms.getValue();
            final int tCows = this.cows.getValue();
            final int tCrystals = this.crystals.getValue();
            // Zero counters are left out of the JSON, and load's optInt turns their absence back
            // into 0.
            if (tPalms > 0) {
                j.put("nP", tPalms);
            }
            if (tMPalms > 0) {
                j.put("nMP", tMPalms);
            }
            if (tWells > 0) {
                j.put("nW", tWells);
            }
            if (tCrystals > 0) {
                j.put("cS", tCrystals);
            }
            if (tHotSprings > 0) {
                j.put("hS", tHotSprings);
            }
            if (tHotSpringRooms > 0) {
                j.put("hSR", tHotSpringRooms);
            }
            if (tCows > 0) {
                j.put("cC", tCows);
            }
            if (this.level > 0) {
                j.put("pO", this.level);
            }
        }
        catch (JSONException ex) {}
        return j;
    }

    @Override
    public void load(final JSONObject j, final int limit, final int version) {
        super.load(j, limit, version);
        this.palms.setValue(j.optInt("nP"));
        this.magicPalms.setValue(j.optInt("nMP"));
        this.wells.setValue(j.optInt("nW"));
        this.wells.setValue(j.optInt("nW"));
        this.crystals.setValue(j.optInt("cS"));
        this.hotSprings.setValue(j.optInt("hS"));
        this.hotSpringRooms.setValue(j.optInt("hSR"));
        this.cows.setValue(j.optInt("cC"));
        this.level = j.optInt("pO");
    }

    @Override
    protected ArrayList createChildren() {
        ArrayList r = null;
        // Only the plot whose getLevel() is 21 gets a child; every other plot returns null and has
        // none.
        if (this.getLevel() == 21) {
            r = new ArrayList();
            r.add(new TerrainManager(this));
        }
        return r;
    }

    public TerrainManager getItems() {
        // Looks up the child by 32, the same value that TerrainDefinition passes to its base and
        // that TerrainType returns from getType.
        return (TerrainManager)this.findChild(32);
    }
}
