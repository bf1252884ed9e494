/*
 * Lists every cloud of one tier as a CloudSprite card. The title is the resource string for that
 * tier's type name; CloudsButton opens this with tier 100, which gives the "clouds" key.
 */
package me.pou.appa.garden.clouds;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class CloudMenu extends ScrollList{
	
	private int cloudType;

	public CloudMenu(App app, PetState state, OutsideView view, Control parent, int cloudType) {
		super(app, state, view, parent, true, app.getResourceString(Cloud.getTypeName(cloudType)));
		this.cloudType = cloudType;
	}

	@Override
	public ArrayList createItems() {
		ArrayList os = new ArrayList();
		// The state's item list supplies the clouds, and each becomes a card in the order
		// returned.
		ArrayList items = state.clouds.filterByType(cloudType);
		for(Object obj : items){
			os.add( new CloudSprite(this, (Cloud) obj) );
		}
		return os;
	}
	
}
