/*
 * Receives the new password from the dialog shown when AccountScreen closes and hands it to
 * session.changePassword with PasswordSetup as callback; the ScrollList it keeps becomes the
 * parent of the password row PasswordSetup inserts.
 */
package me.pou.appa.api.model.account;

import me.pou.appa.StringCallback;
import me.pou.appa.ui.view.ScrollList;

class NewPasswordEntry implements StringCallback {
    final AccountScreen screen;
    private final ScrollList view;

    NewPasswordEntry(AccountScreen accountScreen, ScrollList list) {
        this.screen = accountScreen;
        this.view = list;
    }

    @Override
    public void onTextEntered(String password) {
        screen.app.session.changePassword("", password, new PasswordSetup(this, view));
    }
}
