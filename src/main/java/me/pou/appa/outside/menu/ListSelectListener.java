/*
 * Receives a loaded guestbook page for a user fetched through LoadListListener and opens a
 * PageBrowser for that same user, with the menu's list as parent screen; the page list and index
 * are passed through unchanged.
 */
package me.pou.appa.outside.menu;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.api.model.ApiState;
import me.pou.appa.guestbook.ListCallback;
import me.pou.appa.guestbook.PageBrowser;

class ListSelectListener implements ListCallback {
    final LoadListListener loader;
    private final AppView view;
    private final App app;
    private final PetState data;
    private final ApiState item;

    ListSelectListener(LoadListListener loader, AppView view, App app, PetState data, ApiState item) {
        this.loader = loader;
        this.view = view;
        this.app = app;
        this.data = data;
        this.item = item;
    }

    @Override
    public void onLoaded(ArrayList arrayList, int i) {
        view.setScreen(new PageBrowser(app, data, view, loader.menu.list, item, arrayList, i, null));
    }
}
