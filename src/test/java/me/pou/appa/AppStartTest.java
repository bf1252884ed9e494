/*
 * Starts the app against a local GameServer and checks the first room by its pixels: the top bar
 * must differ from the wall, and tapping the arrow must change the wall's colour.
 */
package me.pou.appa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import me.pou.appa.room.RoomView;
import me.pou.appa.stub.server.GameServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")
public class AppStartTest {
	GameServer server;
	Start start = new Start();

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void startsInTheKitchenAndTheArrowShowsTheNextRoom() throws Exception {
		server = Start.startServer();
		App app = start.startApp();
		assertTrue(app.currentView instanceof RoomView);
		Bitmap kitchen = start.shot();
		// 320 dp at the hdpi density of 1.5 gives a 480 pixel wide shot, and the pixel coordinates
		// below are in that space.
		assertEquals(480, kitchen.getWidth());
		int wall = kitchen.getPixel(240, 250);
		assertNotEquals("the top bar is drawn over the wall", wall, kitchen.getPixel(240, 5));

		// The arrow sits at 343, 120 in those pixels, and the 300 frames give the room change time
		// before the next shot.
		start.touch(MotionEvent.ACTION_DOWN, 343, 120);
		start.touch(MotionEvent.ACTION_UP, 343, 120);
		start.frames(300);
		assertNotEquals("the next room has another wall", wall, start.shot().getPixel(240, 250));
	}
}
