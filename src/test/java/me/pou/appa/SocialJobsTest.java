/*
 * Checks the server-backed social features: favourite, visitor and top-liked lists, guestbook
 * posting, top scores, a level granted by the server, and logging out. An AccountJobsTest is given
 * this test's server, Start and App, so its visitBuddy, account and waitFor helpers act on the
 * same app. click shows a menu, clicks the menu's first item of a class and returns the screen
 * that item opened. names, slots and field then read that screen's rows, using reflection for
 * private fields.
 */
package me.pou.appa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.pou.appa.e.menu.ItemMenu;
import me.pou.appa.e.menu.list.HomeButton;
import me.pou.appa.e.menu.list.ListMenu;
import me.pou.appa.e.menu.list.LoadButton;
import me.pou.appa.e.menu.list.StarButton;
import me.pou.appa.e.menu.search.SearchMenu;
import me.pou.appa.game.c.LeaderboardPeriodView;
import me.pou.appa.game.c.LeaderboardRowsView;
import me.pou.appa.game.c.PeriodButton;
import me.pou.appa.games.GameType;
import me.pou.appa.games.Plot;
import me.pou.appa.guestbook.AddPageButton;
import me.pou.appa.guestbook.EntryMenu;
import me.pou.appa.guestbook.GuestbookButton;
import me.pou.appa.guestbook.PageBrowser;
import me.pou.appa.guestbook.Slot;
import me.pou.appa.room.RoomView;
import me.pou.appa.server.ServerClient;
import me.pou.appa.server.UserSummary;
import me.pou.appa.stub.server.GameServer;
import me.pou.appa.ui.view.Element;
import me.pou.appa.ui.view.ScrollList;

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
public class SocialJobsTest {
	GameServer server;
	Start start = new Start();
	App app;
	/**
	 * Used only for its helpers; its own JUnit setup does not run here, so startApp fills in its
	 * fields.
	 */
	AccountJobsTest accounts = new AccountJobsTest();

	@Before
	public void startApp() throws Exception {
		server = Start.startServer();
		app = start.startApp();
		accounts.server = server;
		accounts.start = start;
		accounts.app = app;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void favouritesVisitorsAndTopLikesListThePlayers() throws Exception {
		UserSummary buddy = accounts.visitBuddy();
		boolean[] liked = {false};
		// The like goes to the server; the callback flag is how waitFor sees it finish.
		app.session.setLiked(buddy, true, () -> liked[0] = true);
		accounts.waitFor(() -> liked[0]);
		// The player's own ItemMenu with LoadButton must list Buddy, the one just liked.
		assertEquals(List.of("Buddy"), names(click(new ItemMenu(app, app.state, app.currentView, null, app.session.user, true, null), LoadButton.class)));
		// Buddy's ItemMenu with HomeButton must list Me, who visited.
		assertEquals(List.of("Me"), names(click(new ItemMenu(app, app.state, app.currentView, null, buddy, true, null), HomeButton.class)));
		// Only the first row is checked: Buddy, just liked, must rank first.
		assertEquals("Buddy", names(click(new SearchMenu(app, app.state, app.currentView, null, null, true), StarButton.class)).get(0));
	}

	@Test
	public void guestbookShowsThePostedMessage() throws Exception {
		UserSummary buddy = accounts.visitBuddy();
		// Opens Buddy's guestbook; its AddPageButton is then clicked to reach the EntryMenu.
		ScrollList book = click(new ItemMenu(app, app.state, app.currentView, null, buddy, true, null), GuestbookButton.class);
		((Element) item(book, AddPageButton.class)).onClick(0, 0);
		ScrollList posts = (ScrollList) app.currentView.currentScreen;
		assertTrue(posts instanceof EntryMenu);
		((Element) posts.items.get(2)).onClick(0, 0);
		// After the EntryMenu's third item is clicked, the app must come back to the very same
		// guestbook object.
		accounts.waitFor(() -> app.currentView.currentScreen == book);
		// The new post sits in the first slot, at index 3.
		assertEquals(3, slots(book).get(0).index);
		// A fresh ItemMenu opens the guestbook again, so the post is read back rather than taken
		// from the previous screen.
		List<Slot> read = slots(click(new ItemMenu(app, app.state, app.currentView, null, buddy, true, null), GuestbookButton.class));
		assertEquals(1, read.size());
		assertEquals(3, read.get(0).index);
		assertEquals("Me", read.get(0).item.name);
	}

	@Test
	public void topScoresListTheSubmittedScores() throws Exception {
		accounts.visitBuddy();
		Plot plot = (Plot) app.state.food.getGame(GameType.FOOD_DROP);
		app.session.highScores.submit(plot, 500);
		boolean[] sent = {false};
		// Waits for the session's ready callback before the leaderboard opens, so the submitted
		// score is in place.
		app.session.runWhenReady(() -> sent[0] = true);
		accounts.waitFor(() -> sent[0]);
		ScrollList rows = click(new LeaderboardPeriodView(app, app.state, app.currentView, null, plot), PeriodButton.class);
		assertTrue(rows instanceof LeaderboardRowsView);
		assertEquals(1, rows.items.size());
		UserSummary me = (UserSummary) field(rows.items.get(0), "summary");
		assertEquals("Me", me.name);
		// The leaderboard row carries the score in visitCount.
		assertEquals(500, me.visitCount);
	}

	@Test
	public void aServerGrantedLevelIsClaimedAndApplied() throws Exception {
		// Gives the session the value that accounts.account returns for Me, then loads the user.
		app.session.session = accounts.account("me@pet.example", "pw1", "Me");
		app.session.loadUser(null);
		accounts.waitFor(() -> app.session.user != null);
		// The grant's last argument, 12, is the level that the next loadUser must apply.
		server.grant(app.session.user.id, 41, 0, 0, 12);
		// Clearing user makes the following loadUser fetch it again, which waitFor detects.
		app.session.user = null;
		app.session.loadUser(null);
		accounts.waitFor(() -> app.state.getLevel() == 12);
		app.session.user = null;
		// A level set by hand after the grant was claimed must survive a reload and 500 ms of
		// frames, so the grant applies only once.
		app.state.setLevel(3);
		app.session.loadUser(null);
		accounts.waitFor(() -> app.session.user != null);
		start.frames(500);
		assertEquals(3, app.state.getLevel());
	}

	@Test
	public void logOutStartsAFreshPetInTheRoom() throws Exception {
		app.session.session = accounts.account("me@pet.example", "pw1", "Me");
		app.session.loadUser(null);
		accounts.waitFor(() -> app.session.user != null);
		app.state.setLevel(9);
		ServerClient old = app.session;
		Object room = app.currentView;
		// waitFor needs both a new view object and a RoomView, so the old room alone cannot
		// satisfy it.
		app.refreshAccount();
		accounts.waitFor(() -> app.currentView != room && app.currentView instanceof RoomView);
		assertNotSame(old, app.session);
		// The new session and the nickname end as empty strings, not null.
		assertEquals("", app.session.session);
		assertNull(app.session.user);
		assertEquals("", app.nickname);
		assertEquals(1, app.state.getLevel());
		// The new room view must share the app's fresh state.
		assertTrue(app.currentView.gameState == app.state);
	}

	/** Shows the menu, taps its first item of the given class, and waits for the screen it opens. */
	ScrollList click(ScrollList menu, Class<?> button) {
		// Shown first so that the click runs with this menu as the current screen.
		app.currentView.setScreen(menu);
		((Element) item(menu, button)).onClick(0, 0);
		// Waits until the click replaces the menu, which may take a server round trip.
		accounts.waitFor(() -> app.currentView.currentScreen != menu);
		return (ScrollList) app.currentView.currentScreen;
	}

	Object item(ScrollList list, Class<?> type) {
		// Returns the first match in list order; with none, the AssertionError fails the test.
		for (Object o : list.items) if (type.isInstance(o)) return o;
		throw new AssertionError("no " + type.getSimpleName());
	}

	List<String> names(ScrollList list) throws Exception {
		assertTrue(list instanceof ListMenu);
		List<String> names = new ArrayList<>();
		// Each row's private field "item" holds its UserSummary.
		for (Object row : list.items) names.add(((UserSummary) field(row, "item")).name);
		return names;
	}

	List<Slot> slots(ScrollList book) throws Exception {
		assertTrue(book instanceof PageBrowser);
		List<Slot> slots = new ArrayList<>();
		// The AddPageButton row has no slot and is skipped.
		for (Object row : book.items) if (!(row instanceof AddPageButton)) slots.add((Slot) field(row, "slot"));
		return slots;
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField searches only the object's own class, not its superclasses, so the
		// field must be declared there.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
