/*
 * Lists every colour of one door style as a DoorItemButton. Each door is first mapped to its
 * purchase node in the player's door store.
 */
package me.pou.appa.house.doors;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.outside.WallPanel;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class DoorCategoryMenu extends ScrollList {
   private DoorCategory category;
   private WallPanel outside;

   public DoorCategoryMenu(App app, PetState state, AppView view, Control control, DoorCategory category, WallPanel outside) {
      super(app, state, view, control, true, app.getString(2131231124));
      this.category = category;
      this.outside = outside;
   }

   @Override
   public ArrayList createItems() {
      ArrayList buttons = new ArrayList();
      // Every button shares this one list, which grows as the loop runs, so all twenty items are
      // in it once createItems returns.
      ArrayList purchaseItems = new ArrayList();
      Iterator iterator = this.category.getColumns().iterator();

      while(iterator.hasNext()) {
         // getOrCreateNode reuses the store's existing node, so owned and locked status comes from
         // saved state.
         PurchaseItem item = this.state.radios.getOrCreateNode((Thing)iterator.next());
         purchaseItems.add(item);
         buttons.add(new DoorItemButton(this, purchaseItems, item, this.outside));
      }

      return buttons;
   }

   @Override
   public void dismiss() {
      // Only when the dismissed flag is already set, each button refreshes its icon and label; a
      // purchase may have changed ownership or price.
      if(this.dismissed) {
         Iterator iterator = this.items.iterator();

         while(iterator.hasNext()) {
            ((DoorItemButton)iterator.next()).refresh();
         }
      }

      super.dismiss();
   }
}
