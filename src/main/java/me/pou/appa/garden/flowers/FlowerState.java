/*
 * Keeps every flower on sale plus five garden slots, each slot pointing to a flower or null.
 * getTitle saves the list under i and the slots under a as a JSON array string, and applyEffect
 * reads them back. For action ids below 111, applyEffect instead fills every slot with flower 1.
 */
package me.pou.appa.garden.flowers;

import java.util.ArrayList;

import me.pou.appa.progress.PetState;
import me.pou.appa.store.ItemList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class FlowerState extends ItemList{
	
	private ArrayList slots;
	private int slotCount = 5;
	
	public FlowerState(PetState state){
		super(state);
		slots = new ArrayList(slotCount);
		for(int i=0; i<slotCount; i++){
			slots.add(null);
		}
		// Tier-0 flowers get a gem cost one above the level curve's value at construction.
		int flowerMaxLevel = PetState.levelCurve.getValue()+1;
		// Tier 0 uses ids 1 to 19, tier 40 uses 43 to 59 and tier 60 uses 63 to 79, so the tiered
		// indices run 3 to 19.
		for(int i=1; i<=19; i++) addItem(	new Flower(0, i, 1999, flowerMaxLevel)	);
		for(int i=3; i<=19; i++){
			addItem(	new Flower(40, i+40, 1999, 30)			);
			addItem(	new Flower(60, i+60, 2999, 60)			);
		}
	}
	
	@Override
	public String getTitle(){
		String str = "";
		try{
			JSONStringer stringer = new JSONStringer();
			stringer.object()
			.key("i").value(toJson());
			// A slot holding the same flower as the slot before is stored as 0
			JSONArray jArr = new JSONArray();
			Flower f;
			Flower last = null;
			// Example: slots A(5), A, B(43), null, B encode as [5,0,43,0,0]. A null slot is
			// written as 0 and so reads back as the previous flower.
			for(int i=0; i<slotCount; i++){
				f = (Flower) slots.get(i);
				if(f == null || f == last){
					jArr.put(0);
					f = last;
				}else{
					jArr.put(f.levelId);
				}
				last = f;
			}
			// The array is stored as a string, so applyEffect rebuilds it with new JSONArray on
			// optString.
			stringer.key("a").value(jArr.toString());
			stringer.endObject();
			str = stringer.toString();
		}catch(Exception e){}
		return str;
	}

	public void setSlot(int slot, Flower flower){
		slots.set(slot, flower);
	}
	
	@Override
	public void applyEffect(String title, int gemsAmt, int actionId){
		if(actionId<111){
			resetSlots();
		}else if(!title.equals("")){
			try{
				JSONObject jsonObject = new JSONObject(title);
				loadFromJson(jsonObject, gemsAmt, actionId);
				// A missing or malformed a key only leaves the slots unchanged, because the item
				// list is already loaded by then.
				try{
					// 0 repeats the flower of the slot before
					JSONArray jArray = new JSONArray(jsonObject.optString("a"));
					int id;
					Flower f = null;
					Flower last = null;
					for(int i=0; i<slotCount; i++){
						// optInt gives 0 for a missing position, so a short array repeats the last
						// flower into the remaining slots.
						id = jArray.optInt(i);
						if(id == 0){
							// A 0 in the first position has no previous flower, so that slot is
							// left as it was.
							f = last;
							if(f!=null)
								slots.set(i, f);
						}else{
							// An id for which findById returns null leaves that slot as it was,
							// and later zeros repeat the previous flower instead.
							f = (Flower) findById(id);
							if(f!=null)
								slots.set(i, f);
							else
								f = last;
						}
						last = f;
					}
				}catch(JSONException je){
					
				}
			}catch(Exception e){}
		}
	}
	
	/**
	 * Indices at or beyond the list size return null.
	 */
	public Flower getSlot(int i){
		return i < slots.size() ? (Flower) slots.get(i) : null;
	}
	
	public void resetSlots(){
		// Flower 1 is marked as gained once, unlocked and placed in every slot.
		Flower flower = (Flower) findById(1);
		flower.gained.setValue(1);
		flower.locked = false;
		for(int i=0; i<slotCount; i++)
			slots.set(i, flower);
	}
}
