/*
 * Drives the whole app under Robolectric, with native graphics at a fixed hdpi screen, by tapping
 * screen points and then checking game state and rendered pixels. Each test gets a fresh server
 * and app from startApp, and stopServer stops that server afterwards. tap and back each send an
 * event pair and then run 300 frames, so screen changes have finished before the next step or
 * assertion. openBodyColours chains the taps that reach the body colour list, which the two
 * purchase tests share.
 */
package me.pou.appa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import me.pou.appa.creature.ContinueDialog;
import me.pou.appa.garden.clouds.Cloud;
import me.pou.appa.outside.FriendOutsideView;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.FriendRoomView;
import me.pou.appa.room.RoomView;
import me.pou.appa.server.UserSummary;
import me.pou.appa.skateboard.wheels.WheelHolder;
import me.pou.appa.stub.server.GameServer;
import me.pou.appa.util.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class WardrobeOutsideTest {
	GameServer server;
	Start start = new Start();
	App app;

	@Before
	public void startApp() throws Exception {
		server = Start.startServer();
		app = start.startApp();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void yellowBodyBoughtInTheShopRedrawsThePetAndIsSaved() {
		// 1000 coins is well above the price, which the coin-short test pins at exactly 199.
		app.state.coins.counter.addValue(1000);
		// This pixel must differ after the purchase, which shows the pet was redrawn in the new
		// colour.
		int brownPixel = start.shot().getPixel(240, 470);
		int brown = app.state.bodyColor.selected.getBodyColor().color;
		openBodyColours();
		tap(350, 200);
		// 437,597 confirms a purchase here and in the other purchase tests.
		tap(437, 597);
		// A successful purchase leaves no dialog open.
		assertNull(app.currentView.currentScreen);
		int chosen = app.state.bodyColor.selected.getBodyColor().color;
		assertNotEquals(brown, chosen);
		assertNotEquals(brownPixel, start.shot().getPixel(240, 470));
		// Reloading the JSON into a fresh PetState shows that the new colour is in the saved data,
		// not only in memory.
		PetState saved = new PetState(false);
		saved.load(app.state.toJson(false), 4, 202);
		assertEquals(chosen, saved.bodyColor.selected.getBodyColor().color);
	}

	@Test
	public void aCloudOfAnotherColourIsTheRedCloudTinted() {
		Bitmap red = AppUtils.loadImage("clouds/100/red.png");
		Bitmap yellow = new Cloud(100, 103, 0, 0).getImage(app);
		assertEquals(red.getWidth(), yellow.getWidth());
		assertEquals(red.getHeight(), yellow.getHeight());
		// Same size but a different centre pixel shows that the image was recoloured from the red
		// asset, not returned as loaded.
		assertNotEquals(red.getPixel(red.getWidth() / 2, red.getHeight() / 2), yellow.getPixel(red.getWidth() / 2, red.getHeight() / 2));
	}

	@Test
	public void oneCoinShortShowsTheCoinDialogAndTheExactPriceBuys() {
		// 198 is one coin short of the price: adding 1 later buys the colour and leaves exactly 0.
		app.state.coins.counter.addValue(198);
		Object brown = app.state.bodyColor.selected;
		openBodyColours();
		tap(350, 200);
		tap(437, 597);
		assertTrue(app.currentView.currentScreen instanceof ContinueDialog);
		// A refused purchase neither changes the colour nor takes coins.
		assertSame(brown, app.state.bodyColor.selected);
		assertEquals(198, app.state.coins.getAmount());
		// Back closes only the coin dialog; the colour chosen before stays selected, so the buy
		// tap alone repeats the purchase.
		back();
		app.state.coins.counter.addValue(1);
		tap(437, 597);
		assertEquals(0, app.state.coins.getAmount());
		assertNotEquals(brown, app.state.bodyColor.selected);
	}

	@Test
	public void hallDoorLeadsOutsideAndBackLeadsIn() {
		// Each tap at 137,120 moves one room along, so two reach the bedroom in openBodyColours;
		// 70,670 is the hall door.
		tap(137, 120);
		tap(70, 670);
		assertTrue(app.currentView instanceof OutsideView);
		back();
		assertTrue(app.currentView instanceof RoomView);
	}

	@Test
	public void visitedPetShowsOutsideThenItsDoorLeadsToTheFriendsRoom() {
		// The friend is a copy of the player's own state with a different UserSummary, so the last
		// check can tell the two states apart by identity.
		PetState friend = new PetState(false);
		friend.load(app.state.toJson(false), 4, 202);
		friend.currency = new UserSummary(false, 2, "Buddy", "");
		app.postSection(1, 0, friend);
		// The posted section change takes effect only once frames run.
		start.frames(300);
		assertTrue(app.currentView instanceof FriendOutsideView);
		tap(240, 670);
		assertTrue(app.currentView instanceof FriendRoomView);
		// The friend's room shows the friend's state, not the player's.
		assertSame(friend, app.currentView.gameState);
	}

	@Test
	public void skateboardWheelsUnlockedAndBoughtBecomeTheBoardsWheels() {
		tap(137, 120);
		tap(70, 670);
		WheelHolder black = app.state.glasses.wheel;
		app.state.coins.counter.addValue(5000);
		tap(420, 720);
		tap(92, 358);
		tap(314, 210);
		tap(314, 210);
		tap(92, 210);
		tap(92, 320);
		tap(437, 597);
		tap(437, 597);
		// The wheel holder must be replaced, not merely changed in place.
		assertNotEquals(black, app.state.glasses.wheel);
	}

	/** From the kitchen to the bedroom, its shop, the pet entry, then body colours. */
	void openBodyColours() {
		tap(137, 120);
		tap(137, 120);
		tap(420, 720);
		tap(240, 210);
		tap(92, 210);
	}

	/**
	 * Down and up at the same point make one tap.
	 */
	void tap(float x, float y) {
		start.touch(MotionEvent.ACTION_DOWN, x, y);
		start.touch(MotionEvent.ACTION_UP, x, y);
		start.frames(300);
	}

	void back() {
		// The key pair goes straight to the app.
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		start.frames(300);
	}
}
