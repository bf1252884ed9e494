/*
 * Runs a LAN versus game between two GameViews of one App. join() starts the local GameServer and
 * the app, then opens a host lobby for the pet-walk plot. A second view then joins that lobby over
 * loopback through its own LanManager, and join() waits until the host's slot 1 holds the joiner.
 * The tests then start the round, leave the room, or scan for a room, and each one pumps frames
 * through the shared Start and polls with waitFor. stop() must close both LAN ends and the server
 * after every test, since join() and the scan test create all three.
 */
package me.pou.appa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import me.pou.appa.game.GameView;
import me.pou.appa.game.multiplayer.LobbyScreen;
import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.game.multiplayer.PlayerSlot;
import me.pou.appa.game.multiplayer.PouVsPouScreen;
import me.pou.appa.game.multiplayer.lobby.JoinScreen;
import me.pou.appa.game.multiplayer.lobby.WifiDeviceItem;
import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.games.GameType;
import me.pou.appa.games.Plot;
import me.pou.appa.login.lan.LanManager;
import me.pou.appa.stub.server.GameServer;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.ui.view.TextBlock;
import me.pou.appa.util.graphics.Sprite;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class LanGameTest {
	/**
	 * Start owns the clock and the touch input, so host and client are both driven through this
	 * one object.
	 */
	Start start = new Start();
	GameServer server;
	App app;
	/**
	 * The joining side's LanManager, kept apart from app.lan so that stop() can close it as well.
	 */
	LanManager clientLan;
	GameView host, client;

	@After
	public void stop() {
		// By now app.lan is the host's end again, because join() restores it right after the
		// client's click.
		app.lan.stopAll();
		clientLan.stopAll();
		server.stop();
	}

	@Test
	public void aClientJoinsTheHostsRoomOverTheLanAndGetsTheStartedGame() throws Exception {
		LobbyScreen room = join();
		// Slot 0 is the host and slot 1 the joiner, whose name carries a non-ASCII letter to show
		// it survives the trip intact.
		assertEquals("the joiner's name arrives whole", "Zo\u00eb", ((PlayerSlot) room.items.get(1)).player.label);
		// 1600 ms is 100 frames of 16 ms before the start icon is tapped.
		start.frames(1600);
		start.touch(MotionEvent.ACTION_DOWN, 429, 753); // the lobby's start icon, 72 px square, at right - margin, bottom - 10
		start.touch(MotionEvent.ACTION_UP, 429, 753);
		start.frames(16);
		assertTrue("the host started the round", host.isStarted() && host.isSinglePlayer());
		waitFor(() -> client.isStarted());
		assertTrue("the client replays the host's game", !client.isSinglePlayer());

		// the last two finish timers run out in one frame, and each asks for the round's results
		GamesTest.call(host, "sendRoundResults", new Class[0]);
		// A second call in a row must not count the round again, so the win total checked next
		// stays at 1.
		GamesTest.call(host, "sendRoundResults", new Class[0]);
		assertEquals("one win for the round", 1, ((GamePlayer) GamesTest.field(GameView.class, host, "localPlayer")).stats.getValue());
	}

	@Test
	public void theHostsRoomFreesTheSlotOfAClientWhoLeaves() throws Exception {
		LobbyScreen room = join();
		// backButton is private to ScrollList, so it is read by reflection, and the tap lands 1 px
		// inside its sprite's corner.
		Sprite back = (Sprite) GamesTest.field(ScrollList.class, client.currentScreen, "backButton");
		client.currentScreen.onTouch(back.x + 1, back.y + 1);
		// The host learns of the leave only over the LAN, so the check polls with frames rather
		// than asserting at once.
		waitFor(() -> ((PlayerSlot) room.items.get(1)).player == null);
	}

	LobbyScreen join() throws Exception {
		server = Start.startServer();
		app = start.startApp();
		app.nickname = "Zo\u00eb";
		Plot plot = (Plot) app.state.food.getGame(GameType.PET_WALK);
		app.showPlotDialog(plot, app.state);
		start.frames(300);
		host = (GameView) app.currentView;
		// The versus screen gets the plot's own versus game and the current screen as the one to
		// return to.
		host.setScreen(new PouVsPouScreen(app, app.state, host, host.currentScreen, plot.getType().createVersusGame(app, app.state, plot)));
		((TextBlock) ((PouVsPouScreen) host.currentScreen).items.get(0)).onClick(0, 0);
		LobbyScreen room = (LobbyScreen) host.currentScreen;
		Thread.sleep(300); // the host binds its TCP port on its own thread

		// The client view is built from the same plot type and App, so both views share app.state.
		client = plot.getType().createView(app, app.state, plot);
		MultiplayerGame game = plot.getType().createVersusGame(app, app.state, plot);
		client.setScreen(new JoinScreen(app, app.state, client, null, game));
		// app.lan is swapped only around the click below, so whatever that click opens goes
		// through clientLan, while the host keeps its own end afterwards.
		LanManager hostLan = app.lan;
		app.lan = clientLan = new LanManager(app); // the joining device's own LAN end
		// Aims at the loopback address, where the host listens on this same machine; "room" is the
		// name the item carries.
		new WifiDeviceItem((JoinScreen) client.currentScreen, game, InetAddress.getLoopbackAddress(), "room").onClick(0, 0);
		app.lan = hostLan;
		// The conditions cover both ends: the client has moved into a lobby, and the host has
		// filled slot 1.
		waitFor(() -> client.currentScreen instanceof LobbyScreen && room.items.size() > 1 && ((PlayerSlot) room.items.get(1)).player != null);
		return room;
	}

	@Test
	public void aScanAfterOneWhoseSendFailedStillFindsTheRoom() throws Exception {
		server = Start.startServer();
		app = start.startApp();
		// The host answers every scan query with a room named "room".
		app.lan.startListening(query -> new JSONObject(Map.of("n", "room")));
		List<String> found = new CopyOnWriteArrayList<>();
		clientLan = new LanManager(app);
		clientLan.broadcast(new JSONObject(), (address, name) -> found.add(name)); // no Wi-Fi yet: the send fails
		// Gives the failing send time to finish before Wi-Fi appears.
		Thread.sleep(300);
		start.wifi("lo", InetAddress.getLoopbackAddress(), 32); // a network of one address: its broadcast address is the address
		clientLan.broadcast(new JSONObject(), (address, name) -> found.add(name));
		// Only the second scan can find the room, so passing shows that a failed send leaves the
		// LanManager able to scan again.
		waitFor(() -> found.contains("room"));
	}

	/**
	 * Polls up to 150 times, each with 20 ms of real sleep plus 16 ms of frames, so about 3 s of
	 * wall time; the final assert fails the test if the condition never held.
	 */
	void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			start.frames(16);
		}
		assertTrue(done.getAsBoolean());
	}
}
