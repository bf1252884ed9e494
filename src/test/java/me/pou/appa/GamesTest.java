/*
 * Plays the games under Robolectric by tapping screen coordinates and advancing frames, against a
 * local GameServer for each test. Board games need two accounts: players registers Me and Foe, and
 * turns swaps the app's session on each move, reopening the board through openBoard with the other
 * side's nickname. Private fields and methods of the game views are reached by reflection through
 * field and call. Most tests end by comparing the coin balance with what the game should have
 * paid.
 */
package me.pou.appa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;

import me.pou.appa.character.Avatar;
import me.pou.appa.game.GamePanel;
import me.pou.appa.game.GameView;
import me.pou.appa.game.board.BoardScreen;
import me.pou.appa.game.cliffjump.CliffJumpView;
import me.pou.appa.game.connect2.Connect2View;
import me.pou.appa.game.jetpou.JetPouView;
import me.pou.appa.game.lobby.GameItemView;
import me.pou.appa.game.lobby.GameListScreen;
import me.pou.appa.game.petwalk.PetWalkScene;
import me.pou.appa.game.petwalk.PetWalkView;
import me.pou.appa.games.GameType;
import me.pou.appa.games.Plot;
import me.pou.appa.games.PlotListScreen;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.stub.server.GameServer;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.Sprite;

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
public class GamesTest {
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

	/**
	 * Sends only the touch events; callers advance frames themselves.
	 */
	void tap(float x, float y) {
		start.touch(MotionEvent.ACTION_DOWN, x, y);
		start.touch(MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void theGameRoomJoystickListsTheGamesAndAButtonStartsOne() {
		// Three arrow taps move on three rooms, to the room whose joystick is tapped next at 60,
		// 700.
		for (int i = 0; i < 3; i++) {
			tap(343, 120);
			start.frames(400);
		}
		tap(60, 700);
		start.frames(500);
		assertTrue(app.currentView.currentScreen instanceof PlotListScreen);
		tap(90, 230);
		start.frames(500);
		assertTrue("the featured, never played game comes first", app.currentView instanceof Connect2View);
		assertTrue(app.currentView.currentScreen instanceof GamePanel);
		assertEquals(1, app.state.food.maxLevel);
	}

	@Test
	public void everyGameStartsAndRunsItsFrames() throws Exception {
		// Every game runs under Me's session, so board games can search for Foe.
		app.session.session = players()[0];
		// Each root is a GameType, and its counter looks up the matching Plot in food.
		for (Object o : app.state.food.source.getExtraRoots()) {
			GameType type = (GameType) o;
			Plot plot = (Plot) app.state.food.getGame(type.getCounter());
			String name = type.getName();
			// Board games go through the opponent search, games that are not playable open their
			// panel outside, and the rest start from the plot dialog and are played.
			if (type.isBoardGame()) {
				GameListScreen list = openBoard(plot, "Foe");
				assertTrue(name + ": the new game's row under the find-opponent button", list.items.get(1) instanceof GameItemView);
				tap(240, 375); // a move
				start.frames(500);
				tap(428, 755); // Next sends it
				waitFor(() -> app.currentView.currentScreen instanceof GameListScreen);
			} else if (!type.isPlayable()) {
				type.enter(app, app.state, plot);
				start.frames(300);
				assertTrue(name, app.currentView instanceof OutsideView && app.currentView.currentScreen instanceof GamePanel);
				tap(240, 684);
				// Tapping the panel's button closes it, leaving no screen on top.
				assertNull(name, app.currentView.currentScreen);
			} else {
				app.showPlotDialog(plot, app.state);
				start.frames(300);
				assertTrue(name, app.currentView instanceof GameView && app.currentView.currentScreen instanceof GamePanel);
				tap(type.getCounter() == GameType.SUDOKU ? 400 : 240, 684); // Sudoku's Play sits right of its difficulty button
				// A null screen means the panel closed and the game itself is running.
				assertNull(name + " runs after Play", app.currentView.currentScreen);
				play();
				assertTrue(name, app.currentView instanceof GameView && ((GameView) app.currentView).gameTime > 0);
			}
			// Each game returns to the same room view, so the next one starts from the same place.
			app.showRoomView(4, app.state);
			start.frames(100);
		}
	}

	/** Me and Foe on the stand-in server; returns their sessions, Me's first. */
	String[] players() throws Exception {
		// Only the session half of each post result is kept; the bodies go unused.
		String[] me = post("site/register?e=me@pet.example", null), foe = post("site/register?e=foe@pet.example", null);
		post("account/change_nickname?n=Me", me[0]);
		post("account/change_nickname?n=Foe", foe[0]);
		return new String[] {me[0], foe[0]};
	}

	/** The game's panel, Play, then Find an opponent, Search, Search by nickname: the board. Returns the game list. */
	GameListScreen openBoard(Plot plot, String opponent) throws Exception {
		// The game's screen is set directly instead of through the plot dialog.
		app.currentView.setScreen(plot.getType().createScreen(app, app.state, app.currentView, plot, null));
		start.frames(300);
		tap(240, 684);
		waitFor(() -> app.currentView.currentScreen instanceof GameListScreen);
		// The list is taken before the search, so the caller still gets it after the board
		// replaces it.
		GameListScreen list = (GameListScreen) app.currentView.currentScreen;
		for (int i = 0; i < 3; i++) { // find an opponent, search, by nickname
			tap(240, 200);
			start.frames(300);
		}
		start.inDialog(EditText.class, null).setText(opponent);
		start.inDialog(Button.class, "OK").performClick();
		waitFor(() -> app.currentView.currentScreen instanceof BoardScreen);
		return list;
	}

	/** Turn by turn, Me first (each side opens the board by the other's nickname): a tap at each point, then Next. Returns the last board shown. */
	Bitmap turns(String[] sessions, int game, float[][] taps) throws Exception {
		Bitmap board = null;
		for (int i = 0; i < taps.length; i++) {
			app.session.session = sessions[i % 2];
			// Even turns are Me's and search for Foe, odd turns are Foe's and search for Me, so
			// both sides play the same board.
			openBoard((Plot) app.state.food.getGame(game), i % 2 == 0 ? "Foe" : "Me");
			tap(taps[i][0], taps[i][1]);
			start.frames(300);
			// The shot is taken before Next, so the returned bitmap shows the last move as placed.
			board = start.shot();
			tap(428, 755); // Next sends it
			// Either the list or a game panel ends the wait.
			waitFor(() -> app.currentView.currentScreen instanceof GameListScreen || app.currentView.currentScreen instanceof GamePanel);
		}
		return board;
	}

	@Test
	public void ticTacWinsOnAFullRowNotOnAnLShape() throws Exception {
		int coins = app.state.coins.getAmount();
		String[] sessions = players();
		// Columns lie at x 90, 240 and 390, and rows at y 225, 375 and 525. Me's taps are the even
		// ones and Foe's the odd ones: (90,525), (240,525) and (90,375).
		turns(sessions, GameType.TIC_TAC_TOE, new float[][] {{90, 225}, {90, 525}, {240, 225}, {240, 525}, {240, 375}, {90, 375}}); // Me's L: top left, top middle, centre
		assertEquals("an L shape wins nothing", coins, app.state.coins.getAmount());
		// The board is reopened where it stopped, and i = 0 is Me again, whose tap at 390, 225
		// completes the top row for 20 coins.
		turns(sessions, GameType.TIC_TAC_TOE, new float[][] {{390, 225}}); // Me's top row
		assertEquals("a full row wins", coins + 20, app.state.coins.getAmount());
	}

	@Test
	public void ticTacsLastCellFilledForTheOtherPlayerPaysThemWhenTheyOpenTheList() throws Exception {
		int coins = app.state.coins.getAmount();
		String[] sessions = players();
		// X X _ / O O X / X O O after Foe's move: the last cell, filled for Me, completes Me's top row
		turns(sessions, GameType.TIC_TAC_TOE, new float[][] {{90, 225}, {90, 375}, {240, 225}, {240, 375}, {390, 375}, {240, 525}, {90, 525}, {390, 525}});
		// The session at this point is Foe's, who made the last move.
		assertEquals("Foe's side pays nothing", coins, app.state.coins.getAmount());
		app.session.session = sessions[0];
		Plot plot = (Plot) app.state.food.getGame(GameType.TIC_TAC_TOE);
		app.currentView.setScreen(plot.getType().createScreen(app, app.state, app.currentView, plot, null));
		start.frames(300);
		tap(240, 684);
		// Opening Me's list is what pays, and the amount is checked right after it first changes.
		waitFor(() -> app.state.coins.getAmount() != coins);
		assertEquals("Me's list pays the win once", coins + 20, app.state.coins.getAmount());
	}

	@Test
	public void fourDropsATapToTheBottomOfItsColumnAndFourInARowWin() throws Exception {
		int coins = app.state.coins.getAmount();
		// Taps at y 182 pick a column, 64 pixels apart. Me and Foe drop into the same column each
		// time, so Foe's pieces stack on Me's, and Me's piece on the seventh tap completes the
		// bottom row.
		Bitmap board = turns(players(), GameType.FOUR_POUS, new float[][] {{239, 182}, {239, 182}, {303, 182}, {303, 182}, {367, 182}, {367, 182}, {431, 182}}); // columns 3 to 6
		assertEquals("Me's four in the bottom row win", coins + 30, app.state.coins.getAmount());
		assertNotEquals("the last piece is drawn in the middle of its cell", board.getPixel(403, 474), board.getPixel(431, 512));
	}

	void play() {
		// Four short drags of 30 pixels down and right, at spread-out points and 700 frames apart,
		// give any game some input.
		float[][] at = {{240, 400}, {120, 600}, {360, 600}, {240, 200}};
		for (float[] p : at) {
			start.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
			start.touch(MotionEvent.ACTION_MOVE, p[0] + 30, p[1] + 30);
			start.touch(MotionEvent.ACTION_UP, p[0] + 30, p[1] + 30);
			start.frames(700);
		}
		start.shot();
	}

	@Test
	public void aGameEndsInThePanelThatPaysItsCoins() throws Exception {
		Plot plot = (Plot) app.state.food.getGame(GameType.FOOD_DROP);
		app.showPlotDialog(plot, app.state);
		start.frames(300);
		tap(240, 684);
		int wallet = app.state.coins.getAmount(), xp = app.state.xp;
		GameView game = (GameView) app.currentView;
		// The private score and result methods are called by reflection, so the round ends with a
		// known score of 7.
		call(game, "onScoreAdded", new Class[] {int.class}, 7);
		call(game, "showResult", new Class[] {boolean.class, String.class}, true, "Well done");
		start.frames(300);
		assertTrue(game.currentScreen instanceof GamePanel);
		// The panel pays the score: 7 coins are added, and the plot's cows counter reads 7.
		assertEquals(wallet + 7, app.state.coins.getAmount());
		assertEquals(7, plot.cows.getValue());
		start.frames(1000);
		tap(240, 684);
		assertNull("Play again starts a new round", game.currentScreen);
		assertEquals("the panel turns the coins into experience", xp - 7, app.state.xp);
	}

	@Test
	public void jetPetFliesUnderTapsAndCliffDashDrawsItsRunner() throws Exception {
		app.showPlotDialog((Plot) app.state.food.getGame(GameType.JET_POU), app.state);
		start.frames(300);
		tap(240, 684);
		tap(240, 400);
		// 150 frames after the tap, the pet is read while rising. 500 more frames let it fall to a
		// larger posY, since screen y grows downwards.
		start.frames(150);
		Avatar pet = (Avatar) field(JetPouView.class, app.currentView, "player");
		float rising = pet.posY;
		start.frames(500);
		assertTrue("the tap lifts the pet, then it falls: " + rising + " -> " + pet.posY, rising > 0 && pet.posY > rising);

		app.showPlotDialog((Plot) app.state.food.getGame(GameType.CLIFF_DASH), app.state);
		start.frames(300);
		tap(240, 684);
		start.frames(300);
		Bitmap shot = start.shot();
		assertNotEquals("the runner is drawn at its place on the left, not the sky", shot.getPixel(240, 150), shot.getPixel(36, 600));
	}

	@Test
	public void cliffJumpsRestartMidFallStartsTheNewRoundLevel() throws Exception {
		app.showPlotDialog((Plot) app.state.food.getGame(GameType.CLIFF_JUMP), app.state);
		start.frames(300);
		tap(240, 684);
		start.frames(250); // the pet drops toward the floor
		tap(430, 45); // Pause
		start.frames(300);
		tap(240, 481); // Restart
		start.frames(100);
		Sprite pet = (Sprite) field(CliffJumpView.class, app.currentView, "player");
		// Right after Restart, the pet must be no lower than 50 pixels below mid-height.
		assertTrue("from rest at mid-height: " + pet.y, pet.y < app.currentView.height / 2 + 50);
	}

	@Test
	public void petWalksHoppedTreeLandsBackOnThePath() throws Exception {
		app.showPlotDialog((Plot) app.state.food.getGame(GameType.PET_WALK), app.state);
		start.frames(300);
		tap(240, 684);
		// obstacleTypes maps each step to its obstacle type, and that type indexes swipes.
		SparseIntArray types = (SparseIntArray) field(PetWalkView.class, app.currentView, "obstacleTypes");
		float[][] swipes = {null, {0, -150}, {150, 0}, {0, 150}}; // up for a cloud, right for a tree, down for an anthill
		// The loop stops after swiping past the first tree, type 2. The 1000 frames that follow
		// let the hop settle before every bounceY is checked for 0.
		for (int step = 1, type = 0; type != 2; step++) {
			type = types.get(step);
			start.touch(MotionEvent.ACTION_DOWN, 180, 420);
			start.touch(MotionEvent.ACTION_MOVE, 180 + swipes[type][0], 420 + swipes[type][1]);
			start.touch(MotionEvent.ACTION_UP, 180 + swipes[type][0], 420 + swipes[type][1]);
			start.frames(300);
		}
		start.frames(1000);
		for (PetWalkScene obstacle : (PetWalkScene[]) field(PetWalkView.class, app.currentView, "obstacles")) {
			assertEquals(0, obstacle.bounceY, 0);
		}
	}

	@Test
	public void aLostBeachVolleyMatchPaysThePetWhatItsPanelShows() throws Exception {
		app.showPlotDialog((Plot) app.state.food.getGame(GameType.BEACH_VOLLEY), app.state);
		start.frames(300);
		tap(240, 684);
		int wallet = app.state.coins.getAmount();
		// At most 60 rounds of a tap and 3000 frames, until the result panel appears.
		for (int i = 0; i < 60 && app.currentView.currentScreen == null; i++) {
			tap(360, 500); // a jump serves; then the computer takes the points
			start.frames(3000);
		}
		// The coins the view counted, read from its private field, are what must reach the wallet.
		int shown = ((Counter) field(GameView.class, app.currentView, "coinCounter")).getValue();
		assertTrue(shown >= 10);
		assertEquals(wallet + shown, app.state.coins.getAmount());
	}

	static Object field(Class type, Object target, String name) throws Exception {
		// getDeclaredField finds only fields declared on type itself, which is why callers pass
		// the exact view class.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(target);
	}

	static void call(Object target, String name, Class[] types, Object... args) throws Exception {
		// The method is always looked up on GameView, whatever the target's class.
		Method m = GameView.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		m.invoke(target, args);
	}

	void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
		// At most 100 rounds of a 20 ms sleep and 16 frames, about two seconds of sleep, then a
		// failing assert if the condition still does not hold.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			start.frames(16);
		}
		assertTrue(done.getAsBoolean());
	}

	/** POSTs to the stand-in server; returns the session cookie and the body. */
	String[] post(String path, String session) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/ajax/" + path).openConnection();
		c.setRequestMethod("POST");
		if (session != null) c.setRequestProperty("Cookie", "unn_session=" + session);
		// No body is written; reading Set-Cookie sends the request.
		String cookie = c.getHeaderField("Set-Cookie");
		try (InputStream in = c.getInputStream()) {
			// Returns the session from the cookie text between '=' and ';' (or the one given when
			// there is no cookie), then the response body read as UTF-8.
			return new String[] {cookie == null ? session : cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';')), new String(in.readAllBytes(), "UTF-8")};
		}
	}
}
