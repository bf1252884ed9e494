/*
 * Receives a loaded page of messages and replaces the friend view's screen with a PageBrowser for
 * that friend, passing the messages and page number through unchanged.
 */
package me.pou.appa.outside;

import java.util.ArrayList;

import me.pou.appa.AppView;
import me.pou.appa.guestbook.ListCallback;
import me.pou.appa.guestbook.PageBrowser;

class FriendListListener implements ListCallback {
    final FriendOutsideView view;
    private final AppView appView;

    FriendListListener(FriendOutsideView view, AppView appView) {
        this.view = view;
        this.appView = appView;
    }

    @Override
    public void onLoaded(ArrayList messages, int page) {
        view.setScreen(new PageBrowser(
            view.app, view.gameState, appView, null, view.friend, messages, page, null
        ));
    }
}
