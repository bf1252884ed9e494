/*
 * Menu button for one door style. A tap opens that style's colour list.
 */
package me.pou.appa.house.doors;

import me.pou.appa.outside.WallPanel;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class DoorCategoryButton extends ImageCaption {
   private DoorCategory category;
   private WallPanel outside;

   public DoorCategoryButton(ScrollList menu, DoorCategory category, WallPanel outside) {
      // Starts with no image; refresh fills it in later, which DoorCategoryPreloader does off the
      // UI thread.
      super(menu, null, "");
      this.category = category;
      this.outside = outside;
   }

   @Override
   public void onClick(float x, float y) {
      this.app.soundManager.play(Sounds.CLICK);
      this.view.setScreen(new DoorCategoryMenu(this.app, this.state, this.view, this.list, this.category, this.outside));
   }

   public void refresh() {
      // Loads or renders the category preview bitmap, which can be slow the first time because
      // loadDoorImage renders and caches it.
      this.setImage(this.category.getImage());
   }
}
