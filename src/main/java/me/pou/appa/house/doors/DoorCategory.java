/*
 * One door style. Its columns are that style in every colour, and its preview image is fixed to
 * colour 2.
 */
package me.pou.appa.house.doors;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.appa.creature.ItemSource;

public class DoorCategory extends ItemSource {
   public DoorCategory(int style) {
      super(style);
   }

   @Override
   public ArrayList getColumns() {
      ArrayList list = new ArrayList();

      // Colours 1 to 20 give twenty doors; style 10 produces ids 1010 to 20010.
      for(int color = 1; color <= 20; ++color) {
         list.add(new Door(this, color));
      }

      return list;
   }

   public Bitmap getImage() {
      return Door.loadDoorImage(this.getCount(), 2);
   }

   @Override
   public ArrayList getRows() {
      return null;
   }
}
