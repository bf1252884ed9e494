/*
 * Shop entry for pet feet colors: a tap plays the tap sound and switches the view to a
 * FeetColorPanel for the same transaction, with this entry's list as its control.
 */
package me.pou.appa.store.pet.feetcolor;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.ui.view.ScrollList;

public class FeetColorTab
  extends ShopItem
{
  private PetTransaction petData;
  
  public FeetColorTab(ScrollList scrollList, PetTransaction transaction)
  {
    super(scrollList, "pet_feet_colors");
    petData = transaction;
  }
  
  @Override
  public void onClick(float x, float y)
  {
    app.soundManager.play(Sounds.tap);
    view.setScreen(new FeetColorPanel(app, state, view, list, petData));
  }
}
