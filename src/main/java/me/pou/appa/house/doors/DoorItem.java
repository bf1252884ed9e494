/*
 * Purchase node for a door in DoorState. It exposes its Thing as a Door.
 */
package me.pou.appa.house.doors;

import me.pou.appa.creature.FlaggedNode;
import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.Thing;

public class DoorItem extends FlaggedNode {
   public DoorItem(Thing thing, NodeStore store) {
      super(thing, store);
   }

   public Door getDoor() {
      // Assumes the node was built around a Door, as DoorState.createNode does.
      return (Door)this.context;
   }
}
