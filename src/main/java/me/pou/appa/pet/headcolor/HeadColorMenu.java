/*
 * Supplies the head color catalog as a type 41 tree keyed "hedCol" that has no regular nodes or
 * roots; its only content is the twenty color items from getExtraRoots.
 */
package me.pou.appa.pet.headcolor;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class HeadColorMenu extends TreeNavigator {

    public HeadColorMenu() {
        super(41);
    }

    @Override
    public String getNameFor(int group, int count) {
        // Every group and count gets the same name, which is the key.
        return this.getKey();
    }

    @Override
    public ItemSource getNode(int count) {
        return null;
    }

    @Override
    public ArrayList getRoots() {
        return null;
    }

    @Override
    public boolean canPass(int group, int type) {
        return true;
    }

    @Override
    public ArrayList getExtraRoots() {
        // Each call builds a new list of new HeadColorItem objects.
        ArrayList list = new ArrayList();

        // Color ids 1 to 20.
        for (int i = 1; i <= 20; i++){
            list.add(new HeadColorItem(i));
        }

        return list;
    }

    @Override
    public String getKey() {
        return "hedCol";
    }

    @Override
    public boolean requiresTrack() {
        return true;
    }
}
