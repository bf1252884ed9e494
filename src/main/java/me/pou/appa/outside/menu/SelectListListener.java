/*
 * Opens the guestbook browser when MenuItem already holds a user: it receives the page list and
 * index for page 0 and shows them in a PageBrowser for data.currency, with the menu's list as
 * parent.
 */
package me.pou.appa.outside.menu;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.guestbook.ListCallback;
import me.pou.appa.guestbook.PageBrowser;

class SelectListListener implements ListCallback {
    final MenuItem menu;
    private final AppView view;
    private final App app;
    private final PetState data;

    SelectListListener(MenuItem menu, AppView view, App app, PetState data) {
        this.menu = menu;
        this.view = view;
        this.app = app;
        this.data = data;
    }

    @Override
    public void onLoaded(ArrayList arrayList, int i) {
        view.setScreen(new PageBrowser(app, data, view, menu.list, data.currency, arrayList, i, null));
    }
}
