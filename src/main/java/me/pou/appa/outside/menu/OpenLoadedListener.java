/*
 * Completes the friends entry when gs.currency was null: once the account request returns a user,
 * it opens ItemMenu for that user with the menu's list as parent, matching the direct path in
 * MenuItem.onClick.
 */
package me.pou.appa.outside.menu;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.api.model.ApiState;
import me.pou.appa.api.model.UserLoadedListener;
import me.pou.appa.e.menu.ItemMenu;

class OpenLoadedListener implements UserLoadedListener {
    final MenuItem menu;
    private final AppView view;
    private final App app;
    private final PetState data;

    OpenLoadedListener(MenuItem menu, AppView view, App app, PetState data) {
        this.menu = menu;
        this.view = view;
        this.app = app;
        this.data = data;
    }

    @Override
    public void onUserLoaded(ApiState user) {
        view.setScreen(new ItemMenu(app, data, view, menu.list, user, false, null));
    }
}
