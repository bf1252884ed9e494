/*
 * A store catalog for eyeshadows with no tree structure. getNode and getRoots return null, and the
 * offered items come from getExtraRoots as twenty EyeshadowItems with ids 101 to 120.
 */
package me.pou.appa.store.eyes.eyeshadow;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class EyeshadowCatalog extends TreeNavigator
{
    public EyeshadowCatalog() {
        // 27 is the same type number that EyeshadowItem.getType reports.
        super(27);
    }
    
    @Override
    public String getNameFor(final int n, final int n2) {
        // Every id pair gets the same name, the catalog key.
        return this.getKey();
    }
    
    @Override
    public ItemSource getNode(final int n) {
        return null;
    }
    
    @Override
    public ArrayList getRoots() {
        return null;
    }
    
    @Override
    public boolean canPass(final int n, final int n2) {
        // Passes only when the second argument is at least 166. The first argument is ignored.
        return n2 >= 166;
    }
    
    @Override
    public ArrayList getExtraRoots() {
        final ArrayList<EyeshadowItem> list = new ArrayList<EyeshadowItem>();
        for (int i = 1; i <= 20; ++i) {
            list.add(new EyeshadowItem(i + 100));
        }
        return (ArrayList)list;
    }
    
    @Override
    public String getKey() {
        return "eyeshadows";
    }
    
    @Override
    public boolean requiresTrack() {
        return true;
    }
}
