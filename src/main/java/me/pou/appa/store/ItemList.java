/*
 * A list of Upgrade items belonging to one PetState, with lookups by id, tier and stock, neighbour
 * search within a tier, and JSON save and restore. addItem links each item back to the list
 * through its manager field. loadFromJson only updates items already present, matched by id.
 * Subclasses supply the title and applyEffect.
 */
package me.pou.appa.store;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.progress.PetState;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ItemList extends ArrayList {


	private static final long serialVersionUID = 2309316845936412826L;
	protected PetState owner;
	
	public ItemList(PetState owner){
		super();
		this.owner = owner;
	}
	
	public static Bitmap coinIcon() {
		return AppUtils.loadImage("coin/coin_sm.png");
	}
	
	public static Bitmap cashIcon() {
		return AppUtils.loadImage("cash/cash_sm.png");
	}
	
	public static Bitmap lockIcon() {
		return AppUtils.loadImage("lock/lock_sm.png");			   
	}
	
	public static Bitmap ownedIcon() {
		return AppUtils.loadImage("dialog/owned_sm.png");			   
	}

	public abstract String getTitle();
	
	/**
	 * A linear scan that returns the first item with that levelId, or null when none matches.
	 */
	public Upgrade findById(int levelId) {
		Iterator itr = iterator();
		
		while (itr.hasNext()) {
			Upgrade item = (Upgrade)itr.next();
			
			if (item.levelId == levelId) {
				return item;
			}
		}
		
		return null;
	}
	
	public abstract void applyEffect(String level, int hp, int ticksSinceTimestamp);
	
	/**
	 * Null items are ignored.
	 */
	public void addItem(Upgrade item){
		if (item != null){
			item.manager = this;
			add(item);
		}
	}

	/**
	 * Expects an "i" array whose entries carry an "i" id, and skips unknown ids. Any exception
	 * ends the loop silently and leaves earlier items loaded. Such exceptions include a missing
	 * array, or a non-object entry for which optJSONObject gives null.
	 */
	protected void loadFromJson(JSONObject jsonItems, int timestamp, int ticksSinceTimestamp) {
		try {
			JSONArray itemsArray = jsonItems.getJSONArray("i");
			int count = itemsArray.length();
			
			for (int i = 0; i < count; i++) {
				JSONObject jsonItem = itemsArray.optJSONObject(i);
				Upgrade item = findById(jsonItem.optInt("i"));
				
				if (item != null) {
					item.loadFromJson(jsonItem, timestamp, ticksSinceTimestamp);
				}
			}
		}
		catch (Exception ex) {
		}
	}

	public ArrayList filterByType(int type) {
		
		ArrayList list = new ArrayList();
		Iterator itr = iterator();
		
		while (itr.hasNext()) {
			Upgrade item = (Upgrade)itr.next();
			
			if (item.tier == type) {
				list.add(item);
			}
		}
		
		return list;
	}
	
	/**
	 * Scans forward for the nearest unlocked item of the same tier; the argument itself may be
	 * locked. For an item not in the list, indexOf gives -1 and the scan starts at index 0.
	 */
	public Upgrade nextSibling(Upgrade item) {
		
		int index = indexOf(item);
		int count = size();
		
		while (++index < count) {
			Upgrade sib = (Upgrade)get(index);
			
			if (!sib.locked && sib.tier == item.tier) {
				return sib;
			}
		}
		
		return null;
	}	
	
	protected JSONArray toJson() {
		JSONArray ary = new JSONArray();
		Iterator itr = iterator();
		
		while (itr.hasNext()) {
			Upgrade item = (Upgrade)itr.next();
			
			JSONObject json = item.toJson();
			
			// Items whose toJson returns null are left out.
			if (json != null) {
				ary.put(json);
			}
		}
		
		return ary;
	}	
	
	public ArrayList filterStocked() {
		
		ArrayList list = new ArrayList();
		Iterator itr = iterator();
		
		while (itr.hasNext()) {
			Upgrade item = (Upgrade)itr.next();
			
			if (item.getBalance() > 0) {
				list.add(item);
			}
		}
		
		return list;
	}
	
	/**
	 * Scans backwards in the same way. For an item not in the list, indexOf gives -1, the loop
	 * never runs and null is returned.
	 */
	public Upgrade previousSibling(Upgrade item) {
		
		int index = indexOf(item);
		
		while (--index >= 0) {
			Upgrade sib = (Upgrade)get(index);
			
			if (!sib.locked && sib.tier == item.tier) {
				return sib;
			}
		}
		
		return null;
	}	
}
