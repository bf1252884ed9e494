/*
 * A purchasable feet color whose index comes from the Thing counter and maps through BallColors to
 * a display color and a localized name. Its value is the owning pet's limit.
 */
package me.pou.appa.store.pet.feetcolor;

import me.pou.appa.App;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.pet.Pet;
import me.pou.appa.util.BallColors;

public class FeetColorItem
  extends Thing
{
  public FeetColorItem(int index)
  {
    super(null, index);
  }
  
  @Override
  public int getType()
  {
    return 43;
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
    // The cost is just the owning pet's defense, with no owned check, so a defense of 7 costs 7.
    return ((Pet)node.shop.root.context).getDefense();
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
