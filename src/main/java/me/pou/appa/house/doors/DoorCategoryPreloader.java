/*
 * Background thread that calls refresh on each DoorCategoryButton in turn, so category bitmaps
 * load without blocking the menu's construction.
 */
package me.pou.appa.house.doors;

import java.util.ArrayList;
import java.util.Iterator;

class DoorCategoryPreloader extends Thread {
   final DoorMenu owner;
   private final ArrayList items;

   DoorCategoryPreloader(DoorMenu owner, ArrayList items) {
      this.owner = owner;
      this.items = items;
   }

   @Override
   public void run() {
      // The list must contain only DoorCategoryButton objects, or the cast fails partway through.
      Iterator iterator = this.items.iterator();

      while(iterator.hasNext()) {
         ((DoorCategoryButton)iterator.next()).refresh();
      }

   }
}
