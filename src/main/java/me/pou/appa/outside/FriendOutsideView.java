/*
 * Shows a visit to a friend's outside area, with one of five scenes at a time. The constructor
 * builds every sprite, both pets and a pool of raindrops from the friend's state (gameState) and
 * the player's own state (app.state), then starts a FriendOutsideViewUpdater thread. scene2 picks
 * what update and draw run. setScene keeps it in range and moves the pets, and layoutWidgets
 * places everything from the view size before placing the pets again. A drag follows a fixed path:
 * isTouchable grabs the cloud in scene 3, onSecondPointerMove drags it, onPointerMove rains and
 * rewards the player, and releaseDrag sends it back. Taps change scene, like, open the guestbook
 * or enter the friend's rooms.
 */
package me.pou.appa.outside;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.g.scene.Scene;
import me.pou.appa.progress.PetState;
import me.pou.appa.server.UserSummary;
import me.pou.appa.settings.SettingsMenu;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

/**
 * Visit to a friend's outside: the friend's house front, walk, garden, playground and car, with
 * the friend's pet (leftBall, built from the given state) beside the player's pet (rightBall, from
 * app.state). Scenes are numbered 1 to 5 as in OutsideView. The door leads into the friend's rooms,
 * and the player's cloud can water the friend's flowers.
 */
public class FriendOutsideView extends AppView {

	/**
	 * Current scene, always 1 to 5 once setScene has run; update, draw and the touch handlers all
	 * switch on it.
	 */
	private int scene2;

	/**
	 * Summary of the visited user, taken from the given state's currency field; it supplies the
	 * like and mute flags and the like count, and is the target of the like and guestbook
	 * requests.
	 */
	UserSummary friend;
	/**
	 * The player's own state, as opposed to the gameState the view was built with, which holds the
	 * friend's.
	 */
	PetState game;

	// Sky and ground of the friend's scene
	private Scene sceneInfo;
	/**
	 * Y where the sky rectangle ends and the ground rectangle begins; set in layoutWidgets from
	 * the scene's height.
	 */
	private float skyHeight;
	private Paint skyPaint;
	private Paint groundPaint;
	private Sprite skyBackground;

	// Buttons
	private TextLabel infoLabel;
	private Sprite nextButton;
	private Sprite prevButton;
	Sprite starButton;
	TextLabel starLabel;
	private Sprite guestbookButton;
	private TextLabel guestbookLabel;
	private Sprite doorButton;
	private TextLabel doorLabel;

	// The friend's pet and the player's pet
	Avatar leftBall;
	private Avatar rightBall;
	private float petScale;

	// House front, flowers and the player's cloud
	private WallPanel house;
	private Sprite dirtSprite;
	private ArrayList<FlowerStem> flowers;
	/**
	 * Flipped on every rain move event, so the watering step in onPointerMove runs on every second
	 * event only.
	 */
	private boolean flowersWatered;
	private Sprite cloudSprite;
	/**
	 * Resting position of the cloud; releaseDrag makes it the cloud's target again.
	 */
	private float cloudX, cloudY;
	/**
	 * Size of the raindrop pool, fixed in the constructor.
	 */
	private int dropCount;
	private Sprite[] raindrops;
	/**
	 * Index of the next pool drop to reuse; wraps to 0 at dropCount.
	 */
	private int nextRaindrop;
	/**
	 * Sprite being dragged, or null; isTouchable only ever sets it to the cloud.
	 */
	private Sprite pressedSprite;

	// Playground and car
	private Sprite goalSprite;
	OutsideItem sideBall;
	me.pou.appa.character.avatar.Avatar leftSpring;
	me.pou.appa.character.avatar.Avatar rightSpring;

	public FriendOutsideView(App app, PetState gameState, int scene, int subScene) {
		super(app, gameState);
		this.friend = gameState.currency;
		this.game = app.state;

		skyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Full daylight blue, as OutsideView draws it at mid-day.
		skyPaint.setColor(Color.argb(255, 0, 168, 255));
		groundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		skyBackground = new Sprite(null);
		sceneInfo = gameState.scenes.current;
		// The scene's cost value is read as a 0xRRGGBB colour with full alpha added.
		groundPaint.setColor(0xFF000000 + sceneInfo.cost);
		skyBackground.setBitmap(sceneInfo.getBitmap(app));

		infoLabel = new TextLabel("", 28, Color.WHITE, 7, Color.BLACK, app.typeface, 170 * uiScale);
		infoLabel.setAlign(Paint.Align.CENTER);
		nextButton = new Sprite(AppUtils.loadImage("icons/next.png"));
		prevButton = new Sprite(AppUtils.loadImage("icons/prev.png"));

		// The star image name encodes like and mute state, as in FriendRoomView.
		starButton = new Sprite(AppUtils.loadImage("star/star" + (friend.isLiked ? "L" : "")
				+ (friend.isMuted ? "R" : "") + ".png"));
		starButton.enableFiltering();
		starLabel = new TextLabel("x" + friend.likeCount, 20, Color.BLACK, 4, Color.WHITE, app.typeface,
				150 * uiScale);
		starLabel.setAlign(Paint.Align.CENTER);

		guestbookButton = new Sprite(AppUtils.loadImage("icons/guestbook.png"));
		guestbookButton.enableFiltering();
		guestbookLabel = new TextLabel(App.getString2(R.string.gbk4), 20, Color.BLACK, 4, Color.WHITE,
				app.typeface, 150 * uiScale);
		guestbookLabel.setAlign(Paint.Align.CENTER);

		doorButton = new Sprite(AppUtils.loadImage("room/door.png"));
		doorButton.enableFiltering();
		doorLabel = new TextLabel(app.getString(2131230798), 25, Color.BLACK, 4, Color.WHITE, app.typeface,
				180 * uiScale);
		doorLabel.setAlign(Paint.Align.CENTER);

		// The player's pet is also the main avatar of the view.
		petScale = 0.5f;
		leftBall = new Avatar(app, gameState);
		leftBall.setScale(petScale);
		this.scene = rightBall = new Avatar(app, game);
		rightBall.setScale(petScale);

		house = new WallPanel(app, gameState);

		// The friend's flowers droop while the player may water them.
		dirtSprite = new Sprite(AppUtils.loadImage("flowers/dirt.png"));
		flowers = new ArrayList<>(5);
		for (int i = 0; i < 5; ++i) {
			// Five stems, indices 0 to 4, each passed the player's withered flag; onPointerMove
			// reads stems 0 and 2, so the list needs at least three.
			flowers.add(new FlowerStem(app, gameState, i, game.witheredFlag));
		}

		cloudSprite = new Sprite(game.clouds.selected.getImage(app));
		cloudSprite.enableFiltering();
		// Pool size grows with the aspect ratio: at 1.667 it is 60 drops, at 2.0 it is (int) 71.98
		// = 71.
		dropCount = (int) (60 * App.aspectRatio / 1.667f);
		Bitmap raindropImage = AppUtils.loadImage("clouds/raindrop.png");
		raindrops = new Sprite[dropCount];
		for (int i = 0; i < dropCount; ++i) {
			Sprite raindrop = new Sprite(raindropImage);
			// Every drop gets the same downward speed, scaled with the UI.
			raindrop.velocityY = 7 * uiScale;
			raindrops[i] = raindrop;
		}

		goalSprite = new Sprite(gameState.goals.selected.getBitmap(app));

		sideBall = new OutsideItem(app, gameState);
		leftSpring = new me.pou.appa.character.avatar.Avatar();
		rightSpring = new me.pou.appa.character.avatar.Avatar();

		// setScene must come after every sprite is built, since it places the pets; the updater
		// thread is started only once all fields are set.
		setScene(scene);
		new Thread(new FriendOutsideViewUpdater(this)).start();
	}

	/**
	 * Any scene outside 1 to 5 is shown as the house front.
	 */
	private void setScene(int scene) {
		// Worked cases: 0 or 6 become 1, 3 stays 3; the title comes from OutsideView.sceneTitle.
		scene2 = scene >= 1 && scene <= 5 ? scene : 1;
		infoLabel.setText(OutsideView.sceneTitle(scene2));
		placePets();
	}

	/**
	 * Both pets stand side by side, as in FriendRoomView; in the car scene the friend's pet and its
	 * companion take the car seats.
	 */
	private void placePets() {
		float groundY = height * 0.8f - leftBall.computeOffset(petScale);
		rightBall.setPosition(width * 0.25f, groundY);
		if (scene2 == 5) {
			// sideBall's positions come from layoutWidgets, which places it before calling
			// placePets.
			leftBall.setPosition(sideBall.getLeftX(), sideBall.getLeftY());
			leftSpring.setLowerAnchor(sideBall.getRightX(), sideBall.getRightY());
			leftSpring.setZoom(0.5f);
		} else {
			leftBall.setPosition(width * 0.75f, groundY);
			leftSpring.setAnchor(width * 0.6f, height * 0.76f);
			leftSpring.setZoom(1);
		}
		rightSpring.setAnchor(width * 0.35f, height * 0.76f);
	}

	private void spawnRaindrop() {
		// Reuses the pool round-robin: with 60 drops, the 61st spawn takes drop 0 again even if it
		// is still falling. The drop starts at a random x across the cloud and at the cloud's
		// vertical centre.
		Sprite raindrop = raindrops[nextRaindrop++];
		if (nextRaindrop == dropCount) {
			nextRaindrop = 0;
		}
		raindrop.setPosition((float) (cloudSprite.x + Math.random() * cloudSprite.width),
				cloudSprite.getCenterY());
	}

	/**
	 * Called by the state when the player's flowers wither; the player may then water the
	 * friend's flowers again, so they droop.
	 */
	public void onWither() {
		for (FlowerStem flower : flowers) {
			flower.startSwaying();
		}
	}

	@Override
	protected void layoutWidgets() {
		super.layoutWidgets();

		// The sky reaches from the top to the view's centre plus the scene's scaled height; the
		// ground fills the rest.
		skyHeight = centerY + sceneInfo.getHeight() * uiScale;
		skyBackground.setPosition(centerX, centerY);

		house.setPosition(centerX, height * 0.75f);
		dirtSprite.snapTo(25 * uiScale, height * 0.73f);
		for (FlowerStem flower : flowers) {
			// Stems are placed from the dirt's position, so the dirt must be snapped first.
			flower.place(dirtSprite.x, dirtSprite.getCenterY());
		}
		// Goal is centred horizontally with its bottom edge at 70% of the height.
		goalSprite.snapTo(centerX - goalSprite.halfWidth, height * 0.7f - goalSprite.height);
		sideBall.setPosition(centerX, height * 0.76f);

		float buttonY = 85 * uiScale;
		float buttonSpace = 15 * uiScale;
		prevButton.snapTo(buttonSpace, buttonY);
		nextButton.snapTo(width - buttonSpace - nextButton.width, buttonY);
		infoLabel.setPosition(centerX, 124 * uiScale);

		float labelY = height - 10 * uiScale;
		float controlY = labelY - 20 * uiScale;
		starButton.setPosition(64 * uiScale, height - 65 * uiScale);
		starLabel.setPosition(starButton.getCenterX(), height - 12 * uiScale);
		guestbookButton.setPosition(width - 64 * uiScale, height - 65 * uiScale);
		guestbookLabel.setPosition(guestbookButton.getCenterX(), height - 12 * uiScale);
		doorButton.snapTo(centerX - doorButton.halfWidth, controlY - doorButton.height);
		doorLabel.setPosition(centerX, labelY);
		// The cloud rests centred on the same line as the door, so scene 3 shows it where scene 1
		// shows the door.
		cloudX = centerX - cloudSprite.halfWidth;
		cloudY = controlY - cloudSprite.height;
		cloudSprite.snapTo(cloudX, cloudY);
		// Parking every drop at the bottom edge hides it: update and draw skip drops whose y is
		// not above height.
		for (int i = 0; i < dropCount; ++i) {
			raindrops[i].y = height;
		}

		// Pets go last, since their positions depend on width, height and sideBall.
		placePets();
	}

	@Override
	public void update(double now) {
		super.update(now);

		leftBall.update(now);
		rightBall.update(now);
		// Only the visible scene's parts are ticked; scenes 1 and 4 have nothing moving besides
		// the pets.
		switch (scene2) {
			case 2:
				leftSpring.update(now);
				rightSpring.update(now);
				break;
			case 3:
				for (FlowerStem flower : flowers) {
					flower.tick(now);
				}
				cloudSprite.update();
				for (int i = 0; i < dropCount; ++i) {
					if (raindrops[i].y < height) {
						raindrops[i].update();
					}
				}
				break;
			case 5:
				leftSpring.update(now);
				break;
		}
	}

	@Override
	public void draw(Canvas canvas, float alpha) {
		// Sky and ground rectangles first, then the scene background over them, then scene parts,
		// pets and buttons.
		canvas.drawRect(0, 0, width, skyHeight, skyPaint);
		canvas.drawRect(0, skyHeight, width, height, groundPaint);
		skyBackground.drawTransformed(canvas);

		switch (scene2) {
			case 1:
				house.draw(canvas);
				break;
			case 2:
				leftSpring.draw(canvas);
				rightSpring.draw(canvas);
				break;
			case 3:
				for (FlowerStem flower : flowers) {
					flower.drawTransformed(canvas);
				}
				dirtSprite.drawTransformed(canvas);
				break;
			case 4:
				goalSprite.drawTransformed(canvas);
				break;
			case 5:
				// The friend's pet sits in the car, so the car is drawn over it.
				leftBall.draw(canvas);
				leftSpring.draw(canvas);
				sideBall.draw(canvas);
				break;
		}

		// Scene 5 already drew the friend's pet under the car; drawing it again here would put it
		// on top.
		if (scene2 != 5) {
			leftBall.draw(canvas);
		}
		rightBall.draw(canvas);

		starButton.drawTransformed(canvas);
		starLabel.draw(canvas);
		guestbookButton.drawTransformed(canvas);
		guestbookLabel.draw(canvas);
		if (scene2 == 1) {
			doorButton.drawTransformed(canvas);
			doorLabel.draw(canvas);
		} else if (scene2 == 3) {
			for (int i = 0; i < dropCount; ++i) {
				if (raindrops[i].y < height) {
					raindrops[i].drawInterpolated(canvas, alpha);
				}
			}
			cloudSprite.drawTransformed(canvas);
		}

		// Scene arrows and title show only while no screen is open; the base draw comes last so
		// its screens cover everything.
		if (currentScreen == null) {
			infoLabel.draw(canvas);
			prevButton.drawTransformed(canvas);
			nextButton.drawTransformed(canvas);
		}

		super.draw(canvas, alpha);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	protected boolean isTouchable(float x, float y) {
		// Always returns true, so every touch is accepted; a touch the base class does not claim
		// that lands on the cloud in scene 3 starts a cloud drag.
		if (!super.isTouchable(x, y) && pressedSprite == null && scene2 == 3
				&& cloudSprite.checkTouch(x, y, false)) {
			pressedSprite = cloudSprite;
		}
		return true;
	}

	@Override
	public boolean onTwoFingerDrag(float x1, float y1, float x2, float y2) {
		// A swipe over half the width in the top half changes scene; swiping right goes back.
		if (!super.onTwoFingerDrag(x1, y1, x2, y2) && y1 < centerY && currentScreen == null) {
			// The drag length is compared with centerX, half the width: on a 1080 wide view a drag
			// from 100 to 700 (600 > 540) goes back one scene, from 1 to 5.
			if (x2 - x1 > centerX) {
				setScene(scene2 == 1 ? 5 : scene2 - 1);
				app.soundManager.play(Sounds.click);
			} else if (x2 - x1 < -centerX) {
				setScene(scene2 == 5 ? 1 : scene2 + 1);
				app.soundManager.play(Sounds.click);
			}
		}
		return true;
	}

	@Override
	public boolean onSecondPointerMove(float downX, float downY, float x, float y, float speed,
			float d) {
		// Only a grabbed cloud follows the second pointer.
		if (!super.onSecondPointerMove(downX, downY, x, y, speed, d) && pressedSprite != null) {
			pressedSprite.dragTo(x, y, false);
		}
		return true;
	}

	@Override
	protected void onPointerMove(float x, float y) {
		leftBall.lookAt(x, y);
		rightBall.lookAt(x, y);

		// Rain from the player's cloud waters the friend's flowers, every second move event, while
		// the player's state allows it. The reward goes to the player's state.
		if (currentScreen == null && pressedSprite == cloudSprite && y < height * 0.6f
				&& game.witheredFlag) {
			spawnRaindrop();
			// The flag flips on each event, so the stems are reset and the reward checked on every
			// second one.
			flowersWatered = !flowersWatered;
			if (flowersWatered) {
				for (FlowerStem flower : flowers) {
					flower.returnToRest();
				}
				// The reward runs only once stem 0 is no longer animating; game.clean is called on
				// the player's state and a coin sprite starts at stem 2's centre.
				if (!flowers.get(0).animating) {
					game.clean(this, true);
					spawnSprite(flowers.get(2).getCenterX(), flowers.get(2).getCenterY());
					app.soundManager.play(Sounds.reward);
				}
			}
		}
	}

	@Override
	protected boolean releaseDrag(float x, float y) {
		if (!super.releaseDrag(x, y) && pressedSprite != null) {
			// The cloud is given its rest spot as a target rather than moved there at once.
			cloudSprite.targetX = cloudX;
			cloudSprite.targetY = cloudY;
			pressedSprite = null;
		}
		leftBall.lookAt(0, 0);
		rightBall.lookAt(0, 0);
		return true;
	}

	@Override
	public boolean onTap(float x, float y) {
		// First hit wins, in the order next, previous, star, guestbook, door.
		if (!super.onTap(x, y) && currentScreen == null) {
			if (nextButton.checkTouch(x, y, false)) {
				app.soundManager.play(Sounds.click);
				setScene(scene2 == 5 ? 1 : scene2 + 1);
			} else if (prevButton.checkTouch(x, y, false)) {
				app.soundManager.play(Sounds.click);
				setScene(scene2 == 1 ? 5 : scene2 - 1);
			} else if (starButton.checkTouch(x, y, false)) {
				// The like sound plays only when liking; FriendStarUpdater gets the result.
				app.soundManager.play(friend.isLiked ? Sounds.CLICK : Sounds.LIKE);
				// The request carries the new like value, the opposite of the current flag.
				app.session.setLiked(friend, !friend.isLiked, new FriendStarUpdater(this));
			} else if (guestbookButton.checkTouch(x, y, false)) {
				app.soundManager.play(Sounds.click);
				app.session.loadGuestbook(friend, 0, new FriendListListener(this, this));
			} else if (scene2 == 1 && doorButton.checkTouch(x, y, false)) {
				// The door leads into the friend's rooms.
				app.soundManager.play(Sounds.click);
				// The door reacts only in scene 1, the only scene that draws it.
				app.postSectionState(gameState.getMood(), gameState);
			}
		}
		return true;
	}

	@Override
	protected int getSpriteCount() {
		return 5;
	}

	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_sm.png";
	}

	/**
	 * Back closes the current screen into its parent; with no screen open it leaves the visit for
	 * the player's own pet.
	 */
	@Override
	public void pauseCurrentScreen() {
		app.soundManager.play(Sounds.click);
		if (currentScreen != null) {
			if (currentScreen.parent != null) {
				setScreen(currentScreen.parent);
			} else {
				clearScreen();
			}
		} else {
			app.postSectionCallback(game.getMood(), game, null);
		}
	}

	@Override
	public void onStart() {
		// Opens settings unless they are already showing; the open screen is handed to the new
		// menu.
		if (currentScreen == null || !(currentScreen instanceof SettingsMenu)) {
			app.soundManager.play(Sounds.click);
			setScreen(new SettingsMenu(app, game, this, currentScreen));
		}
	}
}
