/*
 * Supplies the fixed catalogue of game types for the games store. PlotManager builds one of these,
 * and every lookup of the games goes through getExtraRoots, because getNode and getRoots return
 * null. Each call builds a fresh list of new GameType objects, so two calls never share instances.
 */
package me.pou.appa.games;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class GameDefinition extends TreeNavigator
{
    public GameDefinition() {
        super(9);
    }
    
    @Override
    public String getNameFor(final int parentCounter, final int counter) {
        // Ignores both counters and always answers with the store key.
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
    public ArrayList getExtraRoots() {
        // The values passed here run 1 to 32, each used once. Their order is the catalogue
        // position that PlotListScreen uses to break ties. Among plots with the same play order,
        // an earlier entry here is listed higher.
        final ArrayList list = new ArrayList();
        list.add(new GameType(2));
        list.add(new GameType(20));
        list.add(new GameType(19));
        list.add(new GameType(25));
        list.add(new GameType(30));
        list.add(new GameType(4));
        list.add(new GameType(11));
        list.add(new GameType(12));
        list.add(new GameType(21));
        list.add(new GameType(17));
        list.add(new GameType(22));
        list.add(new GameType(24));
        list.add(new GameType(23));
        list.add(new GameType(5));
        list.add(new GameType(7));
        list.add(new GameType(29));
        list.add(new GameType(27));
        list.add(new GameType(3));
        list.add(new GameType(16));
        list.add(new GameType(31));
        list.add(new GameType(26));
        list.add(new GameType(15));
        list.add(new GameType(18));
        list.add(new GameType(14));
        list.add(new GameType(32));
        list.add(new GameType(10));
        list.add(new GameType(13));
        list.add(new GameType(1));
        list.add(new GameType(6));
        list.add(new GameType(28));
        list.add(new GameType(8));
        list.add(new GameType(9));
        return list;
    }
    
    @Override
    public String getKey() {
        return "games";
    }
}
