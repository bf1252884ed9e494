/*
 * Previews and assigns a wallpaper through the PurchaseDialog2 base. describe shows the candidate
 * on the current view and returns the caption. notifySelected stores the chosen wallpaper in a
 * slot of state.wallpapers, and dispose redraws whatever that slot holds, which undoes a preview
 * that was not chosen. In a RoomView, the value returned by updateFullnessColor picks both the
 * room setter and the slot; any other view is cast to OutsideView and uses eyeSlot.
 */
package me.pou.appa.decor;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.creature.PurchaseDialog2;
import me.pou.appa.creature.Upgrade;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.ui.view.Control;

/**
 * The screen that takes place of the List when the user wants to inspect or purchase an item.
 */
public class WallpaperRoomScreen extends PurchaseDialog2 {

	public WallpaperRoomScreen(App app, PetState state, AppView view, Control parent,
			Wallpaper item) {
		super(app, state, view, parent, (Upgrade) item, false);
	}

	@Override
	protected String describe(Upgrade item) {
		Wallpaper wallpaper = (Wallpaper) item;
		
		if (this.view instanceof RoomView) {
			RoomView rv = (RoomView) view;
			
			// Values 1 to 6 select kitchen, bathroom, laboratory, game room, bedroom and hall. Any
			// other value previews nothing, and its room name is still returned.
			switch (rv.updateFullnessColor()) {
			case 1:
				rv.setKitchenWallpaper(wallpaper);
				break;
			case 2:
				rv.setBathroomWallpaper(wallpaper);
				break;
			case 3:
				rv.setLaboratoryWallpaper(wallpaper);
				break;
			case 4:
				rv.setGameRoomWallpaper(wallpaper);
				break;
			case 5:
				rv.setBedroomWallpaper(wallpaper);
				break;
			case 6:
				rv.setHallWallpaper(wallpaper);
				break;	
			}
					
			return RoomView.getRoomName(rv.updateFullnessColor());
		}
		else {
			// outside
			((OutsideView) view).flowerScene.applyWallpaper(wallpaper);
			return wallpaper.getTitle(app);
		}
	}
	
	@Override
	protected void notifySelected(Upgrade item, boolean premium) {
		// assign purchased item to currently viewed room

		Wallpaper wallpaper = (Wallpaper) item;
		
		DecorSet wallpaperHolder = state.wallpapers;
		
		if (this.view instanceof RoomView) {
			RoomView rv = (RoomView) view;
			
			// Uses the same 1 to 6 mapping as describe; for example, value 2 stores the wallpaper
			// in topSlot, and dispose later hands that slot to setBathroomWallpaper.
			switch (rv.updateFullnessColor()) {
			case 1:
				wallpaperHolder.headSlot = wallpaper;
				break;
			case 2:
				wallpaperHolder.topSlot = wallpaper;
				break;
			case 3:
				wallpaperHolder.bodySlot = wallpaper;
				break;
			case 4:
				wallpaperHolder.handSlot = wallpaper;
				break;
			case 5:
				wallpaperHolder.legSlot = wallpaper;
				break;
			case 6:
				wallpaperHolder.footSlot = wallpaper;
				break;
			}
			rv.player.playIdle();
		}
		else {
			wallpaperHolder.eyeSlot = wallpaper;
			((OutsideView) view).camera.playIdle();
		}
		// The state is flagged as changed before the base class finishes the selection.
		state.dirtyFlag = true;
		super.notifySelected(item, premium);
	}

	@Override
	public void dispose() {
		// put back selected item
		DecorSet wallpaperHolder = state.wallpapers;
		
		if (this.view instanceof RoomView) {
			RoomView rv = (RoomView) view;
			
			// Restoring from the slots undoes any preview set in describe. notifySelected writes
			// the slot first, so a chosen wallpaper stays on screen.
			switch (rv.updateFullnessColor()) {
			case 1:
				rv.setKitchenWallpaper(wallpaperHolder.headSlot);
				break;
			case 2:
				rv.setBathroomWallpaper(wallpaperHolder.topSlot);
				break;
			case 3:
				rv.setLaboratoryWallpaper(wallpaperHolder.bodySlot);
				break;
			case 4:
				rv.setGameRoomWallpaper(wallpaperHolder.handSlot);
				break;
			case 5:
				rv.setBedroomWallpaper(wallpaperHolder.legSlot);
				break;
			case 6:
				rv.setHallWallpaper(wallpaperHolder.footSlot);
				break;
			}
		}
		else {
			((OutsideView) view).flowerScene.applyWallpaper(wallpaperHolder.eyeSlot);
		}
		super.dispose();
	}
}
