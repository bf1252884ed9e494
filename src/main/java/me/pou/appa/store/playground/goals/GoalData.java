/*
 * Holds a catalogue of 18 goals with ids 101 to 118, each costing 1999 coins and 30 gems, plus the
 * selected one. getTitle encodes the items under "i" and the selected levelId under "a" as JSON.
 * applyEffect reads that form back and calls reset when nothing ends up selected.
 */
package me.pou.appa.store.playground.goals;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class GoalData extends ItemList
{
	public Goal selected;
		
	public GoalData (PetState state)
	{		
		super(state);
		
		for (int i = 1; i <= 18; i++)
		{			
			addItem(new Goal(100, 100 + i, 1999, 30));
		}
	}
	
	@Override
	public String getTitle()
	{					
		String encoded = "";
		try {
			
			JSONStringer s = new JSONStringer();
			// Any exception while building, including a null selection, is swallowed and the empty
			// string is returned.
			s.object().key("i").value(toJson()).key("a").value(selected.levelId).endObject();
			encoded = s.toString();
		}
		catch (Exception ex){}
		
		return encoded;
	}
	
	@Override
	public void applyEffect(String json, int flags, int productId)
	{		
		// An empty string skips parsing, and a parse failure leaves selected as it was; a missing
		// "a" key reads as 0.
		if (!json.equals(""))
		{
			try
			{			
				JSONObject obj = new JSONObject(json);								
				loadFromJson(obj, flags, productId);
				selected = (Goal)findById(obj.optInt("a"));
			}
			catch (Exception ex){}
		}
		
		// This covers the first load and any id that findById did not resolve.
		if (selected == null)
		{
			reset();
		}
	}
	
	// Falls back to the default goal, owned and unlocked
	public void reset()
	{
		// With tier 100 this is level 2, the half-contrast tint, and it must be one of the ids 101
		// to 118 added in the constructor.
		selected = (Goal)findById(102);
		selected.gained.set(1);		
        selected.locked = false;
	}
}
