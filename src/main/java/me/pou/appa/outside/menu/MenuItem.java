/*
 * A phone-menu entry identified by an integer id from 1 to 9; the id picks the icon image and
 * caption string at construction and the action taken on click. Every click plays the click sound,
 * then opens a screen, starts a request or leaves the menu. The friends, guestbook and account
 * entries need a user in gs.currency: when it is null they call app.session.requestAccount with a
 * listener from this package that finishes the same action once the user arrives, otherwise they
 * act at once. Any other id gets an empty name, resource 0 and no click action.
 */
package me.pou.appa.outside.menu;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.achievements.UpgradeBranch;
import me.pou.appa.games.PlotListScreen;
import me.pou.appa.h.SnapshotListDialog;
import me.pou.appa.progress.PetState;
import me.pou.appa.api.model.ApiState;
import me.pou.appa.api.model.account.AccountScreen;
import me.pou.appa.e.menu.ItemMenu;
import me.pou.appa.settings.SettingsMenu;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class MenuItem extends ImageCaption {
    /**
     * Kept after construction so onClick knows which action to run; the icon and caption are fixed
     * by then.
     */
    private int itemId;

    public MenuItem(ScrollList list, int id) {
        // The icon path is built from itemName, so id 9 loads icons/phone/photos.png.
        super(list, AppUtils.loadImage("icons/phone/" + itemName(id) + ".png"), list.app.getString(iconResource(id)));
        itemId = id;
    }

    /**
     * Maps the id to the caption string resource; returns 0 for ids outside 1 to 9.
     */
    private static int iconResource(int item) {
        int resId;
        switch (item) {
            case 1:
                resId = R.string.achievements;
                break;
            case 2:
                resId = R.string.action_friends;
                break;
            case 3:
                resId = R.string.journal;
                break;
            case 4:
                resId = R.string.login_action;
                break;
            case 5:
                resId = R.string.settings;
                break;
            case 6:
                resId = R.string.menu_help;
                break;
            case 7:
                resId = R.string.games;
                break;
            case 8:
                resId = R.string.go_home;
                break;
            case 9:
                resId = R.string.gallery;
                break;
            default:
                resId = 0;
                break;
        }
        return resId;
    }

    /**
     * Maps the id to the icon file's base name, for example 3 gives guestbook; ids outside 1 to 9
     * give an empty name.
     */
    private static String itemName(int item) {
        String name;
        switch (item) {
            case 1:
                name = "achievements";
                break;
            case 2:
                name = "friends";
                break;
            case 3:
                name = "guestbook";
                break;
            case 4:
                name = "account";
                break;
            case 5:
                name = "settings";
                break;
            case 6:
                name = "help";
                break;
            case 7:
                name = "games";
                break;
            case 8:
                name = "go_home";
                break;
            case 9:
                name = "photos";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    @Override
    public void onClick(float x, float y) {
        AppView view = this.view;
        App app = this.app;
        PetState gs = state;
        app.soundManager.play(Sounds.CLICK);
        switch (itemId) {
            case 1:
                view.setScreen(new UpgradeBranch(app, gs, view, list, 0));
                break;
            case 2:
                if (gs.currency == null) {
                    app.session.requestAccount(new OpenLoadedListener(this, view, app, gs));
                } else {
                    view.setScreen(new ItemMenu(app, gs, view, list, gs.currency, false, null));
                }
                break;
            case 3:
                if (gs.currency == null) {
                    // Without a user the guestbook opens in two steps: LoadListListener receives
                    // the user and loads page 0, then ListSelectListener opens the browser.
                    app.session.requestAccount(new LoadListListener(this, app, view, gs));
                } else {
                    // With a user already held, page 0 is fetched directly and SelectListListener
                    // opens it.
                    app.session.loadGuestbook(gs.currency, 0, new SelectListListener(this, view, app, gs));
                }
                break;
            case 4:
                if (gs.currency == null) {
                    app.session.requestAccount(new OpenPanelListener(this, view, app, gs));
                } else {
                    view.setScreen(new AccountScreen(app, gs, view, list, (ApiState) gs.currency));
                }
                break;
            case 5:
                view.setScreen(new SettingsMenu(app, gs, view, list));
                break;
            case 6:
                // Opens an external help page through the app instead of a screen inside this
                // view.
                app.openUrl("http://help.example");
                break;
            case 7:
                view.setScreen(new PlotListScreen(app, gs, view, list, null));
                break;
            case 8:
                // Leaves the menu by posting a section change keyed on the pet's mood.
                app.postSectionCallback(gs.getMood(), gs, null);
                break;
            case 9:
                view.setScreen(new SnapshotListDialog(app, gs, view, list));
                break;
        }
    }
}
