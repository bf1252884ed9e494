/*
 * Holds the pet's body color nodes, created as BodyColorSlot, together with the selected one, and
 * persists that choice. apply loads from JSON and falls back to refresh when no selection results.
 * toJson writes the selection's level under "a", which apply reads back through getNode.
 */
package me.pou.appa.store.pet.bodycolor;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.pet.Pet;

public class BodyColorState
  extends NodeStore
{
  public BodyColorSlot selected;
  
  public BodyColorState(PurchaseItem owner)
  {
    super(new BodyColorAdapter(), owner);
  }
  
  @Override
  protected PurchaseItem createNode(Thing thing)
  {
    return new BodyColorSlot(thing, this);
  }
  
  @Override
  public void refresh()
  {
    selected = ((BodyColorSlot)findNode(((Pet)root.context).getSpeed()));
  }
  
  @Override
  public void apply(String json, int first, int second)
  {
    // An empty string skips parsing, and parse or cast errors are swallowed, so the fallback below
    // still runs.
    if (!json.equals(""))
    {
      try
      {
        JSONObject object = new JSONObject(json);
        loadFromJson(object, first, second);
        selected = ((BodyColorSlot)getNode(object.optInt("a")));
      }
      catch (Exception e) {}
    }
    if (selected == null) {
      refresh();
    }
  }
  
  @Override
  public JSONObject toJson()
  {
    JSONObject object = super.toJson();
    if (object != null)
    {
      try
      {
        // If selected is null this throws, and the catch returns the object without "a".
        object.put("a", selected.getLevel());
      }
      catch (Exception e) {}
    }
    return object;
  }
}
