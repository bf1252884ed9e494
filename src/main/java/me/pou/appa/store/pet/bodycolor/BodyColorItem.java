/*
 * A purchasable body color whose index comes from the Thing counter and maps through BallColors to
 * a display color and a localized name. Its value is the owning pet's limit, and its cost starts
 * from the pet's price.
 */
package me.pou.appa.store.pet.bodycolor;

import me.pou.appa.App;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.pet.Pet;
import me.pou.appa.pet.PetData;
import me.pou.appa.util.BallColors;

public class BodyColorItem
  extends Thing
{
  public BodyColorItem(int index)
  {
    super(null, index);
  }
  
  @Override
  public int getType()
  {
    return 40;
  }
  
  @Override
  public int getValueFor(PurchaseItem node)
  {
    return node.shop.root.getLimit();
  }
  
  public int getColorIndex()
  {
    return getCounter();
  }
  
  @Override
  public int getCostFor(PurchaseItem node)
  {
    PetData petData = (PetData)node.shop.root;
    int price = petData.getPrice();
    if (petData.isOwned())
    {
      // An owned pet lowers the price by its stats
      Pet pet = petData.getPet();
      // Example: a price of 100 with stats 10, 5 and 3 gives 82; nothing clamps the result, so
      // large stats make it negative.
      price -= pet.getHealth() + pet.getAttack() + pet.getDefense();
    }
    return price;
  }
  
  public int getColorArgb()
  {
    return BallColors.ballColor(getColorIndex()) - 16777216;
  }
  
  public String getColorName()
  {
    return App.getStringByName(BallColors.ballName(getColorIndex()));
  }
}
