/*
 * Checks main-menu jobs by tapping screen coordinates: the status panel's four bars, the sound,
 * music and notification toggles in Settings, choosing a language, and the level-up dialog. Each
 * test gets a fresh GameServer and an App activity built directly by Robolectric. The activity's
 * controller is kept so that savedOnPause can pause it and then poll the default SharedPreferences
 * until the key appears. Start is handed the app so that its touch and frames drive this activity.
 */
package me.pou.appa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.util.Locale;

import me.pou.appa.language.LanguageMenu;
import me.pou.appa.progress.PetState;
import me.pou.appa.progress.view.LevelUpDialog;
import me.pou.appa.progress.view.bar.EnergyBar;
import me.pou.appa.progress.view.bar.FullnessBar;
import me.pou.appa.progress.view.bar.FunBar;
import me.pou.appa.progress.view.bar.HealthBar;
import me.pou.appa.progress.view.bar.StatusPanel;
import me.pou.appa.room.RoomView;
import me.pou.appa.settings.SettingsMenu;
import me.pou.appa.stub.server.GameServer;
import me.pou.appa.ui.view.ScrollList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class MenuJobsTest {
	GameServer server;
	Start start = new Start();
	/**
	 * Kept so the tests can pause the activity, which is when the settings are checked as saved.
	 */
	ActivityController<App> activity;
	App app;
	/**
	 * Captured before each test so the After step can undo any locale change made by choosing a
	 * language.
	 */
	Locale locale = Locale.getDefault();

	@Before
	public void startApp() throws Exception {
		server = Start.startServer();
		// Built here rather than with start.startApp(), so no accelerometer is added and no Wi-Fi
		// is set.
		activity = Robolectric.buildActivity(App.class).setup();
		app = start.app = activity.get();
		start.frames(100);
	}

	@After
	public void stopServer() {
		server.stop();
		// Puts back the JVM default locale in case applying a language changed it, so the next
		// test does not start in German.
		Locale.setDefault(locale);
	}

	/**
	 * Each touch already runs two frames; the extra 100 ms (7 frames) lets the opened screen
	 * settle before the next tap.
	 */
	void tap(float x, float y) {
		start.touch(MotionEvent.ACTION_DOWN, x, y);
		start.touch(MotionEvent.ACTION_UP, x, y);
		start.frames(100);
	}

	void openSettings() {
		tap(440, 40); // level icon: main menu
		tap(92, 439); // Settings item
		assertTrue(app.currentView.currentScreen instanceof SettingsMenu);
	}

	/**
	 * Polls up to 100 times at 50 ms, about 5 s; if the key never appears the prefs are still
	 * returned and the caller's assertion fails.
	 */
	SharedPreferences savedOnPause(String key) throws Exception {
		activity.pause();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		for (int i = 0; i < 100 && !prefs.contains(key); i++) {
			Thread.sleep(50);
		}
		return prefs;
	}

	@Test
	public void a4GaugesOpenTheStatusPanelWithTheFourBars() {
		// The point at x 240 in the top bar opens the gauges panel.
		tap(240, 40);
		ScrollList panel = (ScrollList) app.currentView.currentScreen;
		assertTrue(panel instanceof StatusPanel);
		// Both the count and the order matter: fullness, health, fun, energy.
		assertEquals(4, panel.itemCount);
		assertTrue(panel.items.get(0) instanceof FullnessBar);
		assertTrue(panel.items.get(1) instanceof HealthBar);
		assertTrue(panel.items.get(2) instanceof FunBar);
		assertTrue(panel.items.get(3) instanceof EnergyBar);
	}

	@Test
	public void a6SoundEffectsToggleMutesAndIsSavedOnPause() throws Exception {
		openSettings();
		tap(240, 200);
		assertTrue(app.soundMuted);
		// Muting also brings the sound manager's volume to exactly 0.
		assertEquals(0f, app.soundManager.volume, 0f);
		assertTrue(savedOnPause("muteSound").getBoolean("muteSound", false));
	}

	@Test
	public void a7MusicToggleMutesAndIsSavedOnPause() throws Exception {
		openSettings();
		tap(240, 305);
		assertTrue(app.musicMuted);
		assertEquals(0f, app.musicManager.volume, 0f);
		// Muting music leaves the sound-effects flag alone.
		assertFalse(app.soundMuted);
		assertTrue(savedOnPause("muteMusic").getBoolean("muteMusic", false));
	}

	@Test
	public void a8NotificationsToggleIsSavedAndStopsTheReminderService() throws Exception {
		openSettings();
		tap(240, 410);
		assertTrue(app.notificationsDisabled);
		// Drains every service started so far, so the assertion after pausing sees only a start
		// made once notifications were off.
		while (shadowOf(app).getNextStartedService() != null) { }
		assertTrue(savedOnPause("disableNotifications").getBoolean("disableNotifications", false));
		assertNull("no reminder service when disabled", shadowOf(app).getNextStartedService());
	}

	@Test
	public void a9ChoosingALanguageAppliesAndSavesTheLocale() throws Exception {
		openSettings();
		tap(240, 515);
		assertTrue(app.currentView.currentScreen instanceof LanguageMenu);
		tap(240, 620); // Deutsch
		assertTrue(app.currentView instanceof RoomView);
		assertEquals("de", app.getResources().getConfiguration().locale.getLanguage());
		SharedPreferences prefs = savedOnPause("pL");
		assertEquals("de", prefs.getString("pL", null));
		// The second key must hold an empty string, not be absent, since absence would return the
		// null default.
		assertEquals("", prefs.getString("pLC", null));
	}

	@Test
	public void a14ExperiencePastTheThresholdShowsTheLevelUpDialog() {
		PetState state = app.currentView.gameState;
		int level = state.getLevel();
		int coins = state.coins.getAmount();
		// Adds 5 more points than the current xp; the level reward is the new level × 10 coins, so
		// going from level 2 to 3 pays 30.
		state.addExperience(state.xp + 5, app.currentView);
		start.frames(100);
		assertEquals(level + 1, state.getLevel());
		assertTrue(app.currentView.currentScreen instanceof LevelUpDialog);
		assertEquals(coins + (level + 1) * 10, state.coins.getAmount());
		// The leftover xp is checked against the new level's threshold minus those 5 extra points.
		assertEquals(state.xpForNextLevel() - 5, state.xp);
		// Drawing the current view must still succeed with the dialog on top.
		assertNotNull(start.shot());
	}
}
