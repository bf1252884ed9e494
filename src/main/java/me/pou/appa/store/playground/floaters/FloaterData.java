/*
 * Holds a catalogue of 19 floaters with ids 101 to 119, each costing 999 coins and 30 gems, plus
 * the selected one. getTitle encodes the items under "i" and the selected levelId under "a" as
 * JSON. applyEffect reads that form back and calls reset when nothing ends up selected.
 */
package me.pou.appa.store.playground.floaters;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class FloaterData extends ItemList
{
	public Floater selected;
		
	public FloaterData(PetState state)
	{		
		super(state);
		
		for (int i = 1; i <= 19; i++)
		{			
			addItem(new Floater(100, 100 + i, 999, 30));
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
				selected = (Floater)findById(obj.optInt("a"));
			}
			catch (Exception ex){}
		}
		
		// This covers the first load and any id that findById did not resolve.
		if (selected == null)
		{
			reset();
		}
	}
	
	// Falls back to the default floater, owned and unlocked
	public void reset()
	{
		// With tier 100 this is level 3, and it must be one of the ids 101 to 119 added in the
		// constructor.
		selected = (Floater)findById(103);
		selected.gained.set(1);
        selected.locked = false;
	}
}
