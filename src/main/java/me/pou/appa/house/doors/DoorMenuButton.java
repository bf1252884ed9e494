/*
 * Shop entry for doors: a tap plays a click, switches an OutsideView host to scene (1, 0), then
 * opens DoorMenu with the wall panel used for previews.
 */
package me.pou.appa.house.doors;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.outside.WallPanel;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class DoorMenuButton extends ShopItem {
   private WallPanel outside;

   public DoorMenuButton(ScrollList menu, WallPanel outside) {
      super(menu, "doors");
      this.outside = outside;
   }

   @Override
   public void onClick(float x, float y) {
      this.app.soundManager.play(Sounds.CLICK);
      // Moves the outside view to scene (1, 0) first, so the door preview is in view.
      if(this.view instanceof OutsideView) {
         ((OutsideView)this.view).changeScene(1, 0);
      }

      this.view.setScreen(new DoorMenu(this.app, this.state, this.view, this.list, this.outside));
   }
}
