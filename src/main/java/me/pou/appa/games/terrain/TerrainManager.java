/*
 * Stores the terrain nodes of one game plot and which of them is current. apply loads the saved
 * nodes and picks current from key "a", falling back to terrain 1 through refresh. toJson writes
 * current's getLevel() back under "a".
 */
package me.pou.appa.games.terrain;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class TerrainManager extends NodeStore
{
    public TerrainPlot current;
    
    public TerrainManager(final PurchaseItem context) {
        super(new TerrainDefinition(), context);
    }
    
    @Override
    protected PurchaseItem createNode(final Thing context) {
        return new TerrainPlot(context, this);
    }
    
    @Override
    public void refresh() {
        this.current = (TerrainPlot)this.getOrCreateNode(this.source.findFirst(1));
    }
    
    @Override
    public void apply(final String raw, final int promotion, final int version) {
        if (!raw.equals("")) {
            try {
                final JSONObject json = new JSONObject(raw);
                this.loadFromJson(json, promotion, version);
                // An absent "a" reads as 0. If getNode then finds nothing, current is null, and
                // the refresh below picks the first terrain.
                this.current = (TerrainPlot)this.getNode(json.optInt("a"));
            }
            catch (Exception ex) {}
        }
        if (this.current == null) {
            this.refresh();
        }
    }
    
    @Override
    public JSONObject toJson() {
        final JSONObject s = super.toJson();
        if (s != null) {
            try {
                // Any exception here, such as one from a null current, is swallowed, and "a" is
                // left out.
                s.put("a", this.current.getLevel());
            }
            catch (Exception ex) {}
        }
        return s;
    }
}
