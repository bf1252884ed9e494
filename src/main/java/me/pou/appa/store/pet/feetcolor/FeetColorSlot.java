/*
 * Store node for one feet color that exposes its context as a FeetColorItem; the cast fails if the
 * context is another Thing type.
 */
package me.pou.appa.store.pet.feetcolor;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class FeetColorSlot
  extends FlaggedNode
{
  public FeetColorSlot(Thing thing, NodeStore store)
  {
    super(thing, store);
  }
  
  public FeetColorItem getItem()
  {
    return (FeetColorItem)context;
  }
}
