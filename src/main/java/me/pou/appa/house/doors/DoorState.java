/*
 * Player's door collection: DoorItem nodes over DoorCatalog, plus the selected door. The selection
 * is saved under key "a" beside the base store data. apply reads it back and falls back to the
 * default door.
 */
package me.pou.appa.house.doors;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

import org.json.JSONObject;

public class DoorState extends NodeStore {
   public DoorItem selectedDoor;

   public DoorState() {
      super(new DoorCatalog(), null);
   }

   @Override
   protected PurchaseItem createNode(Thing thing) {
      return new DoorItem(thing, this);
   }

   @Override
   public void refresh() {
      // The default door is style 10, colour 6, which is id 6010.
      this.selectedDoor = (DoorItem)this.findNode(Door.makeDoorId(10, 6));
   }

   @Override
   public void apply(String json, int version, int revision) {
      // An empty string skips parsing. Any parse error is swallowed, leaving any selection already
      // made during the call.
      if(!json.equals("")) {
         try {
            JSONObject object = new JSONObject(json);
            this.loadFromJson(object, version, revision);
            // A missing "a" key gives 0 through optInt.
            this.selectedDoor = (DoorItem)this.getNode(object.optInt("a"));
         } catch (Exception ignored) {
            ;
         }
      }

      // Falls back to the default when the saved data gave no selection.
      if(this.selectedDoor == null) {
         this.refresh();
      }

   }

   @Override
   public JSONObject toJson() {
      JSONObject object = super.toJson();
      if(object != null) {
         try {
            // When selectedDoor is null the put throws, the exception is caught, and the object is
            // saved without "a".
            object.put("a", this.selectedDoor.getLevel());
         } catch (Exception ignored) {
            ;
         }
      }

      return object;
   }
}
