/*
 * Callback handed to postSectionCallback. It casts the current view to RoomView, so it must run
 * while a RoomView is current, and opens a new ActionMenu with the room's player.
 */
package me.pou.appa.store;

import me.pou.appa.room.RoomView;
import me.pou.appa.ui.listener.ActionListener;

class EnterRoomAction implements ActionListener {
	final DoorButton owner;

	EnterRoomAction(DoorButton owner) {
		this.owner = owner;
	}

	@Override
	public void execute() {
		owner.app.currentView.setScreen(new ActionMenu(owner.app, owner.state, owner.app.currentView, null, ((RoomView)owner.app.currentView).player));
	}
}
