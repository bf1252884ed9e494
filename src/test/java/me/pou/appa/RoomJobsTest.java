package me.pou.appa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.Button;

import me.pou.appa.achievements.AchievementDialog;
import me.pou.appa.g.shower.Shower;
import me.pou.appa.h.SnapshotDialog;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.RoomView;
import me.pou.appa.stub.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class RoomJobsTest {
	static final int KITCHEN = 1, BATHROOM = 2, LABORATORY = 3, GAME_ROOM = 4, BEDROOM = 5;
	static final float PET_X = 240, PET_Y = 444, COUNTER_Y = 720, CLOSE_X = 433, CLOSE_Y = 117;
	GameServer server;
	Start start = new Start();
	App app;
	PetState state;
	RoomView room;

	@Before
	public void startApp() throws Exception {
		server = Start.startServer();
		app = start.startApp();
		state = app.state;
		room = (RoomView) app.currentView;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	void tap(float x, float y) {
		start.touch(MotionEvent.ACTION_DOWN, x, y);
		start.touch(MotionEvent.ACTION_UP, x, y);
	}

	void drag(float x1, float y1, float x2, float y2) {
		start.touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			start.touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		start.touch(MotionEvent.ACTION_UP, x2, y2);
	}

	// through the Next arrow
	void goTo(int roomId) {
		while (room.updateFullnessColor() != roomId) {
			tap(343, 120);
		}
		start.frames(300);
	}

	@Test
	public void feedingInTheKitchenFillsThePetAndUsesUpTheFood() {
		assertEquals(KITCHEN, room.updateFullnessColor());
		int foods = state.bathItems.current.uses;
		double fullness = state.fullness;
		drag(240, COUNTER_Y, PET_X, PET_Y);
		assertTrue("fullness rises", state.fullness > fullness + 1);
		assertEquals("one food less on the counter", foods - 1, state.bathItems.current.uses);
	}

	@Test
	public void soapOnADirtyPetCleansItAndTheShowerRinsesTheBubbles() {
		state.dirtyTimer = 16; // the dirty timer runs out on the next frame
		goTo(BATHROOM);
		assertTrue("the dirty timer ran out", state.isDirty);
		int coins = state.coins.getAmount();
		start.touch(MotionEvent.ACTION_DOWN, 240, 735);
		for (int i = 0; i < 60; i++) {
			start.touch(MotionEvent.ACTION_MOVE, PET_X + (i % 2 == 0 ? 8 : -8), PET_Y);
		}
		start.touch(MotionEvent.ACTION_UP, PET_X, PET_Y);
		assertFalse("soaped clean", state.isDirty);
		int soaped = state.coins.getAmount();
		assertTrue("soaping pays", soaped > coins);
		assertTrue("the first wash is an achievement", room.currentScreen instanceof AchievementDialog);
		tap(CLOSE_X, CLOSE_Y);
		assertNull(room.currentScreen);
		start.touch(MotionEvent.ACTION_DOWN, 75, 710);
		start.touch(MotionEvent.ACTION_MOVE, PET_X, 350);
		start.touch(MotionEvent.ACTION_MOVE, PET_X, PET_Y - 100);
		start.frames(15000);
		start.touch(MotionEvent.ACTION_UP, PET_X, PET_Y - 100);
		assertTrue("rinsing off every bubble pays again", state.coins.getAmount() > soaped);
	}

	@Test
	public void theLampPutsATiredPetToSleepInTheDarkAndEnergyRises() {
		goTo(BEDROOM);
		int lit = start.shot().getPixel(240, 250);
		tap(240, 690);
		assertFalse(state.lightOn);
		assertTrue("asleep", state.sleeping);
		assertTrue("the room is dark", Color.red(start.shot().getPixel(240, 250)) < Color.red(lit));
		double energy = state.energy;
		start.frames(3000);
		assertTrue("energy rises while asleep", state.energy > energy);
	}

	@Test
	public void aPotionDroppedOnASickPetHealsItAndIsUsedUp() {
		state.health = 40;
		goTo(LABORATORY);
		int potions = state.potionItems.current.lives;
		drag(240, COUNTER_Y, PET_X, PET_Y);
		assertTrue("health rises", state.health > 80);
		assertEquals("one potion less", potions - 1, state.potionItems.current.lives);
	}

	@Test
	public void helpsTipsStepInOrderAndTheRoomFollows() throws Exception {
		start.inDialog(Button.class, "OK").performClick(); // the fridge tip
		goTo(BATHROOM);
		tap(430, 120);
		for (int i = 0; i < 4; i++) { // Coins, Hunger, Kitchen (where the fridge tip is due again), Friends
			start.inDialog(Button.class, "<").performClick();
			start.frames(300);
		}
		assertEquals(KITCHEN, room.updateFullnessColor());
		assertTrue(Start.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith(" Friends"));
	}

	@Test
	public void buyingAPotionKeepsTheOtherOwnedPotionsOnTheCounter() {
		state.coins.total.addValue(100);
		goTo(LABORATORY);
		int healthPotions = state.potionItems.current.lives;
		tap(420, 720); // Shop
		start.frames(300);
		tap(90, 210); // Potions
		start.frames(300);
		tap(400, 222); // buys a Small Health Potion
		assertEquals("Small Health Potion x1", 1, state.potionItems.current.lives);
		assertEquals("and the Health Potions", healthPotions, state.potionItems.nextOf(state.potionItems.current).lives);
	}

	@Test
	public void anotherShowerChosenInTheShopIsMarkedForUpload() {
		Shower black = (Shower) state.showers.findById(101);
		black.gained.setValue(1);
		black.locked = false;
		goTo(BATHROOM);
		tap(420, 720); // Shop
		start.frames(300);
		tap(90, 210); // Showers
		start.frames(300);
		tap(80, 210); // Black
		start.frames(300);
		tap(437, 597); // Select
		assertEquals(black, state.showers.current);
		assertTrue("the change is uploaded at the next save", state.dirtyFlag);
	}

	@Test
	public void aFlungBallBouncesAndRaisesFun() {
		state.fun = 50;
		goTo(GAME_ROOM);
		drag(240, COUNTER_Y, 240, 300);
		start.frames(2000);
		assertTrue("fun rises while the ball moves", state.fun > 55);
	}

	@Test
	public void poopAppearsWhenTheDirtyTimerRunsOutAndATapCleansIt() {
		// each run-out of the dirty timer drops a poop half the time
		for (int i = 0; i < 40 && state.poopCount == 0; i++) {
			state.dirtyTimer = 16;
			start.frames(16);
		}
		assertEquals(1, state.poopCount);
		goTo(KITCHEN);
		Bitmap shot = start.shot();
		int px = -1, py = -1;
		for (int y = 400; y < 700 && px < 0; y++) {
			for (int x = 0; x < 480; x++) {
				if (shot.getPixel(x, y) == Color.rgb(120, 80, 40)) {
					px = x;
					py = y;
					break;
				}
			}
		}
		assertTrue("the poop is drawn", px >= 0);
		int coins = state.coins.getAmount();
		tap(px + 3, py + 3);
		assertEquals(0, state.poopCount);
		assertEquals(coins + 5, state.coins.getAmount());
	}

	@Test
	public void theCameraSavesAPhotoOfTheRoom() throws Exception {
		int photos = app.listPhotos().size();
		tap(50, 120);
		assertTrue(room.currentScreen instanceof SnapshotDialog);
		tap(80, 745);
		for (int i = 0; i < 50 && app.listPhotos().size() == photos; i++) {
			Thread.sleep(100);
		}
		assertEquals("one photo saved", photos + 1, app.listPhotos().size());
	}

	@Test
	public void careThePetDoesNotNeedIsRefused() {
		state.fullness = 100;
		state.obesity = 100;
		int foods = state.bathItems.current.uses;
		drag(240, COUNTER_Y, PET_X, PET_Y);
		assertEquals("a full pet leaves the food", foods, state.bathItems.current.uses);
		goTo(LABORATORY);
		int potions = state.potionItems.current.lives;
		drag(240, COUNTER_Y, PET_X, PET_Y);
		assertEquals("a healthy pet leaves the potion", potions, state.potionItems.current.lives);
		state.energy = 95;
		goTo(BEDROOM);
		tap(240, 690);
		assertFalse(state.lightOn);
		assertFalse("a rested pet stays awake", state.sleeping);
	}
}
