/*
 * Purchase dialog for pools that previews each option on the outside view while it is described
 * and stores the chosen one as state.pools.pool. On dispose the view is set back to the stored
 * pool, so a previewed option that was not chosen is not left on screen.
 */
package me.pou.appa.pools;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;

public class PoolSelector extends PurchaseDialog2 {

	public PoolSelector(App app, PetState state, OutsideView view,
			Control parent, Pool pool) {
		super(app, state, view, parent, pool, false);
	}


	@Override
	protected String describe(Upgrade option) {
		// describe has a side effect: besides returning the label, it switches the view's
		// displayed pool to the option being described.
		Pool pool = (Pool) option;
		((OutsideView) view).setPool(pool);
		return pool.getLabel(app);
	}

	@Override
	protected void notifySelected(Upgrade option, boolean exit) {
		if (state.pools.pool != (Pool) option) {
			state.pools.pool = (Pool) option;
		}

		// The camera idle animation is played only when the view is an outside view, and then the
		// selection is passed on to the base dialog.
		if (view instanceof OutsideView) {
			((OutsideView) view).camera.playIdle();
		}
		super.notifySelected(option, exit);
	}

	@Override
	public void dispose() {
		((OutsideView) view).setPool(state.pools.pool);
		super.dispose();
	}

}
