/*
 * Refreshes a friend room's star button, like count and avatar reaction from the friend's flags.
 */
package me.pou.appa.room;

import android.os.SystemClock;

import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.listener.ActionListener;

class StarIndicatorUpdater implements ActionListener{
	final FriendRoomView view;
	StarIndicatorUpdater(FriendRoomView view){
		this.view = view;
	}
	public void execute() {
		// Liked and muted gives star/starLR.png; neither gives star/star.png.
		view.starButton.setBitmap(AppUtils.loadImage("star/star"+(view.friend.isLiked?"L":"")+(view.friend.isMuted?"R":"")+".png"));
		view.starCountLabel.setText("x"+view.friend.likeCount);
		if(view.friend.isLiked)
			view.leftAvatar.tryReact(SystemClock.elapsedRealtime()/1000.0);
	}
}
