/*
 * Stores purchase nodes for eyeshadows against EyeshadowCatalog, and keeps which slot is selected.
 * apply reads a JSON string through loadFromJson and then restores the selection from key "a".
 * toJson writes the selected slot's level back under "a".
 */
package me.pou.appa.store.eyes.eyeshadow;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

public class EyeshadowData extends NodeStore
{
    public EyeshadowSlot selected;
    
    public EyeshadowData(final PurchaseItem purchaseItem) {
        super(new EyeshadowCatalog(), purchaseItem);
    }
    
    @Override
    protected PurchaseItem createNode(final Thing thing) {
        // Every node this store creates is an EyeshadowSlot, so the casts on getNode results hold.
        return new EyeshadowSlot(thing, this);
    }
    
    @Override
    public void refresh() {
    }
    
    @Override
    public void apply(final String source, final int maxPrice, final int premiumLevel) {
        // An empty string leaves the store as it is. Any parsing or loading error is swallowed, so
        // a bad save keeps whatever was loaded before the failure.
        if (!source.equals("")) {
            try {
                final JSONObject jsonObject = new JSONObject(source);
                this.loadFromJson(jsonObject, maxPrice, premiumLevel);
                // optInt gives 0 when "a" is absent, and that 0 is what gets passed to getNode.
                this.selected = (EyeshadowSlot)this.getNode(jsonObject.optInt("a"));
            }
            catch (Exception ex) {}
        }
    }
    
    @Override
    public JSONObject toJson() {
        final JSONObject json = super.toJson();
        if (json != null) {
            try {
                if (this.selected != null) {
                    // Written only when something is selected. The level stored here is what apply
                    // passes to getNode.
                    json.put("a", this.selected.getLevel());
                }
            }
            catch (Exception ex) {}
        }
        return json;
    }
}
