/*
 * Purchase dialog for one body color that previews the choice on the shop's pet and commits it on
 * purchase. In buy mode, where a whole pet is being bought, refresh also sets the head, nose and
 * feet stores to the same color index and keeps those nodes in fields. finishPurchase then
 * finishes them, so refresh must run before finishPurchase in that mode. dispose restores the
 * preview from the stored pet or the saved body selection, and reload completes the pet first in
 * buy mode.
 */
package me.pou.appa.store.pet.bodycolor;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.pet.PetData;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.store.pet.feetcolor.FeetColorSlot;
import me.pou.appa.store.pet.feetcolor.FeetColorState;
import me.pou.appa.pet.headcolor.HeadColorNode;
import me.pou.appa.pet.headcolor.HeadColorState;
import me.pou.appa.nose.NoseColorData;
import me.pou.appa.nose.NoseColorHolder;
import me.pou.appa.ui.view.Control;

public class BodyColorPicker
  extends PurchaseDialog
{
  /**
   * Set by refresh in buy mode from the head color store; null until then.
   */
  private PurchaseItem bodyNode;
  private PetTransaction petData;
  /**
   * Nose color node, and below it the feet color node, both set together with bodyNode in refresh.
   */
  private PurchaseItem secondaryNode;
  private PurchaseItem tertiaryNode;
  
  public BodyColorPicker(App app, PetState state, AppView view, Control control, BodyColorSlot slot, PetTransaction transaction)
  {
    super(app, state, view, control, transaction.items, slot, false);
    petData = transaction;
  }
  
  @Override
  protected void finishPurchase(boolean success)
  {
    if (petData.buy)
    {
      PetData pet = petData.pet;
      pet.finish(app, state, view, true);
      bodyNode.finish(app, state, view, false);
      secondaryNode.finish(app, state, view, false);
      tertiaryNode.finish(app, state, view, false);
      // The bought pet becomes the stored pet that dispose later previews.
      state.collectibles.pet = pet;
    }
    BodyColorState colorState = petData.pet.getStatsTab();
    // State is marked dirty only when the selection really changes; reopening the current color
    // saves nothing.
    if (colorState.selected != item)
    {
      colorState.selected = ((BodyColorSlot)item);
      state.dirtyFlag = true;
    }
    if (petData.hasOwner()) {
      petData.owner.playIdle();
    }
    super.finishPurchase(success);
  }
  
  @Override
  protected String getTitle()
  {
    return ((BodyColorItem)item.context).getColorName();
  }
  
  @Override
  public void dispose()
  {
    if (petData.buy) {
      petData.shop.applyAppearance(state.collectibles.pet);
    } else {
      // Without a buy, the body reverts to the saved selection, dropping any color that was only
      // browsed.
      petData.shop.setBody(petData.pet.getStatsTab().selected);
    }
    super.dispose();
  }
  
  @Override
  protected void refresh()
  {
    BodyColorSlot slot = (BodyColorSlot)item;
    if (petData.buy)
    {
      // While buying a pet, the other color slots follow the chosen body color
      PetData pet = petData.pet;
      pet.getStatsTab().selected = slot;
      int colorIndex = slot.getItem().getColorIndex();
      HeadColorState headColorState = pet.getFeedTab();
      bodyNode = headColorState.getOrCreateNodeById(colorIndex);
      headColorState.selected = (HeadColorNode)bodyNode;
      NoseColorData noseColorData = pet.getPlayTab();
      secondaryNode = noseColorData.getOrCreateNodeById(colorIndex);
      noseColorData.selected = (NoseColorHolder)secondaryNode;
      FeetColorState feetColorState = pet.getSleepTab();
      tertiaryNode = feetColorState.getOrCreateNodeById(colorIndex);
      feetColorState.selected = (FeetColorSlot)tertiaryNode;
      petData.shop.applyAppearance(pet);
    }
    else
    {
      petData.shop.setBody(slot);
    }
  }
  
  @Override
  protected void reload()
  {
    if (petData.buy) {
      petData.pet.complete(app, state, view);
    }
    super.reload();
  }
}
