/*
 * Links the room view to the sound recorder. Recording may start only in view state 6 with no
 * screen open; the microphone sprite then pulses and the player looks at it. The pulse stops once
 * recording starts, the gaze resets on stop, and input volume drives the needle.
 */
package me.pou.appa.room;

import me.pou.appa.sound.recorder.PlaybackCallback;

class RoomLoadCallback implements PlaybackCallback{
	final RoomLoader loader;
	
	RoomLoadCallback(RoomLoader loader){
		this.loader = loader;
	}
	public boolean canStart() {
		if(loader.roomView.state==6 && loader.roomView.currentScreen==null){
			loader.roomView.microSprite.setPulsing(true);
			loader.roomView.player.lookAt(loader.roomView.microSprite.getCenterX(), loader.roomView.microSprite.getCenterY());
			return true;
		}
		return false;
	}

	public void onStart() {
		loader.roomView.microSprite.setPulsing(false);
	}

	public void onStop() {
		loader.roomView.player.lookAt(0.0f, 0.0f);
	}

	public void onReset() {
		
	}
	
	public void onVolumeChanged(float volume) {
		// very quiet input closes the mouth, louder input opens it up to fully
		if(volume<=0.05f)
			loader.roomView.player.needle.startHide();
		else{
			// Volumes above 1 are clamped to 1.
			loader.roomView.player.needle.startFloat((volume>1.0f)?1.0f:volume);
		}
	}
}
