package me.pou.appa.room;

import java.lang.ref.WeakReference;

import me.pou.appa.creature.Upgrade;

public class RoomSlot{
	public WeakReference roomRef;
	public int lives;
	/**
	 * Holds the room weakly, so the slot does not keep it alive.
	 */
	public RoomSlot(Upgrade room, int lives){
		this.roomRef = new WeakReference(room);
		this.lives = lives;
	}
	// returns true once no lives are left
	public boolean decayLife(){
		// Lives go down before the test, so a slot made with 1 life expires on the first call, one
		// with 0 or less also.
		return --lives<=0;
	}
}
