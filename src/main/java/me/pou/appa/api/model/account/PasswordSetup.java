/*
 * After the first password is set, marks the shared ApiState as having one and inserts a
 * PasswordRow at index 2, between the email row and DeleteRow.
 */
package me.pou.appa.api.model.account;

import me.pou.appa.ui.listener.ActionListener;
import me.pou.appa.ui.view.ScrollList;

class PasswordSetup implements ActionListener {
    final NewPasswordEntry listener;
    private final ScrollList view;

    PasswordSetup(NewPasswordEntry entry, ScrollList list) {
        this.listener = entry;
        this.view = list;
    }

    @Override
    public void execute() {
        listener.screen.user.hasPassword = true;
        listener.screen.insertItem(new PasswordRow(view, listener.screen.user), 2);
    }
}
