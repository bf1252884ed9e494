/*
 * Purchase dialog for a flower in one garden slot, whose index is held in flowerType. describe
 * previews the flower on the scene, and a confirmed pick is written to that slot in state.flowers.
 * dispose puts the slot's stored flower back on view.
 */
package me.pou.appa.garden.flowers;

import me.pou.appa.App;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Control;

public class FlowerDetailScreen extends PurchaseDialog2{
	
	private int flowerType;

	public FlowerDetailScreen(App app, PetState state, OutsideView view, Control parent, Flower flower, int flowerType) {
		super(app, state, view, parent, flower, false);
		this.flowerType = flowerType;
	}
	
	@Override
	protected String describe(Upgrade obj) {
		Flower flower = (Flower) obj;
		((OutsideView) view).setFlower(flower, flowerType);
		// Returns no text, so previewing is the only effect of describing a flower.
		return "";
	}
	
	@Override
	protected void notifySelected(Upgrade val, boolean confirm){
		if(state.flowers.getSlot(flowerType) != (Flower) val){
			state.flowers.setSlot(flowerType, (Flower) val);
			// The state is marked dirty only when the slot actually changes.
			state.dirtyFlag = true;
		}
		((OutsideView) view).camera.playIdle();
		super.notifySelected(val, confirm);
	}

	@Override
	public void dispose(){
		((OutsideView) view).setFlower(state.flowers.getSlot(flowerType), flowerType);
		super.dispose();
	}

}
