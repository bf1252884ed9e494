/*
 * Holds the pet's feet color nodes, created as FeetColorSlot, together with the selected one, and
 * persists that choice. apply loads from JSON and falls back to refresh when no selection results.
 * toJson writes the selection's level under "a", which apply reads back through getNode.
 */
package me.pou.appa.store.pet.feetcolor;

import org.json.JSONObject;

import me.pou.appa.creature.NodeStore;
import me.pou.appa.creature.PurchaseItem;
import me.pou.appa.creature.Thing;
import me.pou.appa.pet.Pet;

public class FeetColorState
  extends NodeStore
{
  public FeetColorSlot selected;
  
  public FeetColorState(PurchaseItem owner)
  {
    super(new FeetColorAdapter(), owner);
  }
  
  @Override
  protected PurchaseItem createNode(Thing thing)
  {
    return new FeetColorSlot(thing, this);
  }
  
  @Override
  public void refresh()
  {
    selected = ((FeetColorSlot)findNode(((Pet)root.context).getSpeed()));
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
        selected = ((FeetColorSlot)getNode(object.optInt("a")));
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
