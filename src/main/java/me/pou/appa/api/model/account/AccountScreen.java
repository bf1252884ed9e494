/*
 * Scrolling account settings screen built from one ApiState that all its rows share, so an edit
 * made through one row's callbacks is seen by the others. The rows are nickname, email, a password
 * row only when the account has a password, and the delete row. On dismiss the screen offers
 * password setup when the account has none.
 */
package me.pou.appa.api.model.account;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;
import me.pou.appa.api.model.ApiState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class AccountScreen extends ScrollList {
    ApiState user;

    public AccountScreen(App app, PetState state, AppView appView, Control control, ApiState apiState) {
        super(app, state, appView, control, true, app.getString(2131231336));
        this.user = apiState;
    }

    @Override
    protected ArrayList createItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new NicknameRow(this, this.user));
        arrayList.add(new EmailRow(this, this.user));
        if (this.user.hasPassword) {
            arrayList.add(new PasswordRow(this, this.user));
        }
        arrayList.add(new DeleteRow(this, this.user));
        return arrayList;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Accounts without a password are asked to set one when the screen closes
        if (!this.user.hasPassword) {
            this.app.showNewPasswordDialog(new NewPasswordEntry(this, this));
        }
    }
}
