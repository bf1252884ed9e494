/*
 * Runs an outdoor screen with five scenes and two mini-games, a ball shot at a moving target and a
 * floater thrown into a pool. The tap and arrow handlers step through the scenes in a ring, and
 * scenes 4 and 5 each switch between two sub-scenes. layoutWidgets places everything from the
 * screen size and applies the scene that the constructor stored. update(now) advances the slides,
 * the sky and the active game, and draw paints the layers in an order that depends on the game
 * phase. A round moves through roundStarting, canLaunch, launchPending and shotResolved, and then
 * startRound begins the next one.
 */
package me.pou.appa.outside;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.hardware.SensorEvent;
import android.os.SystemClock;
import android.util.FloatMath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.character.Avatar;
import me.pou.appa.outside.menu.MenuPanel;
import me.pou.appa.h.SnapshotDialog;
import me.pou.appa.progress.PetState;
import me.pou.appa.settings.SettingsMenu;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ActionMenu;
import me.pou.appa.balls.Ball;
import me.pou.appa.balls.BallChoice;
import me.pou.appa.games.Plot;
import me.pou.appa.games.PlotListScreen;
import me.pou.appa.garden.clouds.Cloud;
import me.pou.appa.garden.flowers.Flower;
import me.pou.appa.phone.Phone;
import me.pou.appa.store.playground.floaters.Floater;
import me.pou.appa.store.playground.goals.Goal;
import me.pou.appa.pools.Pool;
import me.pou.appa.g.scene.Scene;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.ui.view.EmptyControl;

public class OutsideView extends AppView {

	/**
	 * True only in scenes 4 and 5. While true, the side arrows are drawn and sub-scene taps and
	 * swipes are accepted. A launch clears it and the end of the round sets it again.
	 */
	private boolean navArrowsVisible;

	// Scenes: 1 garden, 2 walk, 3 flowers, 4 games, 5 vehicles
	int scene2;
	/**
	 * The scene asked for at construction. The end of the first layoutWidgets applies it and then
	 * resets it to 0, and stopRenderThread reports it while it is non-zero.
	 */
	private int pendingScene;
	private int pendingSubScene;
	/**
	 * During a scene slide, drawMain draws leftScene at slideOffset - width and rightScene one
	 * width further right.
	 */
	private int leftScene;
	private int rightScene;
	private boolean sliding;
	private boolean slidingBack;
	/**
	 * Eases toward 0 when slidingBack is set and toward width otherwise, moving a fifth of the
	 * remaining distance on each update.
	 */
	private float slideOffset;

	// Sub-scenes: 1 ball, 2 pool, 3 drive, 4 skate
	int subScene;
	/**
	 * Sub-scene counterparts of leftScene and rightScene, drawn by drawSlide with subSlideOffset.
	 */
	private int fromSubScene;
	private int toSubScene;
	private boolean subSliding;
	private boolean subSlidingBack;
	private float subSlideOffset;

	/**
	 * Earliest time, in seconds, at which stroking the pet can pay another coin. Each payout moves
	 * it 2 s ahead.
	 */
	private double nextPetTime;

	// Sky
	private Scene sceneInfo;
	/**
	 * The y where the sky rectangle ends and the ground rectangle begins. It is the centre plus
	 * the scene's height scaled by uiScale.
	 */
	private float skyHeight;
	/**
	 * The sky is recomputed once this time passes and then 60 s later, so the light follows the
	 * clock at minute steps.
	 */
	private double nextSkyUpdate;
	private Paint skyPaint;
	private Paint groundPaint;
	private Paint sunPaint;
	/**
	 * Left stays 0. layoutWidgets sets the other edges, and sunPaint's alpha grows as the light
	 * falls.
	 */
	private RectF sunRect;
	private Sprite skyBackground;
	/**
	 * At night this image is tiled over the sky as a repeating shader.
	 */
	private Bitmap starsBitmap;

	// Buttons
	private TextLabel infoLabel;
	private Sprite cameraButton;
	private Sprite helpButton;
	private Sprite nextButton;
	private Sprite prevButton;
	private Sprite nextNakedButton;
	private Sprite prevNakedButton;
	private Sprite phoneButton;
	private TextLabel phoneLabel;
	private Sprite shopButton;
	private TextLabel shopLabel;

	public Avatar camera;
	/**
	 * Pet scale outside the games, restored by placeCamera.
	 */
	private float cameraScale;
	public WallPanel flowerScene;
	private Sprite doorButton;
	private TextLabel doorLabel;

	// Flowers
	private Sprite dirtSprite;
	private int flowerCount;
	private ArrayList<FlowerStem> flowers;
	/**
	 * Flipped on every rain move over withered flowers, so the watering reward can only come on
	 * every second move.
	 */
	private boolean flowersWatered;

	// Clouds
	private Sprite cloudSprite;
	private TextLabel cloudLabel;
	private float cloudX, cloudY;
	/**
	 * Size of the raindrop ring, set once from the aspect ratio.
	 */
	private int dropCount;
	private Sprite[] raindrops;
	/**
	 * Index of the drop that spawnRaindrop reuses next. It wraps to 0 after the last drop.
	 */
	private int nextRaindrop;
	/**
	 * The cloud rains on the pet when dragged above rainZoneY and to the right of rainZoneX, and
	 * on the flowers when left of it.
	 */
	private float rainZoneX;
	private float rainZoneY;

	// Game states
	private boolean inGame;
	/**
	 * canLaunch: a throw may start. launchPending: a throw is in flight or bouncing. shotResolved:
	 * the outcome is fixed.
	 */
	private boolean canLaunch;
	private boolean aimed;
	private boolean launchPending;
	private boolean shotResolved;
	/**
	 * In the floater game this flag marks a floater that fell in the pool outside the score box.
	 * ballOutside is likewise shared by both games.
	 */
	private boolean landedInGoal;
	private boolean floaterScored;
	private boolean ballMissed;
	private boolean ballOutside;
	private boolean roundStarting;
	private TextLabel scoreLabel;

	// Touch
	private float aimY;
	/**
	 * Touch-down point recorded by isTouchable. The throw direction is the angle from here to the
	 * moving finger.
	 */
	private float touchX, touchY;
	/**
	 * Half sizes of the aim box around (centerX, aimY) that a touch must start in. X is 50·uiScale
	 * for the ball and 80·uiScale for the floater, and Y is 50·uiScale.
	 */
	private float aimRangeX;
	private float aimRangeY;

	// Timing
	private double roundStartTime;
	private double steerTime;
	/**
	 * When this passes, the keeper or the pet reacts to the throw once. It is then pushed 999 s
	 * ahead so it cannot fire again in the same shot.
	 */
	private double launchDelayTime;
	/**
	 * Deadline by which the throw is judged (1 s after launch). After judging, it is the moment
	 * the next round starts.
	 */
	private double roundEndTime;

	// Ball game
	private Plot ballGame;
	private Sprite goalSprite;
	/**
	 * Inner edges of the goal frame, 16·uiScale inside the goal image. The scoring window moves
	 * between them.
	 */
	private float goalLeftLimit;
	private float goalTop;
	private float goalRightLimit;
	/**
	 * Scoring window that a ball must enter. It is drawn as a translucent green rectangle until
	 * the shot is judged.
	 */
	private float goalLeft;
	private float goalRight;
	/**
	 * Pixels per update that the window moves. The sign flips at the frame limits.
	 */
	private float goalSpeed;
	private float goalBottom;
	private TextLabel goalLabel;
	private Paint goalPaint;
	/**
	 * Pet scale while it keeps goal.
	 */
	private float cameraFactor;
	/**
	 * Resting y of the keeper, derived from the goal bottom. The keeper falls back to it after a
	 * jump.
	 */
	private float keeperY;
	/**
	 * Per-update downward acceleration of a jumping keeper.
	 */
	private float cameraStep;
	private Sprite ballSprite;
	private float ballStartY;
	/**
	 * The throw is judged once the ball's centre rises above this y. It is set at launch from the
	 * goal bottom.
	 */
	private float ballFloorY;
	private float ballBounce;
	private float ballMargin;
	/**
	 * Floor for the bounces after judging, chosen by outcome and raised by half the ball's height.
	 */
	private float bounceFloorY;
	private float gravity;
	private float soundVolume;
	/**
	 * Bounce sounds are spaced at least 0.4 s apart. soundId and soundVolume come from the
	 * selected ball.
	 */
	private double nextSoundTime;
	private int soundId;

	// Floater game
	private boolean floaterHit;
	private boolean floaterFalling;
	private Plot floaterGame;
	private Sprite poolSprite;
	private Sprite poolBackSprite;
	private float poolHeight;
	private float poolBorder;
	private float poolInset;
	private float poolTop;
	/**
	 * Water surface, poolHeight above the pool image's bottom edge, where the floater lands.
	 */
	private float poolFloor;
	/**
	 * Acceleration that pulls the floater and the pet back toward the water line, producing the
	 * bobbing.
	 */
	private float floaterSwing;
	private Sprite scoreBackSprite, scoreFrontSprite;
	/**
	 * Range the score box moves in, kept symmetric around the screen centre.
	 */
	private float scoreMinX, scoreMaxX;
	private float scoreWidth;
	/**
	 * Box speed per update. It rises with the streak and its sign flips at the range ends.
	 */
	private float scoreSpeed;
	private float floaterBounce;
	/**
	 * Y the jumping pet falls to. It is raised by the avatar offset on a predicted catch.
	 */
	private float floaterTargetY;
	private float floaterSpeed;
	/**
	 * Prediction made by onFloaterHit. The round scores on this value, not on the floater's final
	 * position.
	 */
	private boolean floaterCaught;
	private Sprite floaterSprite;
	private float floaterScale;
	private float floaterStartY;
	private float floaterFloorY;
	private float floaterSize;
	private TextLabel floaterLabel;

	// Vehicles and walk
	OutsideItem backdrop;
	private FlowerHead wall;
	private Bitmap driveBitmap, skateBitmap;
	private Sprite vehicleSprite;
	private TextLabel vehicleLabel;
	me.pou.appa.character.avatar.Avatar companion;
	private Sprite walkButton;
	private TextLabel walkLabel;

	/**
	 * The sprite being dragged. Only the cloud is ever held.
	 */
	private Sprite pressedSprite;

	/**
	 * Builds every sprite and label, then stores the requested scene for layoutWidgets to apply
	 * once the size is known.
	 */
	public OutsideView(App app, PetState gameState, int scene, int subScene) {
		super(app, gameState);

		pendingScene = scene;
		pendingSubScene = subScene;

		// These paints and the stars image must exist before setScene, because setScene runs
		// updateSky at once.
		skyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		groundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		sunPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		sunPaint.setColor(Color.YELLOW);
		sunRect = new RectF(0, 0, 0, 0);
		skyBackground = new Sprite(null);
		starsBitmap = AppUtils.loadImage("scenes/stars.png");
		this.setScene(gameState.scenes.current);

		infoLabel = new TextLabel("", 28, Color.WHITE, 7, Color.BLACK, app.typeface, 170 * uiScale);
		infoLabel.setAlign(Paint.Align.CENTER);

		cameraButton = new Sprite(AppUtils.loadImage("icons/camera.png"));
		helpButton = new Sprite(AppUtils.loadImage("icons/help.png"));
		nextButton = new Sprite(AppUtils.loadImage("icons/next.png"));
		prevButton = new Sprite(AppUtils.loadImage("icons/prev.png"));
		nextNakedButton = new Sprite(AppUtils.loadImage("icons/next_naked.png"));
		prevNakedButton = new Sprite(AppUtils.loadImage("icons/prev_naked.png"));

		phoneButton = new Sprite(null);
		phoneButton.enableFiltering();
		phoneLabel = new TextLabel(app.getString(2131230794), 25, Color.BLACK, 4, Color.WHITE, app.typeface,
				130 * uiScale);
		this.setPhone(gameState.phones.selected);

		shopButton = new Sprite(AppUtils.loadImage("shop/shop.png"));
		shopButton.enableFiltering();
		shopLabel = new TextLabel(app.getString(2131230826), 25, Color.BLACK, 4, Color.WHITE, app.typeface,
				130 * uiScale);
		shopLabel.setAlign(Paint.Align.RIGHT);

		// Also assigned to the inherited scene field. The camera must exist before setGoal, which
		// reads camera.computeOffset.
		this.scene = camera = new Avatar(app, gameState);
		cameraScale = 0.5f;
		camera.setScale(cameraScale);

		flowerScene = new WallPanel(app, gameState);

		doorButton = new Sprite(AppUtils.loadImage("room/door.png"));
		doorButton.enableFiltering();

		doorLabel = new TextLabel(app.getString(2131230798), 25, Color.BLACK, 4, Color.WHITE, app.typeface,
				180 * uiScale);
		doorLabel.setAlign(Paint.Align.CENTER);

		// Flowers
		dirtSprite = new Sprite(AppUtils.loadImage("flowers/dirt.png"));
		// onPointerMove reaches flowers.get(2), so at least three flowers are needed.
		flowerCount = 5;
		flowers = new ArrayList<>(flowerCount);
		for (int i = 0; i < flowerCount; ++i) {
			flowers.add(new FlowerStem(app, gameState, i, gameState.withered));
		}

		// Clouds
		cloudSprite = new Sprite(null);
		cloudSprite.enableFiltering();

		cloudLabel = new TextLabel(app.getString(2131230803), 25, Color.BLACK, 4, Color.WHITE, app.typeface,
				180 * uiScale);
		cloudLabel.setAlign(Paint.Align.CENTER);
		this.setCloud(gameState.clouds.selected);

		// Rain
		dropCount = (int) (60 * App.aspectRatio / 1.667f);
		Bitmap raindropImage = AppUtils.loadImage("clouds/raindrop.png");
		raindrops = new Sprite[dropCount];
		for (int i = 0; i < dropCount; ++i) {
			Sprite raindrop = new Sprite(raindropImage);
			// Fall speed per update. A drop is only updated and drawn while its y is above height.
			raindrop.velocityY = 7 * uiScale;
			raindrops[i] = raindrop;
		}

		// Score label
		scoreLabel = new TextLabel("", 25, Color.BLACK, 4, Color.WHITE, app.typeface, 180 * uiScale);
		scoreLabel.setAlign(Paint.Align.CENTER);

		// Ball game
		ballGame = (Plot) gameState.food.getGame(15);

		// Goal
		goalSprite = new Sprite(null);
		goalLabel = new TextLabel(App.getString2(2131231275), 75, Color.GREEN, 10, Color.BLACK, app.typeface);
		goalLabel.setAlign(Paint.Align.CENTER);
		this.setGoal(gameState.goals.selected);
		goalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Translucent green (alpha 0x66) used for the scoring window.
		goalPaint.setColor(0x6600FF00);
		cameraFactor = 0.3f;
		cameraStep = 0.5f * uiScale;

		// Ball
		ballSprite = new Sprite(null);
		ballSprite.enableFiltering();
		this.setBall(gameState.toilet.ball);
		ballBounce = 0.5f;
		ballMargin = 25 * uiScale;
		gravity = 0.5f * uiScaleY;

		// Floater game
		floaterGame = (Plot) gameState.food.getGame(18);

		// Pool
		poolSprite = new Sprite(null);
		poolBackSprite = new Sprite(null);
		this.setPool(gameState.pools.pool);

		floaterSwing = 0.1f * uiScale;
		scoreBackSprite = new Sprite(AppUtils.loadImage("pools/score back.png"));
		scoreFrontSprite = new Sprite(AppUtils.loadImage("pools/score front.png"));
		scoreWidth = 100 * uiScale;
		floaterBounce = 0.27f;
		floaterSpeed = 2.5f * uiScale;

		floaterSprite = new Sprite(null);
		floaterSprite.enableFiltering();
		this.setFloater(gameState.floaters.selected);
		floaterSize = 0.6f;
		aimRangeY = 50 * uiScale;

		floaterLabel = new TextLabel(app.getString(2131231196), 25, Color.BLACK, 4, Color.WHITE, app.typeface,
				180 * uiScale);
		floaterLabel.setAlign(Paint.Align.CENTER);

		// Drive / Skate
		backdrop = new OutsideItem(app, gameState);
		wall = new FlowerHead(1.0f, gameState.shoes.selected, gameState.glasses.wheel);
		vehicleSprite = new Sprite(null);
		vehicleLabel = new TextLabel("", 25, Color.BLACK, 4, Color.WHITE, app.typeface, 180 * uiScale);
		vehicleLabel.setAlign(Paint.Align.CENTER);

		// Walk
		companion = new me.pou.appa.character.avatar.Avatar();
		walkButton = new Sprite(AppUtils.loadImage("outside/walk.png"));
		walkLabel = new TextLabel(app.getString(2131231109), 25, Color.BLACK, 4, Color.WHITE, app.typeface,
				180 * uiScale);
		walkLabel.setAlign(Paint.Align.CENTER);

		// Lights on, wake up
		gameState.lightOn = true;
		gameState.stopSleep();

		camera.refreshMotion();
		// Started last, so the updater only gets the view after every field above is set.
		new Thread(new OutsideViewUpdater(this)).start();
	}

	// Clouds
	private void spawnRaindrop() {
		Sprite raindrop = raindrops[nextRaindrop++];
		if (nextRaindrop == dropCount) {
			nextRaindrop = 0;
		}

		// Random x across the cloud's width, starting at the cloud's vertical centre.
		raindrop.setPosition(
				(float) (cloudSprite.x + Math.random() * cloudSprite.width),
				cloudSprite.getCenterY());
	}

	// Scenes and sub-scenes
	private void goNext() {
		fromSubScene = subScene;
		switch (scene2) {
			case 4:
				setSubScene(subScene == 1 ? 2 : 1);
				startRound(true);
				break;
			case 5:
				setSubScene(subScene == 3 ? 4 : 3);
				showVehicle();
				break;
		}
		toSubScene = subScene;
		subSlideOffset = width;
		subSlidingBack = true;
		subSliding = true;

		// A scene slide in progress is snapped to its end, because update advances only one kind
		// of slide per frame.
		if (sliding) {
			sliding = false;
			slideOffset = slidingBack ? 0 : width;
		}
	}

	/**
	 * Same toggle as goNext but mirrored. The new sub-scene is drawn on the left with the offset
	 * growing from 0 to width, so it enters from the left.
	 */
	private void goPrevious() {
		toSubScene = subScene;
		switch (scene2) {
			case 4:
				setSubScene(subScene == 1 ? 2 : 1);
				startRound(true);
				break;
			case 5:
				setSubScene(subScene == 3 ? 4 : 3);
				showVehicle();
				break;
		}
		fromSubScene = subScene;
		subSlideOffset = 0;
		subSlidingBack = false;
		subSliding = true;

		if (sliding) {
			sliding = false;
			slideOffset = slidingBack ? 0 : width;
		}
	}

	// Vehicle
	private void showVehicle() {
		boolean drive = subScene == 3;
		if (drive) {
			placeWall();
			if (driveBitmap == null) {
				driveBitmap = AppUtils.loadImage("outside/drive.png");
			}
		} else {
			placeCamera();
			if (skateBitmap == null) {
				skateBitmap = AppUtils.loadImage("outside/skate.png");
			}
		}

		vehicleSprite.setBitmap(drive ? driveBitmap : skateBitmap);
		vehicleSprite.setPosition(centerX, height - 30 * uiScale - vehicleSprite.halfHeight);
		vehicleLabel.setText(App.getString2(drive ? 2131231096 : 2131231105));
		vehicleLabel.setPosition(centerX, height - 10 * uiScale);
	}

	/**
	 * Title for the top label. Values outside 1 to 5 give an empty string.
	 */
	public static String sceneTitle(int scene2) {
		String title = "";
		switch (scene2) {
			case 1:
				title = App.getString2(2131230796);
				break;
			case 2:
				title = App.getString2(2131231108);
				break;
			case 3:
				title = App.getString2(2131230801);
				break;
			case 4:
				title = App.getString2(2131230804);
				break;
			case 5:
				title = App.getString2(2131230806);
				break;
		}
		return title;
	}

	// Draw
	private void drawScene(int scene, Canvas canvas) {
		switch (scene) {
			case 1:
				flowerScene.draw(canvas);
				break;
			case 2:
				companion.draw(canvas);
				break;
			case 3:
				for (FlowerStem flower : flowers) {
					flower.drawTransformed(canvas);
				}
				dirtSprite.drawTransformed(canvas);
				break;
			case 4:
				drawSlide(canvas);
				break;
			case 5:
				drawSlide(canvas);
				break;
		}
	}

	private void drawHud(Canvas canvas) {
		phoneButton.drawTransformed(canvas);
		phoneLabel.draw(canvas);
		shopLabel.draw(canvas);
		shopButton.drawTransformed(canvas);
	}

	// Game mechanics
	private void startRound(boolean centerKeeper) {
		if (gameState.tired) {
			// Games unavailable: only place the pet
			inGame = false;
			placeCamera();
		} else {
			inGame = true;
			if (subScene == 1) {
				// Ball
				camera.targetScale = cameraFactor;
				camera.velocityY = 0;
				if (centerKeeper) {
					camera.targetX = centerX;
				}

				camera.targetY = keeperY;
				camera.targetRotation = 0;

				ballSprite.targetX = centerX - ballSprite.halfWidth;
				ballSprite.targetY = ballStartY - ballSprite.halfHeight;
				ballSprite.velocityY = 0;
				ballSprite.velocityX = 0;
				ballSprite.rotationVelocity = 0;
				ballSprite.rotation = 0;
				ballSprite.scaleVelocityY = 0;
				ballSprite.scaleVelocityX = 0;
				ballSprite.scaleY = 1;
				ballSprite.scaleX = 1;

				// The streak sets the difficulty: the width is 100, 90, 80, then 100 again from 30
				// and 90 from 40 (times uiScale).
				int round = ballGame.crystals.get();
				scoreLabel.setText(App.getString2(2131231274) + ": " + round);

				// Target width
				float normalSize = round < 10 ? 100 : round < 20 ? 90
						: round < 30 ? 80 : round < 40 ? 100 : 90;
				float goalWidth = normalSize * uiScale;
				// Random left edge that keeps the whole window inside the limits. For example,
				// limits 100 to 400 with width 100 give a left edge in [100, 300).
				goalLeft = (float) (goalLeftLimit + Math.random()
						* (goalRightLimit - goalLeftLimit - goalWidth));
				goalRight = goalWidth + goalLeft;

				// Target speed
				if (round < 5) {
					goalSpeed = 0;
				} else if (round < 10) {
					goalSpeed = 1;
				} else if (round < 15) {
					goalSpeed = 0;
				} else if (round < 20) {
					goalSpeed = 1;
				} else if (round < 25) {
					goalSpeed = 0;
				} else if (round < 30) {
					goalSpeed = 1;
				} else if (round < 40) {
					goalSpeed = 2;
				} else {
					goalSpeed = 3;
				}
				goalSpeed *= uiScale;
				if (Math.random() < 0.5) {
					goalSpeed = -goalSpeed;
				}
			} else {
				// Floater
				camera.targetScale = floaterBounce;
				camera.velocityY = 0;
				// The pet starts on either rim of the pool, poolInset in from the edge, standing
				// on the pool top.
				camera.targetX = (Math.random() < 0.5 ? 1 : -1)
						* (poolSprite.halfWidth - poolInset) + centerX;
				camera.targetY = poolTop - poolBorder - camera.computeOffset(floaterBounce);
				camera.targetRotation = 0;

				floaterSprite.targetX = centerX - floaterSprite.halfWidth;
				floaterSprite.targetY = floaterStartY - floaterSprite.halfHeight;
				floaterSprite.velocityY = 0;
				floaterSprite.velocityX = 0;
				floaterSprite.rotationVelocity = 0;
				floaterSprite.rotation = 0;
				floaterSprite.scaleVelocityY = 0;
				floaterSprite.scaleVelocityX = 0;
				floaterSprite.scaleY = 1;
				floaterSprite.scaleX = 1;

				int round = floaterGame.crystals.get();
				scoreLabel.setText(App.getString2(2131231255) + ": " + round);

				scoreBackSprite.x = scoreMinX + (float) Math.random()
						* (scoreMaxX - scoreMinX - scoreWidth);
				scoreBackSprite.y = poolTop - poolHeight - scoreBackSprite.halfHeight;
				scoreFrontSprite.x = scoreBackSprite.x;
				scoreFrontSprite.y = scoreBackSprite.y;

				// The box speeds up with the streak, for example streak 12 gives 12/6 = 2 px. It
				// stops growing near 8.3 px once the streak reaches 50.
				if (round < 50) {
					scoreSpeed = round / 6f;
				} else {
					scoreSpeed = 8.33f;
				}
				scoreSpeed *= uiScale;
				if (Math.random() < 0.5) {
					scoreSpeed = -scoreSpeed;
				}
			}
		}

		// Every phase flag is cleared, including when the pet is tired. roundStarting holds
		// launching off until roundStartTime passes.
		shotResolved = false;
		launchPending = false;
		canLaunch = false;
		floaterScored = false;
		landedInGoal = false;
		ballMissed = false;
		ballOutside = false;
		roundStarting = true;
		floaterFalling = false;
		floaterHit = false;
		camera.lookAt(0, 0);
	}

	// Ball: the pet moves to where the ball will land, away from the target
	private void bounceBall(boolean jump, float position, float levelCenter) {
		// Number of updates until the ball reaches ballFloorY. For example, y 800, floor 500 and
		// vy -10 give 30 updates, so x 360 with vx 2 lands at 420.
		double deltaY = Math.abs((levelCenter - ballFloorY) / ballSprite.velocityY);
		float projectedX = (float) (position + ballSprite.velocityX * deltaY);

		// If the predicted point is inside the window, the keeper picks a spot beside it instead,
		// on the right when it is left of goalRight and on the left otherwise.
		if (projectedX >= goalLeft && projectedX <= goalRight) {
			if (camera.posX < goalRight) {
				projectedX = goalRight + (float) Math.random() * goalSprite.width / 3.0f;
			} else {
				projectedX = goalLeft - (float) Math.random() * goalSprite.width;
			}
		}

		// The keeper is clamped to the goal frame. Its lean (targetRotation) is 0.6 of the gap per
		// unit of uiScale, e.g. a 100 px gap at uiScale 1 gives 60.
		camera.targetX = Math.max(goalSprite.x,
				Math.min(projectedX, goalSprite.x + goalSprite.width));
		camera.targetRotation = 0.6f * (camera.targetX - camera.posX) / uiScale;
		if (jump) {
			// Negative, so the keeper jumps upward. The height gap is spread over the flight time,
			// and cameraStep pulls the keeper back down.
			camera.velocityY = (float) (2.0f * (Math.max(ballFloorY, goalTop) - keeperY)
					/ deltaY);
		}

		app.soundManager.play(Math.random() < 0.5 ? Sounds.kick1 : Sounds.kick2);
	}

	/**
	 * Drops bounce sounds that come within 0.4 s of the last one.
	 */
	private void playBounceSound(double time) {
		if (time > nextSoundTime) {
			nextSoundTime = 0.4 + time;
			app.soundManager.play(soundId, soundVolume);
		}
	}

	/**
	 * Normalises the value for the current scene and remembers it. Scene 4 maps 0 to 1 and
	 * anything but 1 to 2, stored in app.layoutStyle. Scene 5 maps 0 to 3 and anything but 3 or 4
	 * to 4, stored in app.gameStyle. Other scenes store the value unchanged.
	 */
	private void setSubScene(int subScene) {
		switch (scene2) {
			case 4:
				if (subScene == 0) {
					subScene = 1;
				}
				if (subScene == 1) {
					aimRangeX = 50 * uiScale;
				} else {
					subScene = subScene == 2 ? subScene : 2;
					aimRangeX = 80 * uiScale;
				}
				app.layoutStyle = subScene;
				break;
			case 5:
				if (subScene == 0) {
					subScene = 3;
				}
				if (subScene != 3 && subScene != 4) {
					subScene = 4;
				}
				app.gameStyle = subScene;
				break;
		}

		this.subScene = subScene;
	}

	private void drawSubScene(int scene, Canvas canvas) {
		switch (scene) {
			case 1:
				goalSprite.drawTransformed(canvas);
				if (inGame && !shotResolved) {
					canvas.drawRect(goalLeft, goalTop, goalRight, goalBottom, goalPaint);
				}
				break;
			case 2:
				poolSprite.drawTransformed(canvas);
				// When the view is not scrolling, draw layers the pool front and the score box
				// itself around the pet, so they are only painted here during a slide.
				if (!sliding && !subSliding) {
					break;
				}
				poolBackSprite.drawTransformed(canvas);
				if (inGame) {
					scoreBackSprite.drawTransformed(canvas);
					scoreFrontSprite.drawTransformed(canvas);
				}
				break;
			case 3:
				companion.draw(canvas);
				backdrop.draw(canvas);
				break;
			case 4:
				wall.drawTransformed(canvas);
				break;
		}
	}

	/**
	 * A slide draws both scenes side by side, shifted by slideOffset, and restores the canvas
	 * afterwards.
	 */
	private void drawMain(Canvas canvas) {
		if (sliding) {
			canvas.save();
			canvas.translate(slideOffset - width, 0);
			drawScene(leftScene, canvas);
			canvas.translate(width, 0);
			drawScene(rightScene, canvas);
			canvas.restore();
		} else {
			drawScene(scene2, canvas);
		}
	}

	private void drawSlide(Canvas canvas) {
		if (subSliding) {
			canvas.save();
			canvas.translate(subSlideOffset - width, 0);
			drawSubScene(fromSubScene, canvas);
			canvas.translate(width, 0);
			drawSubScene(toSubScene, canvas);
			canvas.restore();
		} else {
			drawSubScene(subScene, canvas);
		}
	}

	// Pool
	private void onFloaterHit(float position, float levelCenter) {
		// Number of updates until the floater reaches the water, used to predict where the moving
		// box will be.
		double deltaY = Math.abs((levelCenter - floaterFloorY) / floaterSprite.velocityY);

		// Projected position of score box when floater reaches the water
		float projectedBoxX = (float) (scoreBackSprite.x + scoreSpeed * deltaY);

		// A box that would overshoot an end is reflected once off it. For example, min 100 and
		// projected 80 give 120; max 600, width 100 and projected 530 give 470.
		if (projectedBoxX < scoreMinX) {
			projectedBoxX = scoreMinX - projectedBoxX + scoreMinX;
		} else if (scoreWidth + projectedBoxX > scoreMaxX) {
			projectedBoxX = scoreMaxX - scoreWidth
					- (projectedBoxX + scoreWidth - scoreMaxX);
		}

		// Projected floater position
		float projectedFloaterX = (float) (deltaY * floaterSprite.velocityX + position);

		if (projectedFloaterX >= projectedBoxX
				&& projectedFloaterX <= scoreWidth + projectedBoxX) {
			// Floater will be caught
			floaterCaught = true;
			// On a catch the pet aims higher, by the avatar offset, so it lands in the box.
			floaterTargetY = poolFloor - camera.computeOffset(floaterBounce);
		} else {
			// Floater will miss
			floaterCaught = false;
			floaterTargetY = poolFloor;
		}

		camera.targetX = projectedBoxX + scoreWidth / 2.0f;
		// The pet jumps up in proportion to its horizontal distance, for example 200 px gives -14.
		camera.velocityY = -0.7f * Math.abs(camera.targetX - camera.posX) / 10.0f;
		// The lean is set only on a miss. On a catch, targetRotation keeps the 0 that startRound
		// set.
		if (!floaterCaught) {
			camera.targetRotation = 0.6f * (camera.targetX - camera.posX) / uiScale;
		}
		floaterHit = true;
		app.soundManager.play(Math.random() < 0.5 ? Sounds.kick1 : Sounds.kick2);
	}

	// Ambient light
	private void updateSky() {

		Calendar time = Calendar.getInstance();
		// Minutes since midnight, for example 6:30 gives 390.
		int timeNumber = time.get(Calendar.MINUTE) + time.get(Calendar.HOUR_OF_DAY) * 60;

		float light;

		// Light between 5:00 and 22:00
		if (timeNumber > 300 && timeNumber < 1320) {
			// Sky darkness range should be 0.2 - 1.0
			float darkness = 0.2f;

			// From 5:00 to 8:00 lightening
			if (timeNumber < 480) {
				// Rises from 0.2 to 1 over three hours. For example, 390 gives 1 - 90/180 = 0.5,
				// and 0.5·0.8 + 0.2 = 0.6.
				light = 1.0f - (480 - timeNumber) / 180f;
				light *= 1 - darkness;
				light += darkness;
			} else if (timeNumber > 1140) {
				// From 19:00 to 22:00 darkening
				light = 1320 - timeNumber;
				light *= 1 - darkness;
				light /= 180f;
				light += darkness;
			} else {
				// Bright mid-day
				light = 1.0f;
			}
		} else {
			// Night
			light = 0.20f;
		}

		// Set sky colour
		if (light == 0.20f) {
			// Show stars at night
			if (starsBitmap != null) {
				BitmapShader shader = new BitmapShader(starsBitmap, Shader.TileMode.REPEAT,
						Shader.TileMode.REPEAT);
				skyPaint.setShader(shader);
			}
		} else {
			// The green channel is quadratic in blue, so the sky turns deeper blue as the light
			// fades. Light 0.6 gives blue 153 and green 60.
			int blue = (int) (light * 255);
			int green = (int) (0.66f * blue / 255 * blue);
			skyPaint.setColor(Color.argb(255, 0, green, blue));
			skyPaint.setShader(null);
		}

		// Area below sky acts as ground
		int color = 0xFF000000 + sceneInfo.cost;
		// The colour is added under an opaque alpha, so it must be a plain 24-bit RGB value. The
		// ground is darkened at any light below 1.
		groundPaint.setColor(light != 1.0f ? AppUtils.darkenColor(color, light) : color);

		// Scene image
		Bitmap sky = sceneInfo.getBitmap(app);

		// Darken the scene image when not in full daylight
		if (light != 1.0f) {
			// At any light below 1, a darkened copy of the scene image is made on each sky update.
			skyBackground.setBitmap(AppUtils.darkenBitmap(sky, light));
		} else {
			skyBackground.setBitmap(sky);
		}

		skyHeight = centerY + sceneInfo.getHeight() * uiScale;
		skyBackground.setPosition(centerX, centerY);
		// The sun is invisible at full light and reaches alpha 204 at night.
		sunPaint.setAlpha((int) ((1 - light) * 255));
	}

	/**
	 * Sends the pet to 80% of the width and height, lifted by the avatar's offset at cameraScale,
	 * unscaled by any game.
	 */
	private void placeCamera() {
		camera.targetScale = cameraScale;
		camera.velocityY = 0;

		camera.targetX = width * 0.8f;
		camera.targetY = height * 0.8f - camera.computeOffset(cameraScale);
		camera.targetRotation = 0;
	}

	private void placeBackdrop() {
		companion.setAnchor(width * 0.35f, height * 0.76f);
		companion.setZoom(1);
	}

	/**
	 * Puts the pet on the backdrop's left point and the half-size companion on its right point.
	 */
	final void placeWall() {
		camera.targetScale = 0.3f;
		camera.velocityY = 0;
		camera.targetX = backdrop.getLeftX();
		camera.targetY = backdrop.getLeftY();
		camera.targetRotation = 0;
		companion.setLowerAnchor(backdrop.getRightX(), backdrop.getRightY());
		companion.setZoom(0.5f);
	}

	@Override
	protected void layoutWidgets() {
		super.layoutWidgets();

		skyHeight = centerY + sceneInfo.getHeight() * uiScale;
		skyBackground.setPosition(centerX, centerY);

		flowerScene.setPosition(centerX, height * 0.75f);

		// Sun
		sunRect.right = width;
		sunRect.top = flowerScene.y - 45 * uiScale;
		sunRect.bottom = sunRect.top + 100 * uiScale;

		// Flowers
		dirtSprite.snapTo(25 * uiScale, height * 0.73f);
		float flowerY = dirtSprite.getCenterY();

		for (FlowerStem flower : flowers) {
			flower.place(dirtSprite.x, flowerY);
		}

		float buttonY = 85 * uiScale;
		float buttonSpace = uiScale * 15;
		cameraButton.snapTo(buttonSpace, buttonY);
		// Mirrors the camera button's margin on the right, so both top corners have the same
		// inset.
		helpButton.snapTo(width - cameraButton.x - helpButton.width, buttonY);
		prevButton.snapTo(cameraButton.x + cameraButton.width + buttonSpace, buttonY);
		nextButton.snapTo(helpButton.x - buttonSpace - nextButton.width, buttonY);

		// Centres the title between the inner edges of the two top arrows.
		infoLabel.setPosition(prevButton.x + prevButton.width + (nextButton.x
				- (prevButton.x + prevButton.width)) / 2.0f, 124 * uiScale);

		prevNakedButton.snapTo(0, centerY);
		nextNakedButton.snapTo(width - nextNakedButton.width, prevNakedButton.y);

		float labelY = height - uiScale * 10;
		// Bottom controls sit 20·uiScale above the labels, which sit 10·uiScale above the bottom.
		// This matches setPhone and setCloud.
		float controlY = labelY - 20 * uiScale;
		phoneButton.snapTo(uiScale * 15, controlY - phoneButton.height);
		phoneLabel.setPosition(phoneButton.x, labelY);

		shopButton.snapTo(width - uiScale * 15 - shopButton.width, controlY - shopButton.height);
		shopLabel.setPosition(width - uiScale * 15, labelY);

		doorButton.snapTo(centerX - doorButton.halfWidth, controlY - doorButton.height);
		doorLabel.setPosition(centerX, labelY);

		cloudX = centerX - cloudSprite.halfWidth;
		cloudY = controlY - cloudSprite.height;
		cloudSprite.snapTo(cloudX, cloudY);
		cloudLabel.setPosition(centerX, labelY);

		rainZoneX = (width * 0.8f) - camera.computeOffset(cameraScale) * 0.8f;
		rainZoneY = height * 0.6f;

		// Parks every drop at the bottom edge, so update and draw skip it until spawnRaindrop
		// moves it.
		for (int i = 0; i < dropCount; ++i) {
			raindrops[i].y = height;
		}

		scoreLabel.setPosition(centerX, height - uiScale * 10);

		// Ball
		aimY = height - 80 * uiScale;
		goalSprite.snapTo(centerX - goalSprite.halfWidth, height * 0.7f - goalSprite.height);
		goalBottom = goalSprite.y + goalSprite.height;
		// The keeper stands 10·uiScale below the goal's bottom edge, corrected by the avatar
		// offset at keeper scale.
		keeperY = goalBottom + uiScale * 10 - camera.computeOffset(cameraFactor);
		float inset = 16 * uiScale;
		goalLeftLimit = goalSprite.x + inset;
		goalRightLimit = goalSprite.x + goalSprite.width - inset;
		goalTop = inset + goalSprite.y;
		goalLabel.setPosition(centerX, goalSprite.y - uiScale * 10);

		ballStartY = aimY;
		ballSprite.setPosition(centerX, ballStartY);

		// Pool
		poolSprite.setPosition(centerX, height * 0.7f);
		poolTop = poolSprite.y + poolSprite.height;
		poolFloor = poolTop - poolHeight;
		scoreMinX = poolSprite.x + poolInset * 2;
		scoreMaxX = width - scoreMinX;
		poolBackSprite.x = poolSprite.x;
		poolBackSprite.y = poolSprite.y;

		floaterStartY = aimY;
		floaterSprite.setPosition(centerX, floaterStartY);
		floaterLabel.setPosition(centerX, height - uiScale * 10);

		backdrop.setPosition(centerX, height * 0.76f);
		wall.snapTo(width * 0.32f, backdrop.positionY);
		placeBackdrop();

		walkButton.setPosition(centerX, controlY - walkButton.halfHeight);
		walkLabel.setPosition(centerX, height - uiScale * 10);

		// Positions changed, so the current scene's pieces are placed again.
		if (scene2 == 4) {
			startRound(true);
		} else if (scene2 == 5) {
			showVehicle();
		} else {
			placeCamera();
		}

		// Applied only after everything is laid out. The camera then snaps to its target instead
		// of easing in from the old spot.
		if (pendingScene != 0) {
			changeScene(pendingScene, pendingSubScene);
			pendingScene = 0;
			camera.applyOffsets();
			camera.snapPosition();
		}
	}

	@Override
	public void update(double now) {
		super.update(now);

		if (now > nextSkyUpdate) {
			nextSkyUpdate = 60.0 + now;
			updateSky();
		}

		if (sliding) {
			// Scene slide
			if (slidingBack) {
				// Each update covers a fifth of the remaining distance. At width 1000, about 31
				// updates bring it within 1 px, and then the slide stops.
				slideOffset -= slideOffset / 5.0f;
				if ((int) slideOffset == 0) {
					sliding = false;
				}
			} else {
				slideOffset += (width - slideOffset) / 5.0f;
				if ((int) (slideOffset + 1) == width) {
					sliding = false;
				}
			}
		} else if (subSliding) {
			// Sub-scene slide
			if (subSlidingBack) {
				subSlideOffset -= subSlideOffset / 5.0f;
				if ((int) subSlideOffset == 0) {
					subSliding = false;
				}
			} else {
				subSlideOffset += (width - subSlideOffset) / 5.0f;
				if ((int) (subSlideOffset + 1) == width) {
					subSliding = false;
				}
			}
		}

		camera.update(now);
		camera.easeScale();
		camera.easeRotation();

		switch (scene2) {
			case 1:
				camera.easeX();
				camera.easeY();
				break;
			case 2:
				camera.easeX();
				camera.easeY();
				companion.update(now);
				break;
			case 3:
				camera.easeX();
				camera.easeY();
				for (FlowerStem flower : flowers) {
					flower.tick(now);
				}
				// The cloud pulses while the pet is dirty or the flowers are withered, the cases
				// where rain does something.
				cloudSprite.setPulsing(Boolean.valueOf(gameState.isDirty || gameState.withered));
				cloudSprite.updatePulse(now);
				cloudSprite.update();
				for (int i = 0; i < dropCount; ++i) {
					if (raindrops[i].y < height) {
						raindrops[i].update();
					}
				}
				break;
			case 4:
				if (subScene == 1) {
					// Ball
					if (canLaunch || roundStarting) {
						camera.easeX();
						camera.easeY();
						ballSprite.update();
						ballSprite.updateRotation();
						ballSprite.updateScale();

						if (inGame && goalSpeed != 0) {
							goalLeft += goalSpeed;
							goalRight += goalSpeed;
							if (goalLeft <= goalLeftLimit) {
								goalSpeed = Math.abs(goalSpeed);
							} else if (goalRight >= goalRightLimit) {
								goalSpeed = -Math.abs(goalSpeed);
							}
						}

						if (roundStarting && now > roundStartTime) {
							canLaunch = true;
							roundStarting = false;
						}
					} else if (launchPending) {
						gameState.updateIdle();
						camera.easeX();
						if (camera.velocityY == 0) {
							camera.easeY();
						} else {
							camera.stepY();
						}

						if (ballSprite.velocityX != 0 || ballSprite.velocityY != 0) {
							ballSprite.update();
						}

						float ballX = ballSprite.getCenterX();
						float ballY = ballSprite.getCenterY();

						if (ballSprite.rotationVelocity != 0) {
							ballSprite.updateRotation();
						}

						if (camera.posY < keeperY) {
							camera.velocityY += cameraStep;
						} else if (camera.velocityY != 0) {
							camera.velocityY = 0;
						}

						if (!shotResolved) {
							// Look at the ball
							camera.lookAt(ballX, ballY);

							if (ballY > ballFloorY) {
								// Scale the ball with its distance
								float scale = (ballY - ballFloorY) * 0.5f
										/ (ballStartY - ballFloorY) + 0.5f;
								ballSprite.setScale(scale, scale);
							}

							if (now > launchDelayTime) {
								launchDelayTime = 999.0 + now;
								bounceBall(true, ballX, ballY);
							}

							if (goalSpeed != 0) {
								goalLeft += goalSpeed;
								goalRight += goalSpeed;
								if (goalLeft <= goalLeftLimit) {
									goalSpeed = Math.abs(goalSpeed);
								} else if (goalRight >= goalRightLimit) {
									goalSpeed = -Math.abs(goalSpeed);
								}
							}

							// Judged once the ball passes the depth or the 1 s deadline runs out,
							// whichever comes first.
							if (ballY < ballFloorY || now > roundEndTime) {
								// Done
								ballSprite.scaleVelocityY = 0;
								ballSprite.scaleVelocityX = 0;

								// Zones from right to left: beyond the image is outside, the frame
								// post is a miss, and inside the frame the height decides between
								// the bottom, the window, the crossbar and above.
								if (ballX > goalSprite.x + goalSprite.width) {
									ballOutside = true;
								} else if (ballX > goalRightLimit) {
									ballMissed = true;
								} else if (ballX > goalLeftLimit) {
									if (ballY > goalBottom) {
										ballOutside = true;
									} else if (ballY > goalTop) {
										// Inside score area
										if (ballX >= goalLeft && ballX <= goalRight) {
											// Goal
											landedInGoal = true;
											// A goal extends the streak, counts in cows, adds a
											// coin, and records a new best in hotSprings with an
											// achievement check.
											ballGame.crystals.increment();
											ballGame.cows.increment();
											gameState.coins.tracker.increment();

											spawnSprite(ballX, ballY);
											updateCoinLabel();

											int goals = ballGame.crystals.get();
											if (goals > ballGame.hotSprings.get()) {
												ballGame.hotSprings.set(goals);
												ballGame.hotSpringRooms.set(202);
												gameState.achievements.tryUnlock(630, this);

												// Mark state for saving
												gameState.dirtyFlag = true;
											}
											scoreLabel.setText(App.getString2(2131231274) + ": " + goals);

											camera.playReaction();
											app.soundManager.play(Sounds.coin);

											// High score
											app.session.highScores.submit(ballGame, goals);
										} else {
											ballMissed = true;

											// Kick the ball back if it is away from the pet
											if (ballSprite.distanceTo(camera.posX, camera.posY)
													> camera.computeOffset(cameraFactor)) {
												bounceBall(false, ballX, ballY);
												ballSprite.velocityX = (camera.posX > ballX ? -1 : 1)
														* 2.0f * Math.abs(ballSprite.velocityX);
											}
										}
									} else if (ballY > goalSprite.y) {
										ballMissed = true;
									} else {
										ballOutside = true;
									}
								} else if (ballX > goalSprite.x) {
									ballMissed = true;
								} else {
									ballOutside = true;
								}

								// Reset scale depending on outcome
								if (landedInGoal) {
									ballSprite.scaleY = 0.5f;
									ballSprite.scaleX = 0.5f;
									bounceFloorY = goalBottom - 25 * uiScaleY;
									ballSprite.velocityY *= uiScale / uiScaleY;
								} else if (ballMissed) {
									ballSprite.scaleY = 0.6f;
									ballSprite.scaleX = 0.6f;
									bounceFloorY = goalBottom + 50 * uiScaleY;
									ballSprite.velocityY = -ballSprite.velocityY;
								} else if (ballOutside) {
									ballSprite.scaleY = 0.4f;
									ballSprite.scaleX = 0.4f;
									bounceFloorY = goalSprite.y + goalSprite.halfHeight;
								}

								// Adjust to ball size
								bounceFloorY -= ballSprite.height * ballBounce;

								// Any result but a goal ends the streak.
								if (!landedInGoal) {
									ballGame.crystals.set(0);
								}
								shotResolved = true;
								roundEndTime = 1.0 + now;
							}
						} else {
							// Ball bouncing after the shot
							ballSprite.updateScale();
							ballSprite.velocityY += gravity;
							ballSprite.scaleSpeed(0.99f);

							// Bounces only when falling faster than one gravity step, so a nearly
							// resting ball stops bouncing.
							if (ballSprite.y > bounceFloorY && ballSprite.velocityY > gravity) {
								ballSprite.velocityY = -Math.abs(ballSprite.velocityY);
								playBounceSound(now);
							}

							if (landedInGoal) {
								// Keep inside the goal
								if (ballMargin + ballX > goalRightLimit) {
									ballSprite.velocityX = -Math.abs(ballSprite.velocityX);
									playBounceSound(now);
								} else if (ballX - ballMargin < goalLeftLimit) {
									ballSprite.velocityX = Math.abs(ballSprite.velocityX);
									playBounceSound(now);
								}
								if (ballY - ballMargin < goalTop) {
									ballSprite.velocityY = Math.abs(ballSprite.velocityY);
									playBounceSound(now);
								}
							}

							// The next round keeps the keeper where it is and allows launching 0.3
							// s later.
							if (now > roundEndTime) {
								startRound(false);
								roundStartTime = 0.3 + now;
								navArrowsVisible = true;
							}
						}
					}
				} else {
					// Floater
					if (canLaunch || roundStarting) {
						camera.easeX();
						camera.easeY();
						floaterSprite.update();
						floaterSprite.updateRotation();
						floaterSprite.updateScale();

						if (inGame) {
							if (scoreSpeed != 0) {
								scoreBackSprite.x += scoreSpeed;
								scoreFrontSprite.x = scoreBackSprite.x;
								if (scoreBackSprite.x <= scoreMinX) {
									scoreSpeed = Math.abs(scoreSpeed);
								} else if (scoreBackSprite.x + scoreWidth >= scoreMaxX) {
									scoreSpeed = -Math.abs(scoreSpeed);
								}
							}

							camera.lookAt(scoreBackSprite.getCenterX(),
									scoreBackSprite.getCenterY());
						}

						if (roundStarting && now > roundStartTime) {
							canLaunch = true;
							roundStarting = false;
						}
					} else if (launchPending) {
						gameState.updateIdle();
						camera.easeX();
						if (camera.velocityY == 0) {
							camera.easeY();
						} else {
							camera.stepY();
						}

						if (floaterSprite.velocityX != 0 || floaterSprite.velocityY != 0) {
							floaterSprite.update();
						}

						float floaterX = floaterSprite.getCenterX();
						float floaterY = floaterSprite.getCenterY();

						if (!shotResolved) {
							// The floater shrinks toward half size as it nears the water.
							if (floaterY > floaterFloorY) {
								float scale = (floaterY - floaterFloorY) * 0.5f / (floaterStartY
										- floaterFloorY) + 0.5f;
								floaterSprite.setScale(scale, scale);
							}

							if (now > launchDelayTime) {
								launchDelayTime = 999.0 + now;
								onFloaterHit(floaterX, floaterY);
							}

							if (scoreSpeed != 0) {
								scoreBackSprite.x += scoreSpeed;
								scoreFrontSprite.x = scoreBackSprite.x;
								if (scoreBackSprite.x <= scoreMinX) {
									scoreSpeed = Math.abs(scoreSpeed);
								} else if (scoreBackSprite.x + scoreWidth >= scoreMaxX) {
									scoreSpeed = -Math.abs(scoreSpeed);
								}
							}

							if (floaterY < floaterFloorY || now > roundEndTime) {
								// Done
								floaterSprite.scaleVelocityY = 0;
								floaterSprite.scaleVelocityX = 0;

								// Right of scoreMaxX or left of scoreMinX is outside. Inside, the
								// earlier catch prediction decides whether the throw scored.
								if (floaterX > scoreMaxX) {
									ballOutside = true;
								} else if (floaterX > scoreMinX) {
									// Inside score area
									if (floaterCaught) {
										floaterScored = true;
										floaterGame.crystals.increment();
										floaterGame.cows.increment();
										gameState.coins.tracker.increment();

										spawnSprite(floaterX, floaterY);
										updateCoinLabel();

										int roundScore = floaterGame.crystals.get();
										if (roundScore > floaterGame.hotSprings.get()) {
											floaterGame.hotSprings.set(roundScore);
											floaterGame.hotSpringRooms.set(202);
											gameState.achievements.tryUnlock(660, this);
											gameState.dirtyFlag = true;
										}
										scoreLabel.setText(App.getString2(2131231255) + ": " + roundScore);

										app.soundManager.play(Sounds.coin);

										// High score
										app.session.highScores.submit(floaterGame, roundScore);
									} else {
										landedInGoal = true;
									}
								} else {
									ballOutside = true;
								}

								// Reset scale depending on outcome
								if (floaterScored) {
									// A floater in the water shrinks to 0.6, sits just under the
									// surface and stops, then bobs.
									floaterSprite.scaleX = floaterSprite.scaleY = floaterSize;
									floaterSprite.setPosition(floaterX, poolFloor + uiScale * 2);
									floaterSprite.velocityY = 0;
									floaterSprite.velocityX = 0;
								} else if (landedInGoal) {
									floaterSprite.scaleX = floaterSprite.scaleY = floaterSize;
									floaterSprite.setPosition(floaterX, poolFloor + uiScale * 2);
									floaterSprite.velocityY = 0;
									floaterSprite.velocityX = 0;
								} else if (ballOutside) {
									// An outside floater shrinks slightly and eases to a point
									// further along its path.
									floaterSprite.scaleX = floaterSprite.scaleY = floaterSize - 0.05f;
									floaterSprite.targetX = floaterSprite.x + 5
											* floaterSprite.velocityX;
									floaterSprite.targetY = floaterSprite.y + 3
											* floaterSprite.velocityY;
									floaterSprite.velocityY = 0;
									floaterSprite.velocityX = 0;
								}

								if (!floaterScored) {
									floaterGame.crystals.set(0);
								}

								shotResolved = true;
								// The floater game gives 1.2 s before the next round, against 1 s
								// for the ball.
								roundEndTime = 1.2 + now;
							}
						} else {
							// Floater bobbing on the water
							floaterSprite.updateScale();

							// Accelerates toward the water line from either side, so the floater
							// oscillates around it.
							if (floaterScored || landedInGoal) {
								if (floaterY < floaterFloorY) {
									floaterSprite.velocityY += floaterSwing;
								} else {
									floaterSprite.velocityY -= floaterSwing;
								}
							}

							floaterSprite.update();

							if (now > roundEndTime) {
								startRound(false);
								roundStartTime = 0.3 + now;
								navArrowsVisible = true;
							}
						}

						if (floaterHit) {
							// Pet jumps into the pool
							if (camera.posY < floaterTargetY) {
								camera.velocityY += floaterSpeed;
								camera.lookAt(scoreBackSprite.getCenterX(),
										scoreBackSprite.getCenterY());
							} else {
								if (floaterCaught) {
									// On a catch, the pet rides the floater: its y follows the
									// floater's offset from the surface and it takes the floater's
									// velocity.
									camera.posY = (shotResolved ? floaterY - floaterFloorY
											: uiScale * 2) + floaterTargetY;
									camera.velocityY = shotResolved ? floaterSprite.velocityY : 0;
									camera.playReaction();
								} else {
									camera.posY = floaterTargetY + uiScale * 2;
									camera.velocityY = 0;
									app.soundManager.play(Math.random() < 0.5 ? Sounds.splash1
											: Sounds.splash2);
								}

								camera.targetRotation = 0;
								camera.lookAt(0, 0);
								floaterHit = false;
								floaterFalling = true;
							}
						} else if (floaterFalling) {
							// Pet floats
							if (camera.posY < floaterTargetY) {
								camera.velocityY += floaterSwing;
							} else {
								camera.velocityY -= floaterSwing;
							}
						}
					}
				}
				break;
			case 5:
				camera.easeX();
				camera.easeY();
				if (subScene == 3) {
					companion.update(now);
				}
				break;
		}
	}

	/**
	 * Does nothing when both the scene and the sub-scene already match. Otherwise it resets the
	 * gazes, normalises the sub-scene, places the scene's pieces and sets the title.
	 */
	public void changeScene(int scene, int subScene) {
		if (scene != scene2 || subScene != this.subScene) {
			scene2 = scene;

			camera.lookAt(0, 0);
			companion.moveTo(0, 0);

			setSubScene(subScene);

			switch (scene) {
				case 1:
				case 3:
					placeCamera();
					navArrowsVisible = false;
					break;
				case 2:
					placeCamera();
					placeBackdrop();
					navArrowsVisible = false;
					break;
				case 4:
					startRound(true);
					navArrowsVisible = true;
					break;
				case 5:
					showVehicle();
					navArrowsVisible = true;
					break;
			}

			infoLabel.setText(sceneTitle(scene));
		}
	}

	// The playground shop entries and the game list name the scene change these ways.
	public void setScene(int scene, int subScene) {
		changeScene(scene, subScene);
	}

	public void openScene(int scene, int subScene) {
		changeScene(scene, subScene);
	}

	@Override
	public void draw(Canvas canvas, float alpha) {

		// Background
		canvas.drawRect(0, 0, width, skyHeight, skyPaint);
		canvas.drawRect(0, skyHeight, width, height, groundPaint);
		skyBackground.drawTransformed(canvas);
		canvas.drawOval(sunRect, sunPaint);

		switch (scene2) {
			case 1:
				drawMain(canvas);
				camera.draw(canvas);
				drawHud(canvas);
				doorButton.drawTransformed(canvas);
				doorLabel.draw(canvas);
				break;
			case 2:
				drawMain(canvas);
				camera.draw(canvas);
				walkButton.drawTransformed(canvas);
				walkLabel.draw(canvas);
				drawHud(canvas);
				break;
			case 3:
				drawMain(canvas);
				camera.draw(canvas);
				drawHud(canvas);
				for (int i = 0; i < dropCount; ++i) {
					if (raindrops[i].y < height) {
						raindrops[i].drawInterpolated(canvas, alpha);
					}
				}
				cloudSprite.drawTransformed(canvas);
				cloudLabel.draw(canvas);
				break;
			case 4:
				if (subScene == 1) {
					// While aiming, the ball is drawn over the pet so it stays visible at the aim
					// point.
					if (canLaunch || roundStarting) {
						drawMain(canvas);
						camera.draw(canvas);
						if (inGame) {
							ballSprite.drawInterpolated(canvas, alpha);
							scoreLabel.draw(canvas);
						} else {
							doorButton.drawTransformed(canvas);
							floaterLabel.draw(canvas);
						}
					} else if (shotResolved && !ballMissed) {
						if (landedInGoal) {
							drawMain(canvas);
							goalLabel.draw(canvas);
							ballSprite.drawInterpolated(canvas, alpha);
							scoreLabel.draw(canvas);
							camera.draw(canvas);
						} else {
							ballSprite.drawInterpolated(canvas, alpha);
							scoreLabel.draw(canvas);
							drawMain(canvas);
							camera.draw(canvas);
						}
					} else {
						drawMain(canvas);
						camera.draw(canvas);
						ballSprite.drawInterpolated(canvas, alpha);
						scoreLabel.draw(canvas);
					}
				} else {
					// While still, the pool front and the score box are drawn here around the pet,
					// with drawSubScene skipping them.
					boolean scrolling = sliding || subSliding;
					if (canLaunch || roundStarting) {
						drawMain(canvas);
						if (!scrolling) {
							poolBackSprite.drawTransformed(canvas);
						}
						if (inGame) {
							if (!scrolling) {
								scoreBackSprite.drawTransformed(canvas);
								scoreFrontSprite.drawTransformed(canvas);
							}
							floaterSprite.drawInterpolated(canvas, alpha);
							scoreLabel.draw(canvas);
						} else {
							doorButton.drawTransformed(canvas);
							floaterLabel.draw(canvas);
						}

						camera.draw(canvas);
					} else {
						if (!floaterScored) {
							drawMain(canvas);
							// Before landing, the pet sits between the box's back and front. After
							// landing, the pool front covers its lower part.
							if (!floaterFalling) {
								if (!scrolling) {
									scoreBackSprite.drawTransformed(canvas);
								}
								camera.draw(canvas);
								if (!scrolling) {
									poolBackSprite.drawTransformed(canvas);
									scoreFrontSprite.drawTransformed(canvas);
								}
							} else {
								camera.draw(canvas);
								if (!scrolling) {
									poolBackSprite.drawTransformed(canvas);
								}
							}
							floaterSprite.drawInterpolated(canvas, alpha);
							scoreLabel.draw(canvas);
						} else {
							drawMain(canvas);
							if (!scrolling) {
								poolBackSprite.drawTransformed(canvas);
							}
							floaterSprite.drawInterpolated(canvas, alpha);
							scoreLabel.draw(canvas);
							camera.draw(canvas);
						}
					}
				}
				drawHud(canvas);
				break;
			case 5:
				// When driving, the pet is drawn under the backdrop and companion.
				if (subScene == 3) {
					camera.draw(canvas);
					drawMain(canvas);
				} else {
					drawMain(canvas);
					camera.draw(canvas);
				}
				vehicleSprite.drawTransformed(canvas);
				vehicleLabel.draw(canvas);
				drawHud(canvas);
				break;
		}

		// The top bar only shows while no overlay screen is open.
		if (currentScreen == null) {
			infoLabel.draw(canvas);
			prevButton.drawTransformed(canvas);
			nextButton.drawTransformed(canvas);
			if (navArrowsVisible) {
				prevNakedButton.drawTransformed(canvas);
				nextNakedButton.drawTransformed(canvas);
			}
			cameraButton.drawTransformed(canvas);
			helpButton.drawTransformed(canvas);
		}

		super.draw(canvas, alpha);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
	}

	@Override
	protected boolean isTouchable(float x, float y) {
		if (!super.isTouchable(x, y) && pressedSprite == null) {
			switch (scene2) {
				case 3:
					if (cloudSprite.checkTouch(x, y, false)) {
						pressedSprite = cloudSprite;
					}
					break;
				case 4:
					if (inGame && canLaunch) {
						touchX = x;
						touchY = y;
						aimed = Math.abs(centerX - x) <= aimRangeX
								&& Math.abs(aimY - y) <= aimRangeY;
					}
					break;
			}
		}

		return true;
	}

	@Override
	public boolean onTwoFingerDrag(float x1, float y1, float x2, float y2) {
		if (!super.onTwoFingerDrag(x1, y1, x2, y2) && currentScreen == null) {
			if (y1 < centerY) {
				// Scene slide
				if (x2 - x1 > centerX) {
					updateHealthColor();
					app.soundManager.play(Sounds.click);
				} else if (x2 - x1 < -centerX) {
					updateFullnessColor();
					app.soundManager.play(Sounds.click);
				}
			} else if (navArrowsVisible && y1 < 0.7 * height) {
				// Sub-scene slide
				if (x2 - x1 > centerX) {
					goPrevious();
					app.soundManager.play(Sounds.click);
				} else if (x2 - x1 < -centerX) {
					goNext();
					app.soundManager.play(Sounds.click);
				}
			}
		}

		return true;
	}

	@Override
	public boolean onSecondPointerMove(float downX, float downY, float x, float y, float speed,
			float d) {
		if (!super.onSecondPointerMove(downX, downY, x, y, speed, d)) {
			if (pressedSprite != null) {
				pressedSprite.dragTo(x, y, false);
			} else if (camera.isTouchAt(downX, downY) && camera.isTouchAt(x, y)) {
				double now = SystemClock.elapsedRealtime() / 1000.0;
				// Stroking counts only when both the start and current points are on the pet. A
				// coin comes while fun is below 100, at most every 2 s.
				if (camera.tryReact(now)) {
					gameState.updateFunSlow();
					if (gameState.fun < 100.0 && now > nextPetTime) {
						nextPetTime = now + 2.0;
						gameState.coins.saver.increment();
						updateCoinLabel();
						spawnSprite(camera.posX, camera.posY);
						app.soundManager.play(Sounds.coin);
					}
				}
			} else if (scene2 == 4 && currentScreen == null) {
				if (subScene == 1) {
					if (canLaunch) {
						// Only a throw that began in the aim box and moves above the ball
						// launches. The direction is the angle from the touch start, at 10·uiScale
						// speed, so straight up gives vx 0 and vy -10·uiScaleY.
						if (aimed && y < ballSprite.getCenterY()) {
							float angle = (float) Math.atan2(y - touchY, x - touchX);
							ballSprite.velocityX = 10 * uiScale * FloatMath.cos(angle);
							ballSprite.velocityY = FloatMath.sin(angle) * (10 * uiScaleY);

							// The judging depth lies 1.1·d below the goal bottom, scaled by
							// uiScale/uiScaleY. With d 0 it is the goal bottom itself, and with d
							// 50 at equal scales it is 55 px lower.
							ballFloorY = goalBottom + 1.1f * d * uiScale / uiScaleY;
							ballSprite.rotationVelocity = speed / uiScale;
							double now = SystemClock.elapsedRealtime() / 1000.0;
							roundEndTime = 1.0 + now;
							steerTime = 0.1 + now;
							launchDelayTime = now + 0.1;
							aimed = false;
							canLaunch = false;
							launchPending = true;
							// Throws made at streak 0 are counted in palms.
							if (ballGame.crystals.get() == 0) {
								ballGame.palms.increment();
							}

							navArrowsVisible = false;
						}
					} else if (launchPending && !shotResolved
							&& SystemClock.elapsedRealtime() / 1000.0 > steerTime) {
						// Steer the ball in flight
						ballSprite.velocityX += 0.03f * speed;
					}
				} else if (canLaunch && aimed && y < floaterSprite.getCenterY()) {
					float angle = (float) Math.atan2(y - touchY, x - touchX);
					floaterSprite.velocityX = 10 * uiScale * FloatMath.cos(angle);
					floaterSprite.velocityY = FloatMath.sin(angle) * (10 * uiScaleY);

					floaterFloorY = poolFloor;
					double now = SystemClock.elapsedRealtime() / 1000.0;
					roundEndTime = 1.0 + now;
					steerTime = 0.1 + now;
					launchDelayTime = now + 0.15;
					aimed = false;
					canLaunch = false;
					launchPending = true;
					if (floaterGame.crystals.get() == 0) {
						floaterGame.palms.increment();
					}

					navArrowsVisible = false;
				}
			}
		}

		return true;
	}

	@Override
	protected void onPointerMove(float x, float y) {

		if (scene2 != 4 || !inGame || !launchPending) {
			camera.lookAt(x, y);
			companion.moveTo(x, y);
		}

		// Rain falls only while the cloud is held above rainZoneY. Each move spawns one drop.
		if (currentScreen == null && pressedSprite != null && pressedSprite == cloudSprite
				&& y < rainZoneY) {
			if (x > rainZoneX) {
				// Rain on the pet
				if (gameState.isDirty) {
					spawnRaindrop();
					// Rain helps the pet only while it is dirty. The reward follows whenever
					// careFor returns true.
					if (camera.careFor(this)) {
						spawnSprite(camera.posX, camera.posY);
						updateCoinLabel();
						app.soundManager.play(Sounds.reward);
						camera.playReaction();
					}
				}
			} else if (gameState.withered) {
				// Rain on the flowers
				spawnRaindrop();
				// Every second move over withered flowers settles them. The reward and cleaning
				// come only if the first flower has finished animating.
				flowersWatered = !flowersWatered;
				if (flowersWatered) {
					for (FlowerStem flower : flowers) {
						flower.returnToRest();
					}

					if (!flowers.get(0).animating) {
						gameState.clean(this, false);
						spawnSprite(flowers.get(2).getCenterX(), flowers.get(2).getCenterY());
						updateCoinLabel();
						app.soundManager.play(Sounds.reward);
					}
				}
			}
		}
	}

	@Override
	protected boolean releaseDrag(float x, float y) {
		// A released cloud eases back to its home spot.
		if (!super.releaseDrag(x, y) && pressedSprite != null) {
			if (pressedSprite == cloudSprite) {
				cloudSprite.targetX = cloudX;
				cloudSprite.targetY = cloudY;
			}
			pressedSprite = null;
		}

		// In the floater game the gaze is not reset on release, and in the ball game it is not
		// reset while a throw is pending.
		if (scene2 != 4 || !inGame || !launchPending && subScene != 2) {
			camera.lookAt(0, 0);
		}

		if (scene2 == 2 || scene2 == 5) {
			companion.moveTo(0, 0);
		}

		return true;
	}

	@Override
	public boolean onTap(float x, float y) {
		if (!super.onTap(x, y) && currentScreen == null) {
			if (shopButton.checkTouch(x, y, false)) {
				app.soundManager.play(Sounds.click);
				setScreen(new ActionMenu(app, gameState, this, null, camera));
			} else if (phoneButton.checkTouch(x, y, false)) {
				app.soundManager.play(Sounds.click);
				setScreen(new MenuPanel(app, gameState, this, null));
			} else if (nextButton.checkTouch(x, y, false)) {
				app.soundManager.play(Sounds.click);
				updateFullnessColor();
			} else if (prevButton.checkTouch(x, y, false)) {
				app.soundManager.play(Sounds.click);
				updateHealthColor();
			} else if (navArrowsVisible && nextNakedButton.checkTouch(x, y, false)) {
				app.soundManager.play(Sounds.click);
				goNext();
			} else if (navArrowsVisible && prevNakedButton.checkTouch(x, y, false)) {
				app.soundManager.play(Sounds.click);
				goPrevious();
			} else if (cameraButton.checkTouch(x, y, false)) {
				app.soundManager.play(Sounds.shutter);

				// Reset looks before the snapshot
				camera.lookAt(0, 0);
				camera.stopMotion();
				companion.moveTo(0, 0);
				companion.commitPosition();

				setScreen(new EmptyControl(app, gameState, this));
				// The title moves to the left and the message to the right for the capture. Both
				// are drawn onto the picture after the view, and the title's position and
				// alignment are restored afterwards.
				float infoX = infoLabel.x;
				infoLabel.x = 15 * uiScale;
				infoLabel.setAlign(Paint.Align.LEFT);
				updateMessage();
				dialogLabel.setPosition(width - infoLabel.x, infoLabel.y);
				dialogLabel.setAlign(Paint.Align.RIGHT);
				try {
					// The capture is the view's size in RGB_565. If memory runs out, a toast is
					// shown instead of the snapshot dialog.
					Bitmap capture = Bitmap.createBitmap((int) width, (int) height,
							Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(capture);
					draw(canvas, 0);
					dialogLabel.draw(canvas);
					infoLabel.draw(canvas);

					setScreen(new SnapshotDialog(app, gameState, this, capture));
				} catch (OutOfMemoryError error) {
					app.postToast("Oups, not enough memory! Try again");
				}

				infoLabel.x = infoX;
				infoLabel.setAlign(Paint.Align.CENTER);
			} else {
				switch (scene2) {
					case 1:
						if (doorButton.checkTouch(x, y, false)) {
							app.soundManager.play(Sounds.click);
							app.postSectionCallback(gameState.getMood(), gameState, null);
						} else if (helpButton.checkTouch(x, y, false)) {
							app.soundManager.play(Sounds.click);
							app.showDialogMessageAlt(2131230796, 2131230797, true);
						}
						break;
					case 2:
						if (walkButton.checkTouch(x, y, false)) {
							app.soundManager.play(Sounds.click);
							app.showPlotDialog((Plot) gameState.food.getGame(24), gameState);
						} else if (helpButton.checkTouch(x, y, false)) {
							app.soundManager.play(Sounds.click);
							app.showDialogMessageAlt(2131231108, 2131231110, true);
						}
						break;
					case 3:
						if (helpButton.checkTouch(x, y, false)) {
							app.soundManager.play(Sounds.click);
							app.showDialogMessageAlt(2131230801, 2131230802, true);
						}
						break;
					case 4:
						// The door only reacts in the game scene while the pet is tired, which is
						// when it is drawn there.
						if (gameState.tired && doorButton.checkTouch(x, y, false)) {
							app.soundManager.play(Sounds.click);
							app.postSectionCallback(5, gameState, null);
						} else if (helpButton.checkTouch(x, y, false)) {
							app.soundManager.play(Sounds.click);
							Plot gameFood;
							// Help opens the screen belonging to the active game's Plot.
							if (subScene == 1) {
								gameFood = ballGame;
							} else {
								gameFood = floaterGame;
							}
							setScreen(gameFood.getType().createScreen(app, gameState, this, gameFood, null));
						}
						break;
					case 5:
						if (vehicleSprite.checkTouch(x, y, false)) {
							app.soundManager.play(Sounds.click);
							if (subScene == 3) {
								app.showPlotDialog((Plot) gameState.food.getGame(21), gameState);
							} else {
								setScreen(new PlotListScreen(app, gameState, this, null,
										new ArrayList<>(Arrays.asList(17, 22))));
							}
						} else if (helpButton.checkTouch(x, y, false)) {
							app.soundManager.play(Sounds.click);
							app.showDialogMessageAlt(2131230806, 2131230807, true);
						}
						break;
				}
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

	@Override
	public void pauseCurrentScreen() {
		app.soundManager.play(Sounds.click);
		if (currentScreen != null) {
			// Go back to the parent screen, or close it
			if (currentScreen.parent != null) {
				setScreen(currentScreen.parent);
			} else {
				clearScreen();
			}
		} else {
			app.postSectionCallback(gameState.getMood(), gameState, null);
		}
	}

	@Override
	public void onStart() {
		// Opens the settings on top of the current screen, kept as parent, unless settings are
		// already showing.
		if (currentScreen == null || !(currentScreen instanceof SettingsMenu)) {
			app.soundManager.play(Sounds.click);
			setScreen(new SettingsMenu(app, gameState, this, currentScreen));
		}
	}

	/**
	 * Reports the scene that is or will be shown, including one not yet applied by layoutWidgets.
	 */
	public int stopRenderThread() {
		return pendingScene != 0 ? pendingScene : scene2;
	}

	// Next scene
	protected void updateFullnessColor() {
		leftScene = scene2;
		switch (scene2) {
			case 1:
				changeScene(2, 0);
				break;
			case 2:
				changeScene(3, 0);
				break;
			case 3:
				changeScene(4, app.layoutStyle);
				break;
			case 4:
				changeScene(5, app.gameStyle);
				break;
			case 5:
				changeScene(1, 0);
				break;
		}

		rightScene = scene2;
		slideOffset = width;
		slidingBack = true;
		sliding = true;

		// A sub-slide in progress is snapped to its end so only the scene slide runs.
		if (subSliding) {
			subSliding = false;
			subSlideOffset = subSlidingBack ? 0 : width;
		}
	}

	// Previous scene
	protected void updateHealthColor() {
		rightScene = scene2;
		switch (scene2) {
			case 1:
				changeScene(5, app.gameStyle);
				break;
			case 2:
				changeScene(1, 0);
				break;
			case 3:
				changeScene(2, 0);
				break;
			case 4:
				changeScene(3, 0);
				break;
			case 5:
				changeScene(4, app.layoutStyle);
				break;
		}
		leftScene = scene2;
		slideOffset = 0;
		slidingBack = false;
		sliding = true;

		if (subSliding) {
			subSliding = false;
			subSlideOffset = !subSlidingBack ? width : 0;
		}
	}

	public void updateFunColor() {
		for (FlowerStem flower : flowers) {
			flower.refresh();
		}
	}

	/**
	 * Called by the state when the flowers wither: each flower starts drooping away from rest.
	 */
	public void onWither() {
		for (FlowerStem flower : flowers) {
			flower.startSwaying();
		}
	}

	public Avatar updateEnergyColor() {
		return camera;
	}

	public me.pou.appa.character.avatar.Avatar handleSingleTapUp() {
		return companion;
	}

	public OutsideItem getBackdrop() {
		return backdrop;
	}

	public void resetWall() {
		placeWall();
	}

	public FlowerHead getWall() {
		return wall;
	}

	// Setters
	public void setPhone(Phone phone) {
		// Uses the same bottom spot as layoutWidgets, 30·uiScale above the bottom.
		phoneButton.setBitmap(phone.loadBitmap(app));
		phoneButton.snapTo(15 * uiScale, height - 30 * uiScale - phoneButton.height);
	}

	public void setBall(BallChoice choice) {
		Ball ball = choice.getBall();
		// Keeps the ball's centre when the new image has a different size. The ball's colour and
		// scale become the bounce sound and its volume.
		float center_x = ballSprite.getCenterX();
		float center_y = ballSprite.getCenterY();
		ballSprite.setBitmap(ball.getImage());
		ballSprite.setPosition(center_x, center_y);
		soundId = ball.getColor();
		soundVolume = ball.getScale();
	}

	public void setScene(Scene scene) {
		sceneInfo = scene;
		// Applies the new scene's image and ground colour at once instead of waiting for the
		// minute timer.
		updateSky();
	}

	public void setGoal(Goal goal) {
		goalSprite.setBitmap(goal.getBitmap(app));
		goalSprite.snapTo(centerX - goalSprite.halfWidth, height * 0.7f - goalSprite.height);
		goalBottom = goalSprite.y + goalSprite.height;
		// keeperY depends on the goal's bottom edge, so it is recomputed with every new goal.
		keeperY = goalBottom + 10 * uiScale - camera.computeOffset(cameraFactor);
	}

	public void setFlower(Flower flower, int index) {
		flowers.get(index).setImage(flower);
	}

	public void setCloud(Cloud cloud) {
		cloudSprite.setBitmap(cloud.getImage(app));
		cloudX = centerX - cloudSprite.halfWidth;
		// Home spot of the cloud, centred above the bottom labels, where it returns after a drag.
		cloudY = height - 30 * uiScale - cloudSprite.height;
		cloudSprite.snapTo(cloudX, cloudY);
	}

	public void setFloater(Floater floater) {
		// Keeps the floater's centre when the image size changes.
		float center_x = floaterSprite.getCenterX();
		float center_y = floaterSprite.getCenterY();
		floaterSprite.setBitmap(floater.getBitmap(app));
		floaterSprite.setPosition(center_x, center_y);
		floaterScale = floater.getSpacing() * uiScale;
	}

	public void setPool(Pool pool) {
		// The back image goes to poolSprite and the front image to poolBackSprite. The water line
		// and the box range are derived from the pool's offsets, the same way layoutWidgets
		// derives them.
		poolSprite.setBitmap(pool.getBackImage(app));
		poolHeight = pool.getOffsetY() * uiScale;
		poolBorder = pool.getPadding() * uiScale;
		poolInset = pool.getOffsetX() * uiScale;
		poolSprite.setPosition(centerX, height * 0.7f);
		poolTop = poolSprite.y + poolSprite.height;
		poolFloor = poolTop - poolHeight;

		scoreMinX = poolSprite.x + 2 * poolInset;
		scoreMaxX = width - scoreMinX;

		poolBackSprite.setBitmap(pool.getFrontImage(app));
		poolBackSprite.x = poolSprite.x;
		poolBackSprite.y = poolSprite.y;
	}
}
