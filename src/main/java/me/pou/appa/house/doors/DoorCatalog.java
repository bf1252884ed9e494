/*
 * Catalog tree for doors, registered under type 37 to match Door.getType. It lists the seven door
 * styles as root categories and rebuilds a category from any door id.
 */
package me.pou.appa.house.doors;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class DoorCatalog extends TreeNavigator {
   public DoorCatalog() {
      super(37);
   }

   @Override
   public boolean canPass(int first, int second) {
      // Passes only when the second argument is at least 160; the first argument is ignored.
      return second >= 160;
   }

   @Override
   public ArrayList getExtraRoots() {
      return null;
   }

   @Override
   public String getKey() {
      return "doors";
   }

   @Override
   public String getNameFor(int first, int second) {
      // Every entry shares the catalog key "doors" as its name.
      return this.getKey();
   }

   @Override
   public ItemSource getNode(int id) {
      // Only the style part of the id selects the node, so ids 1020 and 6020 both yield
      // DoorCategory(20).
      return new DoorCategory(Door.getDoorNumber(id));
   }

   @Override
   public ArrayList getRoots() {
      // These seven styles match the styles that Door.getValueFor prices.
      ArrayList list = new ArrayList();
      list.add(new DoorCategory(10));
      list.add(new DoorCategory(11));
      list.add(new DoorCategory(20));
      list.add(new DoorCategory(21));
      list.add(new DoorCategory(30));
      list.add(new DoorCategory(31));
      list.add(new DoorCategory(40));
      return list;
   }

   @Override
   public boolean requiresTrack() {
      return true;
   }
}
