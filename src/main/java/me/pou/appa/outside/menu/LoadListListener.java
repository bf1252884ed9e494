/*
 * First step of opening the guestbook when gs.currency is null: once the account request yields a
 * user, it requests guestbook page 0 for that user and hands the result to a ListSelectListener
 * that carries this listener and the user.
 */
package me.pou.appa.outside.menu;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.api.model.ApiState;
import me.pou.appa.api.model.UserLoadedListener;

class LoadListListener implements UserLoadedListener {
    final MenuItem menu;
    private final App app;
    private final AppView view;
    private final PetState data;

    LoadListListener(MenuItem menu, App app, AppView view, PetState data) {
        this.menu = menu;
        this.app = app;
        this.view = view;
        this.data = data;
    }

    @Override
    public void onUserLoaded(ApiState user) {
        app.session.loadGuestbook(user, 0, new ListSelectListener(this, view, app, data, user));
    }
}
