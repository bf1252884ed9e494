/*
 * Menu entry that plays a click and opens an AccountScreen. When state.currency is set it is cast
 * to ApiState and used directly; otherwise the session loads the user first.
 */
package me.pou.appa.progress.menu;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.api.model.ApiState;
import me.pou.appa.api.model.UserLoadedListener;
import me.pou.appa.api.model.account.AccountScreen;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class AccountItem extends ImageCaption {

	public AccountItem(ScrollList list) {
		super(list, AppUtils.loadImage("icons/phone/account.png"), list.app.getString(R.string.account));
	}

	@Override
	public void onClick(float x, float y) {
		// Copying the fields to locals fixes the app, state and view the listener uses to those at
		// click time.
		App app = this.app;
		PetState state = this.state;
		AppView view = this.view;
		app.soundManager.play(Sounds.CLICK);
		if(state.currency == null) {
			app.session.loadUser(new UserLoadedListener() {
				@Override
				public void onUserLoaded(ApiState user) {
					// Runs only when loadUser calls back; this branch changes no screen before
					// then.
					view.setScreen(new AccountScreen(app, state, view, list, user));
				}
			});
		} else {
			view.setScreen(new AccountScreen(app, state, view, list, (ApiState) state.currency));
		}
	}
}
