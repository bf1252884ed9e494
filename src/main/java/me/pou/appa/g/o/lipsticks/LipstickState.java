/*
 * Holds every lipstick and the saved selection, and writes and reads them as JSON of the form
 * {"i": item list, "a": selected levelId}.
 */
package me.pou.appa.g.o.lipsticks;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class LipstickState extends ItemList
{
	public LipstickItem selectedItem;

	public LipstickState(PetState state)
	{
		super(state);

		// One style-200 item with id 201, then for i from 2 to 17 one style-100 item (id 100+i, 99
		// coins, 20 gems) and one style-200 item (id 200+i, 299 coins, 40 gems): 33 items in all.
		LipstickItem it = new LipstickItem(200, 201, 299, 40);
		addItem(it);
		
		for(int i = 2; i < 18; i++)
		{
			it = new LipstickItem(100, 100 + i, 99, 20);
			addItem(it);
			
			it = new LipstickItem(200, 200 + i, 299, 40);
			addItem(it);
		}
	}

	@Override
	public String getTitle()
	{
		String data = "";
		
		try
		{
			// Any exception while building leaves the result as the empty string.
			JSONStringer json = new JSONStringer().object().key("i").value(toJson());
			
			if(selectedItem != null)
				json.key("a").value(selectedItem.levelId);
			
			json.endObject();
			
			data = json.toString();
		}
		catch(Exception e)
		{
		}
		
		return data;
	}
	
	public void reset()
	{
	}
	
	@Override
	public void applyEffect(String data, int version, int now)
	{
		// Empty data leaves the items as built. A missing "a" makes optInt return 0, and an
		// exception after loadFromJson keeps whatever that call had already loaded.
		if(!data.equals(""))
		{
			try
			{
				JSONObject json = new JSONObject(data);
				
				loadFromJson(json, version, now);
				
				selectedItem = (LipstickItem) findById(json.optInt("a"));
			}
			catch(Exception e)
			{
			}
		}
	}
}
