/*
 * Keeps the saved Plot of every game and the highest play-order stamp handed out so far. apply
 * loads the saved JSON, makes sure each catalogued game has a node and recomputes maxLevel.
 * PlotButton raises maxLevel on each open, and toJson shrinks all stamps before saving.
 * importCoins copies values from another JSON into the first seven plots and adds them to a coin
 * store.
 */
package me.pou.appa.games;

import java.util.ArrayList;

import me.pou.appa.store.coins.CoinStore;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

import org.json.JSONObject;

public class PlotManager extends NodeStore
{
    /**
     * Highest Plot.level handed out so far; the next game opened gets this value plus one.
     */
    public int maxLevel;
    
    public PlotManager() {
        super(new GameDefinition(), null);
    }
    
    /**
     * The saved state of the game with this id (a GameType counter), or null when none is stored.
     */
    public PurchaseItem getGame(final int id) {
        return this.getNode(id);
    }
    
    /**
     * Same as getGame: the Plot stored for this game id.
     */
    public PurchaseItem getPart(final int id) {
        return this.getNode(id);
    }
    
    @Override
    protected PurchaseItem createNode(final Thing context) {
        // The node's concrete class comes from the game type, not from this store.
        return ((GameType)context).createState(this);
    }
    
    @Override
    public void refresh() {
        for (final Thing thing : (ArrayList<Thing>) this.source.getExtraRoots()) {
            this.activateNode(thing);
        }
    }
    
    @Override
    public void apply(final String raw, final int promotion, final int version) {
        // An empty string skips parsing. Any parse or load exception is swallowed, and the steps
        // below still run.
        if (!raw.equals("")) {
            try {
                this.loadFromJson(new JSONObject(raw), promotion, version);
                if (version < 74) {
                    for (final PurchaseItem node : (ArrayList<PurchaseItem>) this.getItems()) {
                        node.applyPrimary();
                        node.applySpent();
                    }
                }
            }
            catch (Exception ex) {}
        }
        // Adds a node for each catalogued game that is missing from the saved data, for example on
        // first run.
        for (final Thing thing : (ArrayList<Thing>) this.source.getExtraRoots()) {
            if (this.getNode(thing.getCounter()) == null) {
                this.activateNode(thing);
            }
        }
        // Only ever raises maxLevel, to the largest stamp among the loaded plots.
        for (final PurchaseItem node2 : (ArrayList<PurchaseItem>) this.getItems()) {
            if (((Plot)node2).level > this.maxLevel) {
                this.maxLevel = ((Plot)node2).level;
            }
        }
    }
    
    public void importCoins(final CoinStore store, final String raw) {
        try {
            // If a node is missing, the cast call on it throws, and the catch then skips every
            // later key and the coin total.
            final JSONObject j = new JSONObject(raw);
            ((Plot)this.getNode(1)).cows.setValue(j.optInt("fFG"));
            ((Plot)this.getNode(2)).cows.setValue(j.optInt("fJG"));
            ((Plot)this.getNode(3)).cows.setValue(j.optInt("fFFG"));
            ((Plot)this.getNode(4)).cows.setValue(j.optInt("fMG"));
            ((Plot)this.getNode(5)).cows.setValue(j.optInt("fSG"));
            ((Plot)this.getNode(6)).cows.setValue(j.optInt("fG6"));
            ((Plot)this.getNode(7)).cows.setValue(j.optInt("fG7"));
            // The sum covers the cows of every plot, not only the seven just set.
            for (final PurchaseItem node : (ArrayList<PurchaseItem>) this.getItems()) {
                store.featureGold.addValue(((Plot)node).cows.getValue());
            }
        }
        catch (Exception ex) {}
    }
    
    @Override
    public JSONObject toJson() {
        // rescale play order so the highest value becomes the number of games
        if (this.maxLevel > 0) {
            // Example: 32 games with maxLevel 64 give a factor of 0.5, so stamps 64, 40 and 1
            // become 32, 20 and 0. The int cast truncates, so stamps that are close together can
            // end up equal.
            final ArrayList<PurchaseItem> nodes = this.getItems();
            final int count = nodes.size();
            final float factor = (float)count / this.maxLevel;
            for (final PurchaseItem node : nodes) {
                ((Plot)node).level = (int)(((Plot)node).level * factor);
            }
            this.maxLevel = count;
        }
        return super.toJson();
    }
}
