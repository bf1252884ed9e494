package me.pou.appa.pet;

import me.pou.appa.character.look.Avatar;
import me.pou.appa.character.world.WorldAvatar;
import me.pou.appa.creature.PurchaseState;

/**
 * Purchase state for a pet: buy is true when the pet kind is being bought, false when its looks
 * are only being edited.
 */
public class PetTransaction extends PurchaseState {
  public PetData pet;
  public boolean buy;
  public Avatar shop;

  public PetTransaction(PetData petData, boolean purchaseFlag, Avatar avatar,
                        WorldAvatar avatarCharacter) {
    super(avatarCharacter);
    this.pet = petData;
    this.buy = purchaseFlag;
    this.shop = avatar;
  }
}
