/*
 * Lists one button per door style from the player's door catalog, then starts a background thread
 * to load their preview images.
 */
package me.pou.appa.house.doors;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.outside.WallPanel;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.ItemSource;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class DoorMenu extends ScrollList {
   private WallPanel outside;

   public DoorMenu(App app, PetState state, AppView view, Control control, WallPanel outside) {
      super(app, state, view, control, true, app.getString(2131230852));
      this.outside = outside;
   }

   @Override
   public ArrayList createItems() {
      ArrayList buttons = new ArrayList();
      // The catalog roots must all be DoorCategory objects, as DoorCatalog.getRoots returns, or
      // the cast fails.
      Iterator iterator = this.state.radios.source.getRoots().iterator();

      while(iterator.hasNext()) {
         buttons.add(new DoorCategoryButton(this, (DoorCategory)((ItemSource)iterator.next()), this.outside));
      }

      // category images are loaded in the background
      (new DoorCategoryPreloader(this, buttons)).start();
      return buttons;
   }
}
