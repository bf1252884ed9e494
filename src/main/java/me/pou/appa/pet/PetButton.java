/*
 * Shop entry that opens the pet customization list.
 */
package me.pou.appa.pet;

import me.pou.appa.character.avatar.Avatar;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class PetButton extends ShopItem {
  private Avatar shop;

  public PetButton(ScrollList list, Avatar shop) {
    super(list, "pet");
    this.shop = shop;
  }

  @Override
  public void onClick(float x, float y) {
    app.soundManager.play(Sounds.tap);
    // Outside scenes are first switched to scene 2 before the list screen replaces the view.
    if ((view instanceof OutsideView)) {
      ((OutsideView) view).changeScene(2, 0);
    }
    view.setScreen(new PetListScreen(app, state, view, list, shop));
  }
}
