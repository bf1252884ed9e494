/*
 * A thread whose run hands the app a RoomLoadCallback bound to this room view.
 */
package me.pou.appa.room;

class RoomLoader extends Thread{
	final RoomView roomView;
	
	RoomLoader(RoomView roomView){
		this.roomView = roomView;
	}
	public void run(){
		roomView.app.startListening(new RoomLoadCallback(this));
	}
}
