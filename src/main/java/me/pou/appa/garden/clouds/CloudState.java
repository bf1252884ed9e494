/*
 * Holds the clouds on offer and the selected one, and turns both into a JSON title and back. Key i
 * holds the item list and key a holds the selected levelId. When nothing is selected after
 * loading, cloud 118 becomes the owned default.
 */
package me.pou.appa.garden.clouds;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;

import org.json.JSONObject;
import org.json.JSONStringer;

public class CloudState extends ItemList{
	
	public Cloud selected;
	
	public CloudState(PetState state){
		super(state);
		// Ids run 118, then 103 to 117, then 119, giving indices 18, 3 to 17 and 19.
		addItem(				new Cloud(100, 118, 1999, 45)	);
		for(int i=3; i<18; i++)
			addItem(			new Cloud(100, 100+i, 1999, 45) );
		addItem(				new Cloud(100, 119, 1999, 45)	);
	}
	
	@Override
	public String getTitle(){
		String str = "";
		try{
			JSONStringer stringer = new JSONStringer();
			stringer.object()
			.key("i").value(toJson())
			.key("a").value(selected.levelId)
			.endObject();
			str = stringer.toString();
		}catch(Exception e){}
		return str;
	}
	
	@Override
	public void applyEffect(String title, int gemsAmt, int actionId){
		if(!title.equals("")){
			try{
				JSONObject jsonObject = new JSONObject(title);
				loadFromJson(jsonObject, gemsAmt, actionId);
				// optInt yields 0 when a is missing, and findById decides what that id gives.
				selected = (Cloud) findById(jsonObject.optInt("a"));
			}catch(Exception e){}
		}
		// This covers an empty title or a swallowed exception while no earlier selection exists,
		// and an id for which findById returns null.
		if(selected==null)
			resetState();
	}
	
	public void resetState(){
		// The default is cloud 118, which is marked as gained once and unlocked.
		selected = (Cloud) findById(118);
		selected.gained.setValue(1);
		selected.locked = false;
	}
}
