/*
 * Ordered list of RoomSlot entries with a cursor, current, that steps forward and back and wraps
 * at both ends. The first slot added becomes current, removing the current slot moves the cursor
 * on, and clear empties both. tickAndRemoveIfExpired spends one of a slot's lives and drops the
 * slot once none remain.
 */
package me.pou.appa.room;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.creature.Upgrade;

public class RoomList extends ArrayList{
	public RoomSlot current;
	public final void next(){
		this.current = nextOf(current);
	}
	public final void findNode(int levelId){
		Iterator iterator = iterator();
		while(iterator.hasNext()){
			RoomSlot slot = (RoomSlot)iterator.next();
			// Scanning goes on after a match, so with duplicate level ids the last match becomes
			// current, unlike findById, which returns the first.
			if(((Upgrade)slot.roomRef.get()).levelId==levelId)
				current = slot;
		}
	}
	public boolean addRoom(RoomSlot slot){
		if(slot.roomRef==null)
			return false;
		super.add(slot);
		if(this.current == null)
			current = slot;
		return true;
	}
	@Override
	public boolean add(Object obj){
		return addRoom((RoomSlot)obj);
	}
	public final RoomSlot findById(int levelId){
		Iterator iterator = iterator();
		while(iterator.hasNext()){
			RoomSlot slot = (RoomSlot)iterator.next();
			if(((Upgrade)slot.roomRef.get()).levelId==levelId)
				return slot;
		}
		return null;
	}
	public RoomSlot nextOf(RoomSlot slot){
		int position = indexOf(slot);
		int size = size();
		if(size>0){
			// Past the last index this wraps to 0; a slot not in the list has index -1, which
			// becomes 0 and so gives the first slot.
			if(++position==size)
				return (RoomSlot)get(0);
			return (RoomSlot)get(position);
		}
		return null;
	}
	public final void previous(){
		this.current = previousOf(current);
	}
	public final RoomSlot previousOf(RoomSlot slot){
		int position = indexOf(slot);
		int size = size();
		if(size>0){
			if(--position<0)
				return (RoomSlot)get(size-1);
			return (RoomSlot)get(position);
		}
		return null;
	}
	public final boolean removeIfExpired() {
		return tickAndRemoveIfExpired(current);
	}
	@Override
	public final void clear(){
		super.clear();
		current = null;
	}
	public final boolean tickAndRemoveIfExpired(RoomSlot slot){
		boolean expired = slot.decayLife();
		if(expired){
			removeSlot(slot);
		}
		return expired;
	}
	public final void removeSlot(RoomSlot slot){
		// The cursor is moved before removal, while the slot is still in the list, so indexOf can
		// find its successor; a lone slot leaves the cursor null.
		if(slot == current){
			if(size()==1)
				current = null;
			else{
				next();
			}
		}
		remove(slot);
	}
}
