/*
 * Purchase dialog for one door. It previews the door on the wall panel while open and puts the
 * selected door back when closed. Completing the dialog makes the door the selected one.
 */
package me.pou.appa.house.doors;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.outside.WallPanel;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.ui.view.Control;

public class DoorSelectButton extends PurchaseDialog {
   private WallPanel outside;

   public DoorSelectButton(App app, PetState state, AppView view, Control control, ArrayList items, DoorItem item, WallPanel outside) {
      super(app, state, view, control, items, item, false);
      this.outside = outside;
   }

   @Override
   protected void finishPurchase(boolean keepCamera) {
      // The save flag is raised only when the selection actually changes, so re-picking the
      // current door writes nothing.
      if(this.state.radios.selectedDoor != this.item) {
         this.state.radios.selectedDoor = (DoorItem)this.item;
         this.state.dirtyFlag = true;
      }

      // The pet reacts unless the caller asks to keep the camera, and only on the outside view.
      if(!keepCamera && this.view instanceof OutsideView) {
         ((OutsideView)this.view).camera.playIdle();
      }

      super.finishPurchase(keepCamera);
   }

   @Override
   protected String getTitle() {
      return ((Door)this.item.context).getTitle2();
   }

   @Override
   public void dispose() {
      // Restores the panel to whatever door is selected, undoing a preview of a door that was not
      // chosen.
      this.outside.updateSpriteOne(this.state.radios.selectedDoor);
      super.dispose();
   }

   @Override
   protected void refresh() {
      // Previews this door on the wall without changing the stored selection.
      this.outside.updateSpriteOne((DoorItem)this.item);
   }
}
