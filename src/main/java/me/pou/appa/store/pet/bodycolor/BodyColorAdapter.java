/*
 * Supplies the body color catalog as a flat list with no tree nodes or roots, only twenty extra
 * root items for color indices 1 to 20, and every pass is allowed. The type code 40 given to the
 * superclass matches BodyColorItem.getType, and the key is returned as the name for any pair of
 * arguments.
 */
package me.pou.appa.store.pet.bodycolor;

import java.util.ArrayList;

import me.pou.appa.store.TreeNavigator;
import me.pou.appa.creature.ItemSource;

public class BodyColorAdapter
  extends TreeNavigator
{
  public BodyColorAdapter()
  {
    super(40);
  }
  
  @Override
  public String getNameFor(int first, int second)
  {
    return getKey();
  }
  
  @Override
  public ItemSource getNode(int id)
  {
    return null;
  }
  
  @Override
  public ArrayList getRoots()
  {
    return null;
  }
  
  @Override
  public boolean canPass(int first, int second)
  {
    return true;
  }
  
  @Override
  public ArrayList getExtraRoots()
  {
    ArrayList roots = new ArrayList();
    // Builds new item objects on every call, so each caller gets fresh instances in index order.
    for (int i = 1; i <= 20; i++) {
      roots.add(new BodyColorItem(i));
    }
    return roots;
  }
  
  @Override
  public String getKey()
  {
    return "bodCol";
  }
  
  @Override
  public boolean requiresTrack()
  {
    return true;
  }
}
