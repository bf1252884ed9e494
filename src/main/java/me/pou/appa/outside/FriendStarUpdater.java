/*
 * Refreshes a friend's star button and like count from the friend's flags. The image name gains L
 * when the friend is liked and R when muted, so a friend with both flags gets starLR.png, and the
 * left ball is asked to react only for a liked friend.
 */
package me.pou.appa.outside;

import android.os.SystemClock;

import me.pou.appa.ui.listener.ActionListener;
import me.pou.appa.util.AppUtils;

class FriendStarUpdater implements ActionListener {
    final FriendOutsideView view;

    FriendStarUpdater(FriendOutsideView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        view.starButton.setBitmap(AppUtils.loadImage(
            "star/star" + (view.friend.isLiked ? "L" : "") + (view.friend.isMuted ? "R" : "") + ".png"
        ));
        view.starLabel.setText("x" + view.friend.likeCount);
        if (view.friend.isLiked) {
            // Passes elapsed time in seconds, and only while the friend is liked.
            view.leftBall.tryReact(SystemClock.elapsedRealtime() / 1000.0);
        }
    }
}
