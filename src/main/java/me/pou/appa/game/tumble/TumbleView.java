/*
 * An endless falling game run on a JBox2D world. The view scrolls upward by lowering scrollY, and
 * recycled pools of columns, rocks and coins are placed further down as it goes. The ball is a
 * dynamic circle pushed sideways by tilt, through the sensor-driven x part of gravity. A contact
 * listener only sets flags or calls onColumnContact; updateGame reads the coin flags after each
 * step. stopRenderThread restores the round's start state, and the round ends when the ball falls
 * behind the top of the screen.
 */
package me.pou.appa.game.tumble;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.game.GameView;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.Sprite;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.World;

public class TumbleView extends GameView {

	/**
	 * scrollY starts at 0 and only decreases. Drawing translates by topOffset + scrollY, so
	 * content moves up the screen.
	 */
	private float scrollY;
	private float scrollSpeed;
	private float scrollAccel;
	private float maxScrollSpeed;
	private float leftBound;
	private float rightBound;
	private float lowLimit;
	private float topOffset;
	private float columnWidth;
	private float columnThickness;
	private float sideOffset;
	private float spawnY;
	private float decorChance;
	private float decorChanceStep;
	private float maxDecorChance;
	private float obstacleChance;
	private float obstacleChanceStep;
	private float maxObstacleChance;
	private float spawnLimit;
	/**
	 * Pixels per physics unit; every body position is divided by it.
	 */
	private float unitScale;
	private float blockSize;
	private float radToDeg;
	private float cloudSpeed;
	private float cloudLimit;
	private boolean hasStacked;
	private int decorCount;
	private int columnCount;
	private int nextDecorIndex;
	private int nextCoinIndex;
	private int coinCount;
	private int columnIndex;
	/**
	 * Picks which accelerometer axis and sign drive gravity.x.
	 */
	private int controlMode;
	
	/**
	 * Counts spawned columns. A value of 0 allows neither obstacles nor rocks, and odd values
	 * spawn a coin.
	 */
	private Counter patternGenerator;
	private World world;
	private Paint paint;
	private Vec2 gravity;
	private Body playerBody;
	Avatar ball;
	private Coin[] coins;
	private TumbleDragger[] decors;
	private Column[] columns;
	private Sprite cloud;
	private Bitmap coinBitmap;
	private Bitmap coinsBitmap;
	/**
	 * The ball's moveTo target. It is set to a newly spawned coin only while no target is held,
	 * and cleared when that coin is collected.
	 */
	private Coin targetCoin;

	public TumbleView(App app, PetState petState, Plot parent) {
		super(app, petState, parent);
		
		controlMode = App.orientation;
		
		paint = new Paint();
		paint.setColor(0xff44d7ff);

		PetState newPet = petState.copy();
		newPet.overallMood = 100.0;
		newPet.isDirty = false;
		newPet.sick = false;
		newPet.tired = false;
		newPet.sleeping = false;
		newPet.lightOn = true;
		ball = new Avatar(app, newPet);
		ball.setScale(0.17f);

		blockSize = 25 * uiScale;
		unitScale = 60 * uiScale;
		radToDeg = 57.295647f;

		// Vertical gravity is fixed, while its horizontal part is later set
		// from the sensor.
		gravity = new Vec2(0, -13);
		world = new World(gravity);
		world.setAllowSleep(true);
		world.setSleepingAllowed(true);
		world.setSubStepping(false);
		world.setWarmStarting(true);

		sendFinishResult();

		columnWidth = 150 * uiScaleY;
		columnThickness = 100 * uiScale;

		Bitmap groundBitmap = AppUtils.loadImage("games/jetpou/ground.png");
		// Example with uiScaleY = 1: columnWidth = 150, so 800/150 = 5 plus 2 gives 7 columns, 8
		// rocks and 7/3 + 1 = 3 coins.
		columnCount = (int) (800 * uiScaleY / columnWidth) + 2;
		columns = new Column[columnCount];
		for (int i = 0; i < columnCount; i++) {
			columns[i] = new Column(groundBitmap, world, unitScale);
		}
		sideOffset = 2 * uiScale;
		patternGenerator = new Counter();

		Bitmap rockBitmap = AppUtils.loadImage("games/cliff/rock.png");
		decorCount = columnCount + 1;
		decors = new TumbleDragger[decorCount];
		for (int x = 0; x < decorCount; x++) {
			decors[x] = new TumbleDragger(rockBitmap, world, unitScale);
		}

		coinBitmap = AppUtils.loadImage("coin/coin_tiny.png");
		coinsBitmap = AppUtils.loadImage("coin/coins_5_tiny.png");
		coinCount = (columnCount / 3) + 1;
		coins = new Coin[coinCount];
		for (int i = 0; i < coinCount; i++) {
			coins[i] = new Coin(world, unitScale);
		}

		cloud = new Sprite(AppUtils.loadImage("games/fall/cloud.png"));
		cloudSpeed = 0.5f * uiScaleY;
		cloudLimit = -cloud.height;
	}
	
	private void sendFinishResult() {
		world.setContactListener(new TumbleContactListener(this));
	}

	final void sendResultToRemote() {
		if (hasStacked) {
			hasStacked = false;
		}
	}
	
	void flagCoinCollected(Coin coin) {
		coin.collected = true;
	}
	
	/**
	 * Only the first contact per column placement counts. The first landing of a round only sets
	 * hasStacked; later landings on other columns also add 1 point and play the landing effect.
	 * Example: landings on A, B and C score 0, 1 and 1 while the stack counter shows 1, 2 and 3.
	 */
	void onColumnContact(Column col) {
		if (!col.landed) {
			col.landed = true;
			if (hasStacked) {
				onScoreAdded(1);
				spawnSprite(col.getTop() + col.height / 2, topOffset + scrollY + col.posY);
				ball.playIdle();
				app.soundManager.play(Sounds.land);
			}
			
			// 'Stack' counter
			scoreCounter.addValue(1);
			scoreText.setText(titleText + ": " + scoreCounter.getValue());
			
			hasStacked = true;
		}
	}
	
	@Override
	protected void layoutWidgets() {
		super.layoutWidgets();

		topOffset = height * 0.15f;
		leftBound = -blockSize;
		rightBound = width + blockSize;
		// Once the ball gets below half the screen height, the view follows it.
		lowLimit = height * 0.5f;

		for (Column col : columns) {
			col.setSize(width, blockSize);
		}

		// Columns are spawned until they reach 50*uiScale past the bottom of the screen.
		spawnLimit = height + 50 * uiScale;
	}

	@Override
	public void update(double elapsed) {
		super.update(elapsed);

		ball.update(elapsed);
	}

	@Override
	public void draw(Canvas canvas, float interpolation) {
		// Render background
		canvas.drawRect(0, 0, width, height, paint);
		if (currentScreen == null) {
			cloud.drawTransformed(canvas);

			canvas.save();
			// Subtracting scrollSpeed × interpolation draws the scroll ahead toward the next
			// update.
			canvas.translate(0, topOffset + scrollY - scrollSpeed * interpolation);

			for (Column column : columns) {
				column.draw(canvas);
			}

			for (TumbleDragger rock : decors) {
				rock.drawTransformed(canvas);
			}

			ball.draw(canvas);

			for (Coin coin : coins) {
				coin.drawTransformed(canvas);
			}
			
			canvas.restore();
		}
		super.draw(canvas, interpolation);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Example: mode 0 with values[0] = 2 gives gravity.x = -6.
		switch (controlMode) {
		case 0:
			gravity.x = -3 * event.values[0];
			break;
		case 1:
			gravity.x = 3 * event.values[1];
			break;
		case 2:
			gravity.x = 3 * event.values[0];
			break;
		case 3:
			gravity.x = -3 * event.values[1];
			break;
		}
	}
	
	@Override
	public void updateGame(double timeStep) {
		scrollY -= scrollSpeed;
		if (scrollSpeed < maxScrollSpeed) scrollSpeed += scrollAccel;
		
		for (Column column : columns) {
			if (column.moving) column.update();
		}

		// Example: with scrollY = -300, topOffset = 120 and spawnLimit = 850, columns are added
		// while spawnY < 300 - 120 + 850 = 1030.
		while (spawnY < -scrollY - topOffset + spawnLimit) {
			int pattern = patternGenerator.getValue();
			boolean obstacle = (pattern > 0 && Math.random() < obstacleChance);

			Column column = columns[columnIndex++];
			// The pools are used round robin, so the oldest column, rock or coin is reused.
			if (columnIndex == columnCount) columnIndex = 0;

			// An obstacle column moves sideways at ±sideOffset per update; other columns get
			// velocity 0 and stay static.
			column.place(spawnY, columnThickness, obstacle ? (Math.random() < 0.5 ? 1 : -1) * sideOffset : 0f);
			
			// Place boulders that need to be pushed
			float top = column.getTop();
			TumbleDragger trap = null;
			if (pattern > 0 && !obstacle && Math.random() < decorChance) {
				trap = decors[nextDecorIndex++];
				if (nextDecorIndex == decorCount) nextDecorIndex = 0;
				
				boolean reverse = (Math.random() < 0.5);
				// The rock goes at the gap's left edge when reverse is set, otherwise at its right
				// edge. The choice is flipped when that side leaves less than columnThickness of
				// room on screen.
				if (reverse && top < columnThickness || !reverse && top + columnThickness > width - columnThickness) {
					reverse = !reverse;
				}
				trap.drag(reverse, (reverse ? 0f : columnThickness) + top, spawnY);
				if (Math.random() < 0.5) trap.scaleX = -trap.scaleX;
			}
			
			if (pattern % 2 == 1) {
				Coin coin = coins[nextCoinIndex++];
				if (nextCoinIndex == coinCount) nextCoinIndex = 0;

				float coinX;
				// coinX falls in [20, 460) × uiScale and is redrawn while it lies within 40 ×
				// uiScale of the rock's centre.
				do {
					coinX = (float) Math.random() * 440 * uiScale + 20 * uiScale;
				} while (trap != null && Math.abs(coinX - trap.getCenterX()) < 40 * uiScale);
				
				// One coin in ten is golden, worth 3 points instead of 1.
				boolean golden = (Math.random() < 0.1);
				coin.spawn(golden, golden ? coinsBitmap : coinBitmap, coinX, spawnY - 30 * uiScale);
				
				if (targetCoin == null) {
					targetCoin = coin;
				}
			}

			// Set next spawn height
			spawnY += columnWidth + (Math.random() * 0.2f * columnWidth);
			
			patternGenerator.increment();
		}
		
		world.setGravity(gravity);
		// JBox2D's step takes the time step and then the velocity and position iteration counts.
		world.step((float) this.timeStep, 4, 1);

		// World units are converted back to pixels, with y and the angle negated to match screen
		// orientation.
		ball.posX = playerBody.getPosition().x * unitScale;
		ball.posY = -playerBody.getPosition().y * unitScale;
		ball.rotation = -playerBody.getAngle() * radToDeg;

		// Example: with leftBound = -25 and posX = -30, the ball reappears at rightBound - 5.
		if (ball.posX < leftBound) {
			// Loop ball when reaching left/right extremes
			playerBody.setTransform(new Vec2((rightBound + (ball.posX - leftBound)) / unitScale, playerBody.getPosition().y), playerBody.getAngle());
		} else if (ball.posX > rightBound) {
			playerBody.setTransform(new Vec2((leftBound + ball.posX - rightBound) / unitScale, playerBody.getPosition().y), playerBody.getAngle());
		}

		// Scrolls by exactly the amount that keeps the ball on the lowLimit line.
		if (ball.posY > -scrollY + lowLimit) {
			// Follow ball until the cut-off point
			scrollY -= ball.posY - (-scrollY + lowLimit);
		}

		// Coins are handled here, after the step, because Box2D does not allow destroying bodies
		// inside a contact callback.
		for (Coin coin : coins) {
			if (coin.collected) {
				coin.collected = false;
				onScoreAdded(coin.golden ? 3 : 1);
				spawnSprite(coin.getCenterX(), topOffset + scrollY + coin.getCenterY());
				
				if (coin == targetCoin) {
					targetCoin = null;
				}
				
				ball.playIdle();
				app.soundManager.play(coin.golden ? Sounds.coins : Sounds.coin);
				
				// Temporarily hide coin away
				coin.removeBody();
				// Moves the sprite off screen until the coin is spawned again.
				coin.y = -height;
			}
		}

		// Keep increasing difficulty
		if (obstacleChance < maxObstacleChance) obstacleChance += obstacleChanceStep;
		if (decorChance < maxDecorChance) decorChance += decorChanceStep;
		
		// The round is lost once the ball is more than blockSize behind the top edge of the
		// screen.
		if (ball.posY < -scrollY - topOffset - blockSize) {
			showResult(false, App.getString2(R.string.err_ground));
		}
		
		if (targetCoin == null) {
			// With no target coin, the ball is aimed at the bottom centre of the current view.
			ball.moveTo(centerX, -scrollY - topOffset + height);
		} else {
			ball.moveTo(targetCoin.getCenterX(), targetCoin.getCenterY());
		}
		
		// Animation
		cloud.y -= cloudSpeed;
		// Once the cloud has fully left the top, it returns at the bottom at a random x.
		if (cloud.y < cloudLimit) {
			cloud.x = (float) Math.random() * width - cloud.halfWidth;
			cloud.y = height;
		}
	}

	@Override
	protected int getSpriteCount() {
		return 1;
	}
	
	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_tiny.png";
	}

	/**
	 * Resets the round: scroll speed, the ball's position and body, columns, spawn state,
	 * difficulty and pooled sprites.
	 */
	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();

		scoreText.setText(titleText + ": 0");
		scrollY = 0;
		scrollSpeed = 1.5f * uiScaleY;
		scrollAccel = 0.000110f * uiScaleY;
		maxScrollSpeed = 3f * uiScaleY;
		
		ball.setPosition(centerX, height * 0.5f - topOffset);
		ball.rotation = 0;

		// A fresh dynamic body replaces the old one, so the ball starts with no leftover velocity.
		if (playerBody != null) world.destroyBody(playerBody);
		BodyDef bdef = new BodyDef();
		bdef.type = org.jbox2d.dynamics.BodyType.DYNAMIC;
		bdef.allowSleep = false;
		bdef.position.set(ball.posX / unitScale, -ball.posY / unitScale);
		playerBody = world.createBody(bdef);

		org.jbox2d.collision.shapes.CircleShape shape = new org.jbox2d.collision.shapes.CircleShape();
		// Example: 25/60 ≈ 0.42 world units at any uiScale.
		shape.m_radius = blockSize / unitScale;

		org.jbox2d.dynamics.FixtureDef fdef = new org.jbox2d.dynamics.FixtureDef();
		fdef.shape = shape; 
		fdef.density = 1f;
		fdef.friction = 1f;

		playerBody.createFixture(fdef);
		playerBody.m_userData = ball;
		
		for (Column column : columns) {
			column.resetY();
			column.destroy();
		}
		// The first row is placed at the vertical centre, below the ball's starting point.
		spawnY = centerY;
		columnIndex = 0;

		obstacleChance = 0.05f;
		obstacleChanceStep = 0.00001f;
		maxObstacleChance = 0.1f;
		decorChance = 0.1f;
		decorChanceStep = 0.00004f;
		maxDecorChance = 0.5f;

		patternGenerator.setValue(0);
		hasStacked = false;

		// Rocks and coins are parked off screen until the spawn loop places them again.
		for (TumbleDragger rock : decors) {
			rock.x = -height;
			rock.release();
		}
		
		for (Coin coin : coins) {
			coin.x = -height;
			coin.removeBody();
		}
		targetCoin = null;

		cloud.setPosition((float) Math.random() * width, 0.7f * height);
	}
}
