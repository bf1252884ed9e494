/*
 * Holds every mustache and the saved selection, and writes and reads them as JSON of the form
 * {"i": item list, "a": selected levelId}.
 */
package me.pou.appa.g.o.mustaches;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class MustacheState extends ItemList
{
	public MustacheItem selectedItem;

	public MustacheState(PetState state)
	{
		super(state);

		// For levels 1 to 20, one item per style: 100 items in all. Each style has its own price
		// in coins and gems: 100 costs 199/1, 400 costs 399/20, 200 costs 699/40, 300 costs 999/60
		// and 500 costs 1299/90. For example, style 300 at level 4 has id 304.
		for(int i = 1; i <= 20; i++)
		{
			MustacheItem it;
			
			it = new MustacheItem(100, 100 + i, 199, 1);
			addItem(it);
			
			it = new MustacheItem(400, 400 + i, 399, 20);
			addItem(it);
			
			it = new MustacheItem(200, 200 + i, 699, 40);
			addItem(it);
			
			it = new MustacheItem(300, 300 + i, 999, 60);
			addItem(it);
			
			it = new MustacheItem(500, 500 + i, 1299, 90);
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

				selectedItem = (MustacheItem) findById(json.optInt("a"));
			}
			catch(Exception e)
			{
			}
		}
	}
}
