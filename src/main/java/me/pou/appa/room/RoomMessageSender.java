/*
 * A text-entry callback that shows the entered text as a session message, with no action listener
 * attached.
 */
package me.pou.appa.room;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.listener.ActionListener;

class RoomMessageSender implements StringCallback{
	final RoomView roomView;
	RoomMessageSender(RoomView roomView){
		this.roomView = roomView;
	}
	public void onTextEntered(String text) {
		roomView.app.session.showMessage(text, (ActionListener) null);
	}
}
