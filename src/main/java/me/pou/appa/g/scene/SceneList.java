/*
 * A scroll list, titled with the resolved string for the scenes folder, that fills itself with one
 * SceneButton per scene of the requested type taken from the state's scene store.
 */
package me.pou.appa.g.scene;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class SceneList extends ScrollList {

	private int sceneType;
	
	public SceneList(App app, PetState state, OutsideView view, Control parentScreen, int sceneType) {
		super(app, state, view, parentScreen, true, app.getResourceString(Scene.getFolder(sceneType)));
	
		this.sceneType = sceneType;
				
	}

	@Override
	public ArrayList createItems() {
		
		ArrayList items = new ArrayList();
		for (Upgrade i : (ArrayList<Upgrade>) state.scenes.filterByType(sceneType))
			items.add(new SceneButton(this, (Scene)i));
				
		// The buttons are returned before their images are set; this thread fills in each
		// background afterward.
		new SceneRefreshThread(this,items).start();
		
		return items;
	}

	
	
}
