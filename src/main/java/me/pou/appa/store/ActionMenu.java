/*
 * Builds the action list for the pet's current scene. In a RoomView, the index from
 * updateFullnessColor picks one of six orderings of eight room activities, followed by a door
 * leading outside. In an OutsideView, the index from stopRenderThread orders six outdoor
 * activities, followed by scene, phone and a door leading back inside. The store entry is always
 * last, and the Avatar passed in goes to every PouButton.
 */
package me.pou.appa.store;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.balls.BallsButton;
import me.pou.appa.decor.WallpaperPage;
import me.pou.appa.food.FoodGameTile;
import me.pou.appa.garage.GarageButton;
import me.pou.appa.garden.GardenButton;
import me.pou.appa.house.HouseButton;
import me.pou.appa.minigame.PouButton;
import me.pou.appa.pet.PetButton;
import me.pou.appa.phone.PhoneOpener;
import me.pou.appa.store.playground.PlaygroundItem;
import me.pou.appa.store.potions.PotionsButton;
import me.pou.appa.rooms.BedroomButton;
import me.pou.appa.g.scene.SceneMenu;
import me.pou.appa.g.shower.ShowerMenu;
import me.pou.appa.soap.SoapButton;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

public class ActionMenu extends ScrollList {
	/**
	 * EnterRoomAction supplies the room's player here, and EnterOutsideAction supplies the outside
	 * camera.
	 */
	private Avatar room;
	public ActionMenu(App app, PetState state, AppView view, Control list, Avatar room) {
		super(app, state, view, list, true, app.getString(R.string.menu_action));
		this.room = room;
	}

	@Override
	protected ArrayList createItems() {
		ArrayList items = new ArrayList();

		if (view instanceof RoomView) {
			RoomView roomView = (RoomView)view;
			// Indices 1 to 6 each add the same eight entries in a different order. Any other value
			// leaves only the door and the store, two items in all.
			int moodIndex = roomView.updateFullnessColor();
			
			// the current room's own entry comes first
			switch (moodIndex) {
			case 1:
				items.add(new FoodGameTile(this));
				items.add(new WallpaperPage(this));
				items.add(new PouButton(this, room));
				items.add(new PotionsButton(this));
				items.add(new ShowerMenu(this));
				items.add(new SoapButton(this));
				items.add(new BedroomButton(this));
				items.add(new BallsButton(this));
				break;
			case 2:
				items.add(new ShowerMenu(this));
				items.add(new SoapButton(this));
				items.add(new WallpaperPage(this));
				items.add(new PouButton(this, room));
				items.add(new PotionsButton(this));
				items.add(new FoodGameTile(this));
				items.add(new BedroomButton(this));
				items.add(new BallsButton(this));
				break;
			case 3:
				items.add(new PotionsButton(this));
				items.add(new WallpaperPage(this));
				items.add(new PouButton(this, room));
				items.add(new ShowerMenu(this));
				items.add(new SoapButton(this));
				items.add(new FoodGameTile(this));
				items.add(new BedroomButton(this));
				items.add(new BallsButton(this));
				break;
			case 4:
				items.add(new BallsButton(this));
				items.add(new WallpaperPage(this));
				items.add(new PouButton(this, room));
				items.add(new FoodGameTile(this));
				items.add(new PotionsButton(this));
				items.add(new ShowerMenu(this));
				items.add(new SoapButton(this));
				items.add(new BedroomButton(this));
				break;
			case 5:
				items.add(new BedroomButton(this));
				items.add(new PouButton(this, room));
				items.add(new WallpaperPage(this));
				items.add(new FoodGameTile(this));
				items.add(new PotionsButton(this));
				items.add(new ShowerMenu(this));
				items.add(new SoapButton(this));
				items.add(new BallsButton(this));
				break;
			case 6:
				items.add(new WallpaperPage(this));
				items.add(new PouButton(this, room));
				items.add(new FoodGameTile(this));
				items.add(new PotionsButton(this));
				items.add(new ShowerMenu(this));
				items.add(new SoapButton(this));
				items.add(new BedroomButton(this));
				items.add(new BallsButton(this));
				break;
			default:
				break;
			}

			// Inside a room the door is built with inside false, so it is captioned outside and
			// posts EnterOutsideAction.
			items.add(new DoorButton(this, false));
		}
		else {
			// Every view that is not a RoomView must be an OutsideView; otherwise this cast throws
			// ClassCastException.
			OutsideView outside = (OutsideView)view;
			// The avatar returned here goes to every PetButton below.
			me.pou.appa.character.avatar.Avatar character = outside.handleSingleTapUp();
			
			// Indices 1 to 5 each add the same six outdoor entries, with a different one first and
			// the pou button second. Other values add none, leaving four items: scene, phone, door
			// and store.
			switch (outside.stopRenderThread()) {
			case 1:
				items.add(new HouseButton(this));
				items.add(new PouButton(this, room));
				items.add(new GarageButton(this));
				items.add(new PetButton(this, character));
				items.add(new PlaygroundItem(this));
				items.add(new GardenButton(this));
				break;
			case 2:
				items.add(new PetButton(this, character));
				items.add(new PouButton(this, room));
				items.add(new HouseButton(this));
				items.add(new GarageButton(this));
				items.add(new GardenButton(this));
				items.add(new PlaygroundItem(this));
				break;
			case 3:
				items.add(new GardenButton(this));
				items.add(new PouButton(this, room));
				items.add(new HouseButton(this));
				items.add(new GarageButton(this));
				items.add(new PetButton(this, character));
				items.add(new PlaygroundItem(this));
				break;
			case 4:
				items.add(new PlaygroundItem(this));
				items.add(new PouButton(this, room));
				items.add(new HouseButton(this));
				items.add(new GarageButton(this));
				items.add(new PetButton(this, character));
				items.add(new GardenButton(this));
				break;
			case 5:
				items.add(new GarageButton(this));
				items.add(new PouButton(this, room));
				items.add(new HouseButton(this));
				items.add(new PetButton(this, character));
				items.add(new PlaygroundItem(this));
				items.add(new GardenButton(this));
				break;
			default:
				break;
			}

			items.add(new SceneMenu(this));
			items.add(new PhoneOpener(this));
			// Inside is true here, so this door is captioned inside and posts EnterRoomAction.
			items.add(new DoorButton(this, true));
		}

		// This is added after both branches, so the store is last whatever the view; with a known
		// index, either branch yields ten items.
		items.add(new StoreButton(this));

		return items;
	}
}
