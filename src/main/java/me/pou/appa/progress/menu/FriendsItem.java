/*
 * Menu entry that opens an ItemMenu for the user's ApiState. The ApiState comes from
 * state.currency when it is set and is otherwise loaded through the session first; both paths pass
 * the same flag and null argument.
 */
package me.pou.appa.progress.menu;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.e.menu.ItemMenu;
import me.pou.appa.api.model.ApiState;
import me.pou.appa.api.model.UserLoadedListener;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class FriendsItem extends ImageCaption {

	public FriendsItem(ScrollList list) {
		super(list, AppUtils.loadImage("icons/phone/friends.png"), list.app.getString(R.string.friends));
	}

	@Override
	public void onClick(float x, float y) {
		// The locals fix the app, state and view the listener uses to those at click time.
		App app = this.app;
		PetState state = this.state;
		AppView view = this.view;
		app.soundManager.play(Sounds.CLICK);
		if(state.currency == null) {
			app.session.loadUser(new UserLoadedListener() {
				@Override
				public void onUserLoaded(ApiState user) {
					view.setScreen(new ItemMenu(app, state, view, list, user, true, null));
				}
			});
		} else {
			view.setScreen(new ItemMenu(app, state, view, list, state.currency, true, null));
		}
	}
}
