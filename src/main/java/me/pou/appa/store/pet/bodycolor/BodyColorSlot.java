/*
 * Store node for one body color that exposes its context as a BodyColorItem; the cast fails if the
 * context is another Thing type.
 */
package me.pou.appa.store.pet.bodycolor;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class BodyColorSlot
  extends FlaggedNode
{
  public BodyColorSlot(Thing thing, NodeStore store)
  {
    super(thing, store);
  }
  
  public BodyColorItem getItem()
  {
    return (BodyColorItem)context;
  }
}
