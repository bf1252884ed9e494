/*
 * Holds the state, room view and avatar shared by one pillow shopping session.
 */
package me.pou.appa.pillow;

import me.pou.appa.character.Avatar;
import me.pou.appa.room.RoomView;
import me.pou.appa.creature.PurchaseState;

public class PillowContext extends PurchaseState {

	public PillowState state;
	public RoomView roomView;
	
	public PillowContext(PillowState s, RoomView v, Avatar p) {
		super(p);
		state = s;
		roomView = v;
	}

}
