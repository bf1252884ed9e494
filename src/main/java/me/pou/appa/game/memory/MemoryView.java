package me.pou.appa.game.memory;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.game.GameView;
import me.pou.appa.creature.Thing;
import me.pou.appa.food.FoodWorld;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.TextLabel;

public class MemoryView extends GameView {
	// board rows & columns
	private int rows6;
	private int cols6;

	// size of a tile
	private float cardWidth;
	private float cardHeight;

	// size of the playing board
	private float boardWidth;
	private float boardHeight;

	// number of tiles
	private int cardCount;

	// our list of cards
	private MemoryCard cards[];

	// coins in the hopper
	private float coins;

	// added to the hopper on a match
	private float matchReward;

	// how fast we take away coins
	private float coinDrain;

	// the first revealed tile
	private MemoryCard firstFlipped;

	// the second revealed tile
	private MemoryCard secondFlipped;

	private ArrayList symbols;
	private int symbolCount;
	private Paint backgroundPaint10;
	private Paint leftPaint;
	private Paint rightPaint;
	private TextLabel timerLabel;
	private boolean needNewRound;
	private float displayedCoins;
	private Counter randomizer;
	private boolean showTimerBar;
	private boolean mismatchPending;
	private double mismatchTime;
	private boolean roundWon;
	private boolean resetDone;
	private double nextStepTime;
	private double coinDrainStep;
	private boolean inputEnabled;
	private ArrayList usedSymbols;
	private boolean previewWaiting;
	private double waitEndTime;
	private boolean previewPhase;
	private double nextRevealTime;

	public MemoryView(App app, PetState progress, Plot plot) {
		super(app, progress, plot);
		rows6 = 6; // 2, 4, 6 rows are playable
		cols6 = 6; // 2, 4, 6 columns are playable
		// tile size
		cardWidth = (float) (480 / cols6 * uiScale);
		cardHeight = (float) (cardWidth);
		// determine our board dimensions
		boardWidth = (cols6 * cardWidth);
		boardHeight = (rows6 * cardHeight);
		// load the back image
		Bitmap backBitmap = AppUtils.loadImage("games/memory/card_back.png");
		// load the front image
		Bitmap frontBitmap = AppUtils.loadImage("games/memory/card_front.png");
		// This factor fits the card-back bitmap to one cell. The front bitmap is assumed to have
		// the same width.
		float scale = cardWidth / backBitmap.getWidth();
		cardCount = rows6 * cols6;
		// All 6x6 cards always exist. A round uses only the centred sub-grid from minRow..maxRow
		// and minCol..maxCol.
		cards = new MemoryCard[cardCount];
		for (int i = 0; i < cardCount; i++) {
			MemoryCard card = new MemoryCard(backBitmap, frontBitmap, scale);
			cards[i] = card;
		}
		// load possible symbol list
		FoodWorld foodWorld = new FoodWorld();
		symbols = foodWorld.collectAllNodes();
		// Each pair needs a distinct symbol, so this must be at least half the largest round (18
		// for 6x6). Otherwise the symbol search in update never ends.
		symbolCount = symbols.size();
		// Symbols already given to a pair this round, so no two pairs share a symbol.
		usedSymbols = new ArrayList();
		// painter for the background under the board
		backgroundPaint10 = new Paint();
		backgroundPaint10.setColor(0xffffffff);
		// painters for the hopper
		leftPaint = new Paint();
		leftPaint.setColor(0xff00ff00);
		rightPaint = new Paint();
		rightPaint.setColor(0xff444444);
		timerLabel = new TextLabel(App.getResString(R.string.memory_please_wait), 30f, 0xFFFFFFFF, 6f, 0xFF000000, app.typeface);
		randomizer = new Counter();
		// During the win tally, each step of this many pixels of coins converts into one score
		// point.
		coinDrainStep = 4 * uiScale;
	}

	// are all cards of the round matched?
	private boolean sendFinishResult() {
		for (int ty = minRow; ty <= maxRow; ++ty) {
			int tyc = ty * cols6;
			for (int tx = minCol; tx <= maxCol; ++tx) {
				// checked off all pieces?
				if (cards[tyc + tx].matched == false) return false;
			}
		}
		return true;
	}

	// our visual display area
	private float boardTop;
	private float boardLeft;
	private float boardBottom;
	private float boardRight;

	// top of the timer bar
	private float barTop6;
	private float barBottom6;
	private float scaledCardWidth;
	private float scaledCardHeight;
	private float zoom;
	private float scaledBoardWidth;
	private float scaledBoardHeight;

	@Override
	protected void layoutWidgets() {
		super.layoutWidgets();
		boardBottom = height;
		// The board sits on the bottom edge of the view.
		boardTop = boardBottom - boardHeight;
		if (boardTop < topBarHeight) {
			// If the board would reach under the top bar, it is shrunk to fit the space below it.
			// Example: height 800, top bar 100, board 900 gives zoom 700 / 900 ≈ 0.78.
			zoom = (boardBottom - topBarHeight) / (boardBottom - boardTop);
			boardTop = topBarHeight;
		} else {
			zoom = 1.0f;
		}
		scaledCardWidth = zoom * cardWidth;
		scaledCardHeight = zoom * cardHeight;
		scaledBoardWidth = zoom * boardWidth;
		scaledBoardHeight = zoom * boardHeight;
		boardLeft = centerX - scaledBoardWidth / 2;
		boardRight = width - boardLeft;
		// dimensions of the timer bar
		barBottom6 = boardTop;
		// The bar fills the space between the top bar and the board, and is at least 5 * uiScale
		// tall.
		barTop6 = Math.min(topBarHeight, barBottom6 - 5 * uiScale);
		float barHeight = barBottom6 - barTop6;
		// Text is shown only when the bar is tall enough to hold it.
		showTimerBar = (barHeight > 40 * uiScale);
		if (showTimerBar) {
			timerLabel.setPosition(15 * uiScale, barTop6 + Math.min(barHeight / 2 + 10 * uiScale, 40 * uiScale));
		}
		// layout the tiles
		float y = 0.5f * cardHeight;
		for (int ty = 0; ty < rows6; ty++) {
			float x = 0.5f * cardWidth;
			int tyc = ty * cols6;
			for (int tx = 0; tx < cols6; tx++) {
				MemoryCard t = cards[tyc + tx];
				t.setPosition(x, y);
				x += cardWidth;
			}
			y += cardHeight;
		}
	}

	@Override
	public void draw(Canvas canvas, float dt) {
		// white behind the board
		canvas.drawRect(0, 0, width, height, backgroundPaint10);
		if (currentScreen == null) {
			// draw the time bar (left & right rectangles)
			canvas.drawRect(0, barTop6, displayedCoins, barBottom6, leftPaint);
			canvas.drawRect(displayedCoins, barTop6, width, barBottom6, rightPaint);
			if (showTimerBar) {
				// and some text for it
				timerLabel.draw(canvas);
			}
			// now draw the cards
			canvas.save();
			canvas.translate(boardLeft, boardTop);
			if (zoom != 1.0f) canvas.scale(zoom, zoom);
			for (int ty = minRow; ty <= maxRow; ty++) {
				int tyc = ty * cols6;
				for (int tx = minCol; tx <= maxCol; tx++) {
					MemoryCard t = cards[tyc + tx];
					t.drawTransformed(canvas);
				}
			}
			canvas.restore();
		}
		super.draw(canvas, dt);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

	}

	@Override
	public boolean isTouchable(float touchX, float touchY) {
		// let the base view handle the touch first
		if (super.isTouchable(touchX, touchY)) return true;
		// ignore touches if we have a screen open
		if (currentScreen != null) return true;
		// or between rounds
		if (inputEnabled == false) return true;
		// off the playing board?
		if (touchX <= boardLeft || touchX >= boardRight || touchY <= boardTop || touchY >= boardBottom) return true;
		// position relative to the board
		float scaledTouchX = touchX - boardLeft;
		float scaledTouchY = touchY - boardTop;
		// find the tile that we touched
		int tx = (int) (scaledTouchX / scaledCardWidth);
		int ty = (int) (scaledTouchY / scaledCardHeight);
		// off the grid?
		if (tx < minCol || tx > maxCol || ty < minRow || ty > maxRow) return true;
		MemoryCard card = cards[tx + ty * cols6];
		// already matched ignore
		if (card.matched) return true;
		app.soundManager.play(Sounds.tap);
		// Tapping the single open card closes it again.
		if (card == firstFlipped) {
			// unflip the tile
			card.hide();
			firstFlipped = null;
		} else {
			// reveal the tile
			card.reveal(0.0);
			// if we have a first flipped tile
			if (firstFlipped != null) {
				secondFlipped = card;
				if (firstFlipped.symbol == secondFlipped.symbol) {
					// mark them a matched together
					firstFlipped.matched = secondFlipped.matched = true;
					scoreCounter.addValue(20);
					scoreText.setText(titleText + ": " + scoreCounter.getValue());
					onScoreAdded(1);
					app.soundManager.play(Sounds.match);
					spawnSprite(secondFlipped.getCenterX(), boardTop + secondFlipped.getCenterY());
					// add coins to the hopper
					coins += 2.0f * matchReward;
					if (coins > width) {
						coins = width;
					}
					// reset
					firstFlipped = secondFlipped = null;
					// and see if we've won the round
					if (sendFinishResult()) {
						inputEnabled = false;
						roundWon = true;
						resetDone = false;
						nextStepTime = gameTime + 0.5;
						app.soundManager.play(Sounds.win);
					}
				} else {
					// no match, keep both revealed for .5s then flip back
					inputEnabled = false;
					mismatchPending = true;
					mismatchTime = gameTime + 0.5;
				}
			} else {
				// keep the first tile visible
				firstFlipped = card;
			}
		}
		return true;
	}

	private int minCol;
	private int minRow;
	private int maxCol;
	private int maxRow;

	@Override
	public void updateGame(double t) {
		// start a new round?
		if (needNewRound) {
			needNewRound = false;
			// advance randomizer
			randomizer.increment();
			int r = randomizer.getValue();
			// get row/col switch
			int rowMode, colMode;
			// Rounds 1–5 use 2x6 or 6x2, alternating by parity. Rounds 6–10 use 4x4, rounds 11–15
			// use 4x6 or 6x4, and later rounds use 6x6. Every layout has an even card count, so
			// every card gets a partner.
			if (r <= 5) {
				if (r % 2 == 1) {
					rowMode = 2;
					colMode = 6;
				} else {
					rowMode = 6;
					colMode = 2;
				}
			} else if (r <= 10) {
				rowMode = 4;
				colMode = 4;
			} else if (r <= 15) {
				if (r % 2 == 1) {
					rowMode = 4;
					colMode = 6;
				} else {
					rowMode = 6;
					colMode = 4;
				}
			} else {
				rowMode = 6;
				colMode = 6;
			}
			// Each mode is centred in the 6x6 grid. Mode 2 uses indices 2..3, mode 4 uses 1..4,
			// and mode 6 uses 0..5.
			switch (rowMode) {
			case 2:
				minRow = 2;
				maxRow = 3;
				break;
			case 4:
				minRow = 1;
				maxRow = 4;
				break;
			case 6:
				minRow = 0;
				maxRow = 5;
				break;
			}
			switch (colMode) {
			case 2:
				minCol = 2;
				maxCol = 3;
				break;
			case 4:
				minCol = 1;
				maxCol = 4;
				break;
			case 6:
				minCol = 0;
				maxCol = 5;
				break;
			}
			// clear all the cards
			for (int i = 0; i < cardCount; i++) {
				cards[i].reset();
			}
			secondFlipped = firstFlipped = null;
			// clear used symbols list
			usedSymbols.clear();
			// and generate pairs of symbols in random places
			for (int ty = minRow; ty <= maxRow; ++ty) {
				int tyc = ty * cols6;
				for (int tx = minCol; tx <= maxCol; ++tx) {
					MemoryCard card = cards[tyc + tx];
					if (card.symbol == null) // find a free symbol
					{
						Thing symbol;
						do {
							symbol = (Thing) symbols.get((int) (Math.random() * symbolCount));
							// keep looping until one's not in use
						} while (usedSymbols.contains(symbol));
						usedSymbols.add(symbol);
						card.setSymbol(symbol);
						// now find an empty space for the match
						MemoryCard matchCard;
						do {
							// Adding 0.5 to the upper bound makes the truncated result cover
							// ty..maxRow inclusive. Example: ty 2 and maxRow 3 give the range [2,
							// 3.5), so the row is 2 or 3.
							int mty = (int) (ty + Math.random() * ((maxRow + 0.5) - ty));
							int mtx = (int) (minCol + Math.random() * ((maxCol + 0.5) - minCol));
							matchCard = cards[mty * cols6 + mtx];
						} while (matchCard == card || matchCard.symbol != null);
						matchCard.setSymbol(symbol);
					}
				}
			}
			// Each round starts with a full bar, shown without easing.
			displayedCoins = coins = width;

			// This is drained on every update call. Example: round 1 drains (0.5 + 0.05) * uiScale
			// = 0.55 * uiScale.
			if (r <= 5) {
				coinDrain = (0.5f + (0.05f * (r))) * uiScale;
				matchReward = 10f * uiScale;
			} else if (r <= 10) {
				coinDrain = (0.4f + (0.05f * (r - 6))) * uiScale;
				matchReward = 10f * uiScale;
			} else if (r <= 15) {
				coinDrain = (0.3f + (0.025f * (r - 11))) * uiScale;
				matchReward = 15f * uiScale;
			} else {
				coinDrain = (0.2f + (0.02f * (r - 16))) * uiScale;
				matchReward = 15f * uiScale;
			}
			// we start by previewing the tiles at random.
			previewPhase = true;
			previewWaiting = false;
			nextRevealTime = 0.5 + t;
			roundWon = false;
			mismatchPending = false;
			inputEnabled = false;
		} else {
			if (previewPhase) {
				// still previewing?
				if (t > nextRevealTime) {
					// flip another!
					nextRevealTime = 0.1 + t;
					MemoryCard card;
					int attempts = 0;
					// A random card is picked each time. The preview ends once 100 picks in a row
					// hit cards that were already previewed, so some cards may never be previewed.
					while (true) {
						// pick a random card
						int ty = (int) (minRow + (Math.random() * ((maxRow + 0.5) - minRow)));
						int tx = (int) (minCol + (Math.random() * ((maxCol + 0.5) - minCol)));
						card = cards[ty * cols6 + tx];
						// if it hasn't been revealed, use it, else try again
						if (!card.previewed) {
							// break with the card
							break;
						}
						// also give up after 100 attempts
						if (++attempts == 100) {
							card = null;
							break;
						}
					}
					// if we didn't find a match, give up
					if (card == null) {
						// done with preview!
						// now wait 0.5s
						previewPhase = false;
						previewWaiting = true;
						waitEndTime = 0.5 + t;
					} else {
						// Each previewed card closes by itself 0.5 s after it opens. Cards are
						// revealed 0.1 s apart, so several can be open at once.
						card.reveal(0.5 + t);
						card.previewed = true;
					}
				}
			} else if (previewWaiting) {
				if (t > waitEndTime) {
					// let the user play
					previewWaiting = false;
					inputEnabled = true;
				}
			} else if (mismatchPending) {
				// wait after a mismatch before we flip back
				if (t > mismatchTime) {
					firstFlipped.hide();
					secondFlipped.hide();
					firstFlipped = secondFlipped = null;
					mismatchPending = false;
					inputEnabled = true;
				}
			} else if (roundWon) {
				if (coins > coinDrainStep) {
					// score the remaining coins
					coins -= coinDrainStep;
					scoreCounter.addValue(1);
					scoreText.setText(titleText + ": " + scoreCounter.getValue());
					resetDone = false;
					// Each tally step pushes the deadline back, so the next round starts 0.5 s
					// after the last coin is counted.
					nextStepTime = 0.5 + t;
				} else {
					if (!resetDone) {
						resetDone = true;
						for (int i = 0; i < cardCount; i++) {
							cards[i].hide();
						}
					}
					if (t > nextStepTime) needNewRound = true;
				}
				// The bar moves one fifth of the remaining distance per update, so it eases toward
				// the real value.
				displayedCoins = displayedCoins + (coins - displayedCoins) / 5;
			} else {
				// drain the hopper
				coins -= coinDrain;
				// now move the displayed coins to the hopper
				displayedCoins = displayedCoins + (coins - displayedCoins) / 5;
				// that it if no more coins!
				if (displayedCoins <= 0) {
					showResult(false, app.getResources().getString(R.string.arcade_timeup));
				}
			}
		}
		// Cards outside the active sub-grid are not animated.
		for (int ty = minRow; ty <= maxRow; ty++) {
			int tyc = ty * cols6;
			for (int tx = minCol; tx <= maxCol; tx++) {
				MemoryCard card = cards[tyc + tx];
				card.update(t);
			}
		}
	}

	@Override
	protected int getSpriteCount() {
		return 4;
	}

	@Override
	protected String getSpriteImagePath() {
		return "coin/coin_sm.png";
	}

	@Override
	protected void stopRenderThread() {
		super.stopRenderThread();
		scoreText.setText(titleText + ": 0");
		// no cards in play until the next round
		maxRow = maxCol = -1;
		randomizer.setValue(0);
		needNewRound = true;
	}
}
