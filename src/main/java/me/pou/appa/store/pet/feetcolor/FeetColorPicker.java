/*
 * Purchase dialog for one feet color. refresh previews the slot on the shop's pet, and
 * finishPurchase records it as the selection, marking state dirty only when it changes. dispose
 * puts back the saved selection, so a color that was only browsed is not kept.
 */
package me.pou.appa.store.pet.feetcolor;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.ui.view.Control;

public class FeetColorPicker
  extends PurchaseDialog
{
  private PetTransaction petData;
  
  public FeetColorPicker(App app, PetState state, AppView view, Control control, FeetColorSlot slot, PetTransaction transaction)
  {
    super(app, state, view, control, transaction.items, slot, false);
    petData = transaction;
  }
  
  @Override
  protected void finishPurchase(boolean success)
  {
    FeetColorState colorState = petData.pet.getSleepTab();
    if (colorState.selected != item)
    {
      colorState.selected = ((FeetColorSlot)item);
      state.dirtyFlag = true;
    }
    if (petData.hasOwner()) {
      // Lets the owner return to its idle animation once the purchase is settled.
      petData.owner.playIdle();
    }
    super.finishPurchase(success);
  }
  
  @Override
  protected String getTitle()
  {
    return ((FeetColorItem)item.context).getColorName();
  }
  
  @Override
  public void dispose()
  {
    petData.shop.setFeet(petData.pet.getSleepTab().selected);
    super.dispose();
  }
  
  @Override
  protected void refresh()
  {
    petData.shop.setFeet((FeetColorSlot)item);
  }
}
