/*
 * Holds the pet, whether it is being bought, and the shop avatar for a color purchase flow, with
 * the scene avatar passed to PurchaseState.
 */
package me.pou.appa.pet;

import me.pou.appa.character.avatar.Avatar;
import me.pou.appa.creature.PurchaseState;

public class PetTransaction extends PurchaseState {
  public PetData pet;
  public boolean buy;
  public Avatar shop;

  public PetTransaction(PetData petData, boolean purchaseFlag, Avatar avatar,
                        me.pou.appa.character.Avatar avatarCharacter) {
    super(avatarCharacter);
    this.pet = petData;
    this.buy = purchaseFlag;
    this.shop = avatar;
  }
}
