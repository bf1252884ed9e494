/*
 * Shop entry for pet body colors: a tap plays the tap sound and switches the view to a
 * BodyColorPanel for the same transaction, with this entry's list as its control.
 */
package me.pou.appa.store.pet.bodycolor;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.ui.view.ScrollList;

public class BodyColorTab
  extends ShopItem
{
  private PetTransaction petData;
  
  public BodyColorTab(ScrollList scrollList, PetTransaction transaction)
  {
    super(scrollList, "pet_body_colors");
    petData = transaction;
  }
  
  @Override
  public void onClick(float x, float y)
  {
    app.soundManager.play(Sounds.tap);
    view.setScreen(new BodyColorPanel(app, state, view, list, petData));
  }
}
