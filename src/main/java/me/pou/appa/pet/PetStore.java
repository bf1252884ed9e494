/*
 * Collectibles store for pets that builds PetData nodes and remembers the current pet. apply loads
 * saved JSON and restores the current pet from key "a", falling back to node 60 through refresh;
 * toJson writes "a" back.
 */
package me.pou.appa.pet;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;

import org.json.JSONObject;

public class PetStore extends NodeStore {
  public PetData pet;

  public PetStore() {
    super(new PetKindSchema(), null);
  }

  @Override
  protected PurchaseItem createNode(Thing thing) {
    return new PetData(thing, this);
  }

  @Override
  public void refresh() {
    this.pet = ((PetData) findNode(60));
  }

  @Override
  public void apply(String json, int version, int numTypes) {
    // An empty string skips parsing, and any exception during loading is swallowed, leaving
    // whatever state was loaded so far.
    if (!json.equals("")) {
      try {
        JSONObject obj = new JSONObject(json);
        loadFromJson(obj, version, numTypes);
        this.pet = ((PetData) getNode(obj.optInt("a")));
      } catch (Exception e) {
      }
    }
    // If no pet was restored, refresh selects node 60 as the current pet.
    if (this.pet == null)
      refresh();
  }

  @Override
  public JSONObject toJson() {
    // "a" is added only when the base class produced JSON; a failure while writing it is ignored.
    JSONObject result = super.toJson();
    if (result != null) {
      try {
        result.put("a", this.pet.getLevel());
      } catch (Exception ignored) {
      }
    }
    return result;
  }
}
