/*
 * Purchase dialog for one Scene that previews it on the OutsideView while open and restores the
 * stored current scene when closed.
 */
package me.pou.appa.g.scene;

import me.pou.appa.App;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.ui.view.Control;

public class SceneScreen extends PurchaseDialog2 {

	public SceneScreen(App app, PetState state, OutsideView view, Control parent, Scene scene) {
		
		super(app, state, view, parent, scene, false);	
	}

	@Override
	protected String describe(Upgrade item) {
		
		
		// Describing the item also switches the outside view to that scene as a live preview.
		Scene scene = (Scene)item;
		
				
		((OutsideView)view).setScene(scene);
		
		return scene.getLabel(app);
	}
	
	@Override
	protected void notifySelected(Upgrade scene, boolean success) {
		
		// Only an actual change of scene marks the state dirty, so reselecting the current scene
		// leaves the flag untouched.
		if (state.scenes.current != (Scene)scene) {
		     state.scenes.current =  (Scene)scene;
		     
		    state.dirtyFlag = true;		     
		}
		
		((OutsideView)view).camera.playIdle();		
		
		super.notifySelected(scene, success);				
		
	}

	/**
	 * Closing puts back the stored current scene, undoing any preview that was not selected.
	 */
	@Override
	public void dispose() {
		
		((OutsideView)view).setScene((Scene)state.scenes.current);	
				
		super.dispose();
	}
}
