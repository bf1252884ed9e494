/*
 * Completes the account entry when gs.currency was null: once the account request returns a user,
 * it opens AccountScreen for that user with the menu's list as parent, as MenuItem does when a
 * user is already held.
 */
package me.pou.appa.outside.menu;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.api.model.ApiState;
import me.pou.appa.api.model.UserLoadedListener;
import me.pou.appa.api.model.account.AccountScreen;

class OpenPanelListener implements UserLoadedListener {
    final MenuItem menu;
    private final AppView view;
    private final App app;
    private final PetState data;

    OpenPanelListener(MenuItem menu, AppView view, App app, PetState data) {
        this.menu = menu;
        this.view = view;
        this.app = app;
        this.data = data;
    }

    @Override
    public void onUserLoaded(ApiState user) {
        view.setScreen(new AccountScreen(app, data, view, menu.list, user));
    }
}
