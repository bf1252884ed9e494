/*
 * Purchase dialog for one cloud. While it is open it previews the cloud on the OutsideView, and a
 * confirmed pick is stored in state.clouds.selected. On close it puts the stored selection back on
 * the view, so a preview that was not chosen does not stay.
 */
package me.pou.appa.garden.clouds;

import me.pou.appa.App;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;

public class CloudDetailScreen extends PurchaseDialog2{

	public CloudDetailScreen(App app, PetState state, OutsideView view, Control parent, Cloud cloud) {
		super(app, state, view, parent, cloud, false);
		enabled = false;
	}
	
	@Override
	protected String describe(Upgrade obj) {
		Cloud cloud = (Cloud) obj;
		((OutsideView) view).setCloud(cloud);
		return cloud.getName(app);
	}
	
	@Override
	protected void notifySelected(Upgrade val, boolean confirm){
		if(state.clouds.selected != (Cloud) val)
			state.clouds.selected = (Cloud) val;
		if(view instanceof OutsideView)
			((OutsideView) view).camera.playIdle();
		super.notifySelected(val, confirm);
	}
	
	@Override
	public void dispose(){
		((OutsideView) view).setCloud(state.clouds.selected);
		super.dispose();
	}

}
