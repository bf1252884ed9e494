/*
 * Shop entry that plays a tap and opens the pet kinds screen with the same back list and avatar.
 */
package me.pou.appa.pet;

import me.pou.appa.character.avatar.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class PetKindsButton extends ShopItem {
  private Avatar shop;

  public PetKindsButton(ScrollList list, Avatar avatar) {
    super(list, "pet_kinds");
    this.shop = avatar;
  }

  @Override
  public void onClick(float x, float y) {
    this.app.soundManager.play(Sounds.tap);
    this.view.setScreen(new PetKindsScreen(this.app, this.state, this.view, this.list, this.shop));
  }
}
