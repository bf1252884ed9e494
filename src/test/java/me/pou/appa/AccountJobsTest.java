package me.pou.appa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import me.pou.appa.outside.FriendOutsideView;
import me.pou.appa.server.UserSummary;
import me.pou.appa.stub.server.GameServer;
import me.pou.appa.util.AppUtils;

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
public class AccountJobsTest {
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
	public void registerNewEmailThenSetPasswordAndNickname() {
		app.session.setName("new@pet.example", null);
		((AlertDialog) nextDialog(null, d -> message(d).endsWith("new@pet.example"))).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Dialog password = nextDialog(null, R.id.editText4);
		enter(password, R.id.editText4, R.id.send4, "secret1");
		Dialog nickname = nextDialog(password, R.id.editText2);
		enter(nickname, R.id.editText2, R.id.send2, "bad name!");
		enter(nextDialog(nickname, R.id.editText2), R.id.editText2, R.id.send2, "Bubbles");
		waitFor(() -> "Bubbles".equals(app.nickname));
		assertEquals("the name the server took", "Bubbles", app.session.user.name);
		assertTrue(app.session.user.hasPassword);
		assertTrue(app.session.session.length() > 0);
	}

	@Test
	public void loginRefusesAWrongPasswordThenRestoresTheSavedPet() throws Exception {
		account("old@pet.example", "right1", "Mimi");
		boolean[] resumed = {false};
		app.session.setName("old@pet.example", () -> resumed[0] = true);
		Dialog first = nextDialog(null, R.id.editText4);
		enter(first, R.id.editText4, R.id.send4, "wrong");
		Dialog again = nextDialog(first, R.id.editText4);
		assertTrue(message(again).contains("old@pet.example"));
		assertNull(app.session.user);
		enter(again, R.id.editText4, R.id.send4, "right1");
		waitFor(() -> "Mimi".equals(app.nickname));
		assertEquals(7, app.state.getLevel());
		waitFor(() -> resumed[0]); // what waited for the login goes on
	}

	@Test
	public void forgotPasswordSendsANewOneAndAsksForIt() throws Exception {
		account("lost@pet.example", "right1", "Lost");
		app.session.setName("lost@pet.example", null);
		Dialog first = nextDialog(null, R.id.editText4);
		PrintStream out = System.out;
		ByteArrayOutputStream mail = new ByteArrayOutputStream();
		System.setOut(new PrintStream(mail, true));
		first.findViewById(R.id.bShopCancel).performClick();
		Dialog sent = nextDialog(first, R.id.editText4);
		System.setOut(out);
		assertEquals(app.getString(R.string.label_notify_new_room).replace("#", "lost@pet.example"),
				message(sent));
		String[] words = mail.toString().trim().split(" ");
		enter(sent, R.id.editText4, R.id.send4, words[words.length - 1]);
		waitFor(() -> "Lost".equals(app.nickname));
	}

	@Test
	public void changeNicknameOnTheAccountScreenAndRepromptWhenTaken() throws Exception {
		account("other@pet.example", "right1", "Taken");
		app.session.session = account("me@pet.example", "pw1", "Me");
		app.session.loadUser(null);
		waitFor(() -> app.session.user != null);
		for (float[] at : new float[][] {{430, 45}, {240, 430}, {400, 199}}) { // menu, Account, the nickname's Edit
			start.touch(MotionEvent.ACTION_DOWN, at[0], at[1]);
			start.touch(MotionEvent.ACTION_UP, at[0], at[1]);
			start.frames(1000);
		}
		Dialog first = nextDialog(null, R.id.editText2);
		enter(first, R.id.editText2, R.id.send2, "Taken");
		Dialog retry = nextDialog(first, R.id.editText2);
		assertEquals("Taken", ((EditText) retry.findViewById(R.id.editText2)).getText().toString());
		assertEquals("Me", app.session.user.name);
		enter(retry, R.id.editText2, R.id.send2, "Fresh");
		waitFor(() -> "Fresh".equals(app.nickname));
		start.frames(100);
		assertEquals("the name the server took is shown", "Fresh", app.session.user.name);
	}

	@Test
	public void visitByNicknameShowsTheFriendsPet() throws Exception {
		UserSummary buddy = visitBuddy();
		assertEquals("Buddy", buddy.name);
		assertEquals(7, app.currentView.gameState.getLevel());
	}

	@Test
	public void likeTheVisitedPet() throws Exception {
		UserSummary buddy = visitBuddy();
		boolean[] updated = {false};
		app.session.setLiked(buddy, !buddy.isLiked, () -> updated[0] = true);
		waitFor(() -> updated[0]);
		assertEquals(1, buddy.likeCount);
		assertTrue(buddy.isLiked);
		assertEquals(1, app.session.user.friendCount);
	}

	/** Logged in as Me, visits Buddy by nickname as the name search does. */
	UserSummary visitBuddy() throws Exception {
		account("friend@pet.example", "pw2", "Buddy");
		app.session.session = account("me@pet.example", "pw1", "Me");
		app.session.loadUser(null);
		waitFor(() -> app.session.user != null);
		app.session.searchByName("buddy");
		waitFor(() -> app.currentView instanceof FriendOutsideView);
		return app.currentView.gameState.currency;
	}

	/** Waits for a showing dialog, other than the one given, holding the view id (the room's tips show too). */
	Dialog nextDialog(Dialog previous, int id) {
		return nextDialog(previous, d -> d.findViewById(id) != null);
	}

	Dialog nextDialog(Dialog previous, Predicate<Dialog> what) {
		Dialog[] found = {null};
		waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d != previous && d.isShowing() && what.test(d)) found[0] = d;
			}
			return found[0] != null;
		});
		return found[0];
	}

	String message(Dialog d) {
		TextView view = d.findViewById(android.R.id.message);
		return view == null ? "" : view.getText().toString();
	}

	void enter(Dialog dialog, int field, int button, String text) {
		((EditText) dialog.findViewById(field)).setText(text);
		dialog.findViewById(button).performClick();
	}

	void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			start.frames(50);
		}
		assertTrue(done.getAsBoolean());
	}

	/** An account on the stand-in with a password, a nickname and a level 7 pet; returns its session. */
	String account(String email, String password, String nick) throws Exception {
		String session = post("site/register?e=" + email, null, null);
		post("account/change_password?o=&n=" + AppUtils.md5Hex(password), session, null);
		post("account/change_nickname?n=" + nick, session, null);
		long now = System.currentTimeMillis() / 1000;
		post("account/save?_v=4&_r=202", session, "{\"state\":\"{\\\"time\\\":" + now + ",\\\"lvl\\\":7,\\\"xp\\\":5}\",\"thumb\":\"\"}");
		return session;
	}

	String post(String path, String session, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/ajax/" + path).openConnection();
		c.setRequestMethod("POST");
		if (session != null) c.setRequestProperty("Cookie", "unn_session=" + session);
		c.setDoOutput(true);
		c.getOutputStream().write(body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
		String cookie = c.getHeaderField("Set-Cookie");
		try (InputStream in = c.getInputStream()) {
			in.readAllBytes();
		}
		return cookie == null ? session : cookie.substring(cookie.indexOf('=') + 1, cookie.indexOf(';'));
	}
}
