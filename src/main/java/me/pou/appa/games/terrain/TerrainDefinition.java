/*
 * Describes a game plot's terrain catalogue: three TerrainType entries with counters 1 to 3. They
 * are supplied only through getExtraRoots, since getNode and getRoots return null. Each
 * TerrainManager builds its own instance.
 */
package me.pou.appa.games.terrain;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class TerrainDefinition extends TreeNavigator
{
    public TerrainDefinition() {
        super(32);
    }
    
    @Override
    public String getNameFor(final int parentCounter, final int counter) {
        return this.getKey();
    }
    
    @Override
    public ItemSource getNode(final int counter) {
        return null;
    }
    
    @Override
    public ArrayList getRoots() {
        return null;
    }
    
    @Override
    public boolean canPass(final int parentCounter, final int counter) {
        // Lets through only counters of 158 or more, whatever the parent.
        return counter >= 158;
    }
    
    @Override
    public ArrayList getExtraRoots() {
        final ArrayList list = new ArrayList();
        list.add(new TerrainType(1));
        list.add(new TerrainType(2));
        list.add(new TerrainType(3));
        return list;
    }
    
    @Override
    public String getKey() {
        return "gamTer";
    }
    
    @Override
    public boolean requiresTrack() {
        return true;
    }
}
