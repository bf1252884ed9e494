/*
 * Shop entry for the house: a tap plays a click, switches an OutsideView host to scene (1, 0),
 * then opens HouseMenu on top of this entry's list.
 */
package me.pou.appa.house;

import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class HouseButton extends ShopItem {
   public HouseButton(ScrollList menu) {
      super(menu, "house");
   }

   @Override
   public void onClick(float x, float y) {
      this.app.soundManager.play(Sounds.CLICK);
      if(this.view instanceof OutsideView) {
         ((OutsideView)this.view).changeScene(1, 0);
      }

      this.view.setScreen(new HouseMenu(this.app, this.state, this.view, this.list));
   }
}
