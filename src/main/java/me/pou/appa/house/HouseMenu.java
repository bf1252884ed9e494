/*
 * Scrolling menu for the house shop, titled from a string resource. createItems builds four
 * entries in a fixed order: roofs, wallpaper, doors and windows.
 */
package me.pou.appa.house;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.outside.WallPanel;
import me.pou.appa.progress.PetState;
import me.pou.appa.decor.WallpaperPage;
import me.pou.appa.house.doors.DoorMenuButton;
import me.pou.appa.house.roofs.RoofCategoryButton;
import me.pou.appa.windows.WindowsShopOpenButton;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class HouseMenu extends ScrollList {
   public HouseMenu(App app, PetState state, AppView view, Control control) {
      super(app, state, view, control, true, app.getString(2131230796));
   }

   @Override
   protected ArrayList createItems() {
      // The cast requires the host view to be an OutsideView. Its flowerScene panel goes only to
      // the door and window entries, so they can preview choices on the wall.
      WallPanel panel = ((OutsideView)this.view).flowerScene;
      ArrayList list = new ArrayList();
      list.add(new RoofCategoryButton(this));
      list.add(new WallpaperPage(this));
      list.add(new DoorMenuButton(this, panel));
      list.add(new WindowsShopOpenButton(this, panel));
      return list;
   }
}
