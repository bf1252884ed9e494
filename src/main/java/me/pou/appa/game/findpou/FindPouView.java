/*
 * Runs a cups-and-ball guessing game: a pet avatar is shown under one cup, the cups drop, they
 * shuffle for as many moves as the current score, and the player taps the cup believed to hide it.
 * A state value drives updateGame. beginRound sets WAIT_FOR_INITIAL_POSITIONS, the finished drop
 * leads to SHUFFLING, the last move leads to WAIT_FOR_TAP, and onTap leads to WAIT_BEFORE_CHANGE,
 * which either starts the next round or shows the game-over result. Each move picks a random word
 * whose characters layoutCup turns into per-cup paths in parallel arrays, and ballCup follows
 * nextIndex after every move.
 */
package me.pou.appa.game.findpou;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.util.FloatMath;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.character.Avatar;
import me.pou.appa.game.GameView;
import me.pou.appa.games.Plot;
import me.pou.appa.progress.PetState;
import me.pou.appa.room.objects.CupMarker;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.util.MathUtil;
import me.pou.appa.util.graphics.Sprite;

public class FindPouView extends GameView {

    private static final int MAX_CUPS = 5;
    // Cups are down, waiting for the player to pick one
    private static final int WAIT_FOR_TAP = 0;
    // The picked cup lifts before the next round or the game over
    private static final int WAIT_BEFORE_CHANGE = 1;
    // The ball is shown, then the cups come down
    private static final int WAIT_FOR_INITIAL_POSITIONS = 2;
    // The cups are being shuffled
    private static final int SHUFFLING = 3;

    private Avatar bubble;

    /**
     * Cup c is always the sprite cups[c] and is snapped back to column c after each move, so the
     * shuffle is tracked only through ballCup, never by reordering this array. markers[c] sits
     * under cup c whenever that cup does not hide the avatar.
     */
    private Sprite[] cups;
    private CupMarker[] markers;

    /**
     * Each word is one shuffle move, and its character at position c tells layoutCup how cup c
     * travels; wordCount limits random picks to a leading part of the array.
     */
    private String[] words;
    private int wordCount;

    /**
     * Per-cup shuffle state filled by layoutCup. nextIndex is the column the cup ends in, pathX,
     * pathY and pathSpeed hold up to four waypoints with their ease, stepIndex is the waypoint
     * being approached, and stepCount is how many waypoints the path has.
     */
    private int[] nextIndex;
    private int[] stepIndex;
    private int[] stepCount;
    private float[][] pathX;
    private float[][] pathY;
    private float[][] pathSpeed;

    private Paint background;

    private Counter score;
    private String title2;

    /**
     * baseY is the rest line for the avatar and the markers, and hiddenY lies 200 scaled units
     * above it; both are set in layoutWidgets.
     */
    private float baseY;
    private float hiddenY;

    private int maxCups;
    private int cupCount;

    /**
     * Column that currently hides the avatar; it follows nextIndex after each finished move.
     */
    private int ballCup;

    /**
     * Set by a wrong tap and read once the lifted cups settle, so the round ends in game over
     * instead of a new round; only stopRenderThread clears it.
     */
    private boolean wrongTap;

    private float riseOffset;

    private int state;

    private float cupScale;

    private int movesLeft;

    /**
     * Game time after which the raised cups start dropping in WAIT_FOR_INITIAL_POSITIONS.
     */
    private double deadline;

    public FindPouView(App app, PetState pet, Plot plot) {

        super(app, pet, plot);

        // The avatar is built from a copy with a fixed mood and every status flag cleared, so it
        // looks the same whatever the real pet's condition; the overrides are made on the copy,
        // not on pet.
        PetState shownPet = pet.copy();
        shownPet.overallMood = 80.0;
        shownPet.isDirty = false;
        shownPet.hungry = false;
        shownPet.sick = false;
        shownPet.tired = false;
        shownPet.sleeping = false;
        shownPet.lightOn = true;

        bubble = new Avatar(app, shownPet);

        Bitmap cupImage = AppUtils.loadImage("games/cups/cup.png");

        maxCups = 5;

        cups = new Sprite[maxCups];
        markers = new CupMarker[maxCups];

        // One shared bitmap backs all five cup sprites, and markers are created for every slot
        // even when fewer cups are in play.
        for (int c = 0; c < maxCups; c++) {

            cups[c] = new Sprite(cupImage).enableFiltering();
            markers[c] = new CupMarker();
        }

        words = new String[] { "az", "AZ", "-az", "-AZ", "B-Y", "aaY", "Bzz", "AAy", "bZZ", "AAY",
                "BZZ", "aAY", "BZz", "--az", "--AZ", "-B-Y", "-aaY", "-Bzz", "-aAY", "-BZz", "C--X",
                "aB-X", "AB-X", "B-aX", "B-AX", "C-Yz", "C-YZ", "Cz-Y", "CZ-Y", "aaaX", "Czzz",
                "AAAx", "cZZZ", "AAAX", "CZZZ", "CazX", "azaz", "azAZ", "AZaz", "AZAZ", "---az",
                "---AZ", "--B-Y", "--aaY", "--Bzz", "--aAY", "--BZz", "-C--X", "-aB-X", "-AB-X",
                "-B-aX", "-B-AX", "-C-Yz", "-C-YZ", "-Cz-Y", "-CZ-Y", "-aaaX", "-Czzz", "-AAAx",
                "-cZZZ", "-CazX", "-azaz", "-azAZ", "-AZaz", "-AZAZ", "D---W", "aC--W", "AC--W",
                "C--aW", "C--AW", "D--Xz", "D--XZ", "Dz--X", "DZ--X", "aaaaW", "Dzzzz", "AAAAw",
                "dZZZZ", "AAAAW", "DZZZZ", "az-az", "az-AZ", "AZ-az", "AZ-AZ", "Daz-W", "D-azW" };

        nextIndex = new int[maxCups];
        pathX = new float[maxCups][4];
        pathY = new float[maxCups][4];
        pathSpeed = new float[maxCups][4];
        stepIndex = new int[maxCups];
        stepCount = new int[maxCups];

        background = new Paint();
        background.setColor(0xffdddddd);

        title2 = App.getString2(R.string.minigame_cups_title2);

        score = new Counter();
    }

    /**
     * Picks one random move from the first wordCount words and lays out every active cup from it;
     * cupsSwapped flips, for this move only, which side of the row the uppercase paths take. Cups
     * past the end of the word get '-' and stay put. With two cups and the word "az", cup 0 gets
     * 'a' and cup 1 gets 'z', so the two cups trade places.
     */
    private void sendFinishResult() {

        String requestedWord = words[(int) (Math.random() * wordCount)];
        boolean cupsSwapped = Math.random() < 0.5;

        int characterCount = requestedWord.length();

        for (int c = 0; c < cupCount; c++) {

            char requestedLetter;

            if (c < characterCount) {

                requestedLetter = requestedWord.charAt(c);

            } else {

                requestedLetter = '-'; // No movement
            }

            layoutCup(c, requestedLetter, cupsSwapped);
        }
    }

    /**
     * Fills one cup's waypoints and destination column for one character, then sends the cup
     * toward its first waypoint. Lowercase letters slide along the row through each column in
     * turn: a to d go one to four columns right, z to w go one to four columns left, with ease 4
     * for one or two columns, 3 for three and 2 for four. Uppercase letters leave the row
     * vertically, cross over, and come back down in three steps. '-' gives no steps, so SHUFFLING
     * counts that cup as finished at once.
     */
    private void layoutCup(int cupIndex, char character, boolean cupsSwapped) {

        float cupTop = baseY + riseOffset;

        float[] cupPathX = pathX[cupIndex];
        float[] cupPathY = pathY[cupIndex];
        float[] cupPathSpeed = pathSpeed[cupIndex];

        int swapSign = cupsSwapped ? -1 : 1;

        // Rightward uppercase moves use riseBelow and leftward ones use riseAbove, which has the
        // opposite sign, so in a pair such as "AZ" the two cups pass on opposite sides of the row.
        // With uiScale 2 and no swap, riseBelow is -300 and riseAbove is 300.
        float riseBelow = -uiScale * 150.0f * swapSign;
        float riseAbove = -riseBelow;

        switch (character) {

            case '-':

                nextIndex[cupIndex] = cupIndex;
                stepCount[cupIndex] = 0;

                break;

            case 'a':

                nextIndex[cupIndex] = cupIndex + 1;
                stepCount[cupIndex] = 1;

                cupPathX[0] = cupX(cupIndex + 1);
                cupPathY[0] = cupTop;
                cupPathSpeed[0] = 4;

                break;

            case 'b':

                nextIndex[cupIndex] = cupIndex + 2;
                stepCount[cupIndex] = 2;

                cupPathX[0] = cupX(cupIndex + 1);
                cupPathX[1] = cupX(cupIndex + 2);
                cupPathY[0] = cupPathY[1] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = 4;

                break;

            case 'c':

                nextIndex[cupIndex] = cupIndex + 3;
                stepCount[cupIndex] = 3;

                cupPathX[0] = cupX(cupIndex + 1);
                cupPathX[1] = cupX(cupIndex + 2);
                cupPathX[2] = cupX(cupIndex + 3);
                cupPathY[0] = cupPathY[1] = cupPathY[2] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = cupPathSpeed[2] = 3;

                break;

            case 'd':

                nextIndex[cupIndex] = cupIndex + 4;
                stepCount[cupIndex] = 4;

                cupPathX[0] = cupX(cupIndex + 1);
                cupPathX[1] = cupX(cupIndex + 2);
                cupPathX[2] = cupX(cupIndex + 3);
                cupPathX[3] = cupX(cupIndex + 4);
                cupPathY[0] = cupPathY[1] = cupPathY[2] = cupPathY[3] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = cupPathSpeed[2] = cupPathSpeed[3] = 2;

                break;

            case 'w':

                nextIndex[cupIndex] = cupIndex - 4;
                stepCount[cupIndex] = 4;

                cupPathX[0] = cupX(cupIndex - 1);
                cupPathX[1] = cupX(cupIndex - 2);
                cupPathX[2] = cupX(cupIndex - 3);
                cupPathX[3] = cupX(cupIndex - 4);
                cupPathY[0] = cupPathY[1] = cupPathY[2] = cupPathY[3] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = cupPathSpeed[2] = cupPathSpeed[3] = 2;

                break;

            case 'x':

                nextIndex[cupIndex] = cupIndex - 3;
                stepCount[cupIndex] = 3;

                cupPathX[0] = cupX(cupIndex - 1);
                cupPathX[1] = cupX(cupIndex - 2);
                cupPathX[2] = cupX(cupIndex - 3);
                cupPathY[0] = cupPathY[1] = cupPathY[2] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = cupPathSpeed[2] = 3;

                break;

            case 'y':

                nextIndex[cupIndex] = cupIndex - 2;
                stepCount[cupIndex] = 2;

                cupPathX[0] = cupX(cupIndex - 1);
                cupPathX[1] = cupX(cupIndex - 2);
                cupPathY[0] = cupPathY[1] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = 4;

                break;

            case 'z':

                nextIndex[cupIndex] = cupIndex - 1;
                stepCount[cupIndex] = 1;

                cupPathX[0] = cupX(cupIndex - 1);
                cupPathY[0] = cupTop;
                cupPathSpeed[0] = 4;

                break;

            // The first waypoint keeps the cup's own column but offsets it vertically, the second
            // keeps that offset over the target column, and the third lowers the cup back onto the
            // row.
            case 'A':

                nextIndex[cupIndex] = cupIndex + 1;
                stepCount[cupIndex] = 3;

                cupPathX[0] = cupX(cupIndex);
                cupPathX[1] = cupPathX[2] = cupX(cupIndex + 1);
                cupPathY[0] = cupPathY[1] = cupTop + riseBelow;
                cupPathY[2] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = cupPathSpeed[2] = 3;

                break;

            case 'B':

                nextIndex[cupIndex] = cupIndex + 2;
                stepCount[cupIndex] = 3;

                cupPathX[0] = cupX(cupIndex);
                cupPathX[1] = cupPathX[2] = cupX(cupIndex + 2);
                cupPathY[0] = cupPathY[1] = cupTop + riseBelow;
                cupPathY[2] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = cupPathSpeed[2] = 3;
                break;

            case 'C':

                nextIndex[cupIndex] = cupIndex + 3;
                stepCount[cupIndex] = 3;

                cupPathX[0] = cupX(cupIndex);
                cupPathX[1] = cupPathX[2] = cupX(cupIndex + 3);
                cupPathY[0] = cupPathY[1] = cupTop + riseBelow;
                cupPathY[2] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = cupPathSpeed[2] = 3;

                break;

            case 'D':

                nextIndex[cupIndex] = cupIndex + 4;
                stepCount[cupIndex] = 3;

                cupPathX[0] = cupX(cupIndex);
                cupPathX[1] = cupPathX[2] = cupX(cupIndex + 4);
                cupPathY[0] = cupPathY[1] = cupTop + riseBelow;
                cupPathY[2] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = cupPathSpeed[2] = 3;

                break;

            case 'W':

                nextIndex[cupIndex] = cupIndex - 4;
                stepCount[cupIndex] = 3;

                cupPathX[0] = cupX(cupIndex);
                cupPathX[1] = cupPathX[2] = cupX(cupIndex - 4);
                cupPathY[0] = cupPathY[1] = cupTop + riseAbove;
                cupPathY[2] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = cupPathSpeed[2] = 3;

                break;

            case 'X':

                nextIndex[cupIndex] = cupIndex - 3;
                stepCount[cupIndex] = 3;

                cupPathX[0] = cupX(cupIndex);
                cupPathX[1] = cupPathX[2] = cupX(cupIndex - 3);
                cupPathY[0] = cupPathY[1] = cupTop + riseAbove;
                cupPathY[2] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = cupPathSpeed[2] = 3;

                break;

            case 'Y':

                nextIndex[cupIndex] = cupIndex - 2;
                stepCount[cupIndex] = 3;

                cupPathX[0] = cupX(cupIndex);
                cupPathX[1] = cupPathX[2] = cupX(cupIndex - 2);
                cupPathY[0] = cupPathY[1] = cupTop + riseAbove;
                cupPathY[2] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = cupPathSpeed[2] = 3;

                break;

            case 'Z':

                nextIndex[cupIndex] = cupIndex - 1;
                stepCount[cupIndex] = 3;

                cupPathX[0] = cupX(cupIndex);
                cupPathX[1] = cupPathX[2] = cupX(cupIndex - 1);
                cupPathY[0] = cupPathY[1] = cupTop + riseAbove;
                cupPathY[2] = cupTop;
                cupPathSpeed[0] = cupPathSpeed[1] = cupPathSpeed[2] = 3;

                break;

        }

        // Only the first waypoint is set here; SHUFFLING advances stepIndex to feed the cup the
        // rest.
        cups[cupIndex].setTarget(cupPathX[0], cupPathY[0]);
        cups[cupIndex].moveEase = cupPathSpeed[0];

        stepIndex[cupIndex] = 0;
    }

    /**
     * Starts a round at the given score. It updates the score text, chooses the cup count, scales
     * and raises the cups, and places the avatar and the markers. The cups begin at hiddenY and
     * drop to riseY only after wait seconds have passed. Scores 1 to 5 play with two cups, 6 to 10
     * with three, 11 to 20 with four, and higher scores with five.
     */
    private void beginRound(int gameScore, double wait) {

        score.setValue(gameScore);
        scoreText.setText(title2 + " " + gameScore);

        state = WAIT_FOR_INITIAL_POSITIONS;

        deadline = gameTime + wait;

        if (gameScore <= 5) {

            cupCount = 2;

        } else if (gameScore <= 10) {

            cupCount = 3;

        } else if (gameScore <= 20) {

            cupCount = 4;

        } else {

            cupCount = MAX_CUPS;
        }

        // Cups are scaled so the active cups together fill the view width, one column each.
        cupScale = width / cupCount / cups[0].width;

        bubble.setPosition(cupX(ballCup), baseY);
        bubble.setScale(0.3f * cupScale);

        // riseOffset lifts the cups' rest line above baseY in proportion to cupScale; layoutCup
        // and onTap use baseY + riseOffset as the row of cups.
        riseOffset = -25.0f * uiScale * cupScale;

        float riseY = (baseY - cups[0].height / 2.0f) + riseOffset;

        for (int c = 0; c < maxCups; c++) {

            if (c < cupCount) {

                Sprite cup = cups[c];
                cup.setScale(cupScale, cupScale);
                cup.setPosition(cupX(c), hiddenY);
                cup.targetY = riseY;
                cup.moveEase = 7.0f;
                cup.velocityY = 0;
                cup.velocityX = 0;

                // Each cup that does not hide the avatar gets a marker at baseY, while the ball
                // cup's marker is moved off screen so only the avatar shows there.
                if (c != ballCup) {

                    CupMarker marker = markers[c];
                    marker.setPosition(cup.getCenterX(), baseY);
                    marker.setScale(cupScale * 0.8f, cupScale * 0.8f);

                } else {

                    markers[c].moveTo(0, -height);
                }

            } else {

                // Unused slots are snapped off screen above the view, and draw only walks the
                // first cupCount cups.
                cups[c].snapTo(0, -height);
                markers[c].moveTo(0, -height);
            }
        }
    }

    /**
     * Returns the centre x of a column for the current cupCount. With width 1080 and three cups,
     * columns 0, 1 and 2 sit at 180, 540 and 900.
     */
    private float cupX(int index) {

        return width / cupCount * (0.5f + index);
    }

    @Override
    protected void layoutWidgets() {

        super.layoutWidgets();

        // The positions that beginRound and layoutCup use are all taken relative to centerY from
        // here.
        baseY = centerY + 55.0f * uiScale;
        hiddenY = baseY - (200.0f * uiScale);
    }

    @Override
    public void update(double timeSeconds) {

        super.update(timeSeconds);

        bubble.update(timeSeconds);
    }

    @Override
    public void draw(Canvas canvas, float timeSeconds) {

        canvas.drawRect(0, 0, width, height, background);

        if (currentScreen == null) {

            // The avatar and the markers show only while the cups are lifted or about to drop;
            // during shuffling and while waiting for a tap, only the cups are drawn.
            if ((state == WAIT_BEFORE_CHANGE) || (state == WAIT_FOR_INITIAL_POSITIONS)) {

                bubble.draw(canvas);
            }

            synchronized (cups) {

                for (int c = 0; c < cupCount; c++) {

                    if ((c != ballCup) && ((state == WAIT_BEFORE_CHANGE) ||
                            (state == WAIT_FOR_INITIAL_POSITIONS))) {

                        markers[c].draw(canvas);
                    }

                    cups[c].drawTransformed(canvas);
                }
            }
        }

        super.draw(canvas, timeSeconds);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    protected int getSpriteCount() {

        return 1;
    }

    @Override
    protected String getSpriteImagePath() {

        return "coin/coin_sm.png";
    }

    @Override
    public void updateGame(double gameTime) {

        switch (state) {

            // Every active cup is updated and counted once it is within uiScale of its target y.
            // When all have settled, a wrong tap shows the game-over result; otherwise the next
            // round starts one score higher after a one-second wait.
            case WAIT_BEFORE_CHANGE: {

                int finishCount = 0;

                for (int c = 0; c < cupCount; c++) {

                    Sprite cup = cups[c];
                    cup.update();

                    if (Math.abs(cup.y - cup.targetY) < uiScale) {

                        finishCount++;
                    }
                }

                if (finishCount == cupCount) {

                    if (wrongTap) {

                        String completeMessage = app.getResources().getString(R.string
                                .minigame_gameover_gameover);

                        showResult(false, completeMessage);

                    } else {

                        beginRound(score.getValue() + 1, 1.0);
                    }
                }

            }

            break;

            case WAIT_FOR_INITIAL_POSITIONS: {

                if (gameTime > deadline) {

                    for (int c = 0; c < cupCount; c++) {

                        cups[c].update();
                    }

                    // All cups start at hiddenY with the same target and ease from beginRound, so
                    // cup 0 reaching its target stands for all of them.
                    if (Math.abs(cups[0].y - cups[0].targetY) < uiScale) {

                        state = SHUFFLING;

                        // The number of moves in a round equals the score, so round 1 has one
                        // move.
                        movesLeft = score.getValue();

                        // wordCount keeps picks to the leading words that are no longer than
                        // cupCount characters: 2 words of length 2, 13 words up to length 3, 40 up
                        // to length 4, and all 86 for five cups.
                        switch (cupCount) {

                            case 2:
                                wordCount = 2;
                                break;

                            case 3:
                                wordCount = 13;
                                break;

                            case 4:
                                wordCount = 40;
                                break;

                            default:
                                wordCount = 86;
                                break;
                        }

                        sendFinishResult();
                    }
                }

            }

            break;

            case SHUFFLING: {

                int finishCount = 0;

                // Each cup walks its own waypoints. While it is farther than uiScale from its
                // target it keeps moving; otherwise the next waypoint becomes its target. A cup
                // past its last waypoint, or with no waypoints at all, counts as finished.
                for (int c = 0; c < cupCount; c++) {

                    if (stepIndex[c] < stepCount[c]) {

                        Sprite cup = cups[c];

                        float distance = MathUtil.distance(cup.x, cup.y, cup.targetX, cup.targetY);

                        if (distance > uiScale) {

                            cup.update();

                        } else {

                            stepIndex[c]++;

                            if (stepIndex[c] < stepCount[c]) {

                                cup.setTarget(pathX[c][stepIndex[c]], pathY[c][stepIndex[c]]);
                                cup.moveEase = pathSpeed[c][stepIndex[c]];

                            } else {

                                finishCount++;
                            }
                        }

                    } else {

                        finishCount++;
                    }
                }

                // When every cup has finished, the avatar moves to its cup's destination column.
                // All cups are then snapped to their exact column centres, which removes the gap
                // the uiScale tolerance leaves, and the new ball cup's marker is hidden.
                if (finishCount == cupCount) {

                    // Finished

                    ballCup = nextIndex[ballCup];
                    bubble.setPosition(cupX(ballCup), baseY);
                    markers[ballCup].moveTo(0, -height);

                    float cupTop = baseY + riseOffset;

                    for (int c = 0; c < cupCount; c++) {

                        cups[c].setPosition(cupX(c), cupTop);

                        if (c != ballCup) {

                            markers[c].setPosition(cupX(c), baseY);
                        }
                    }

                    // After the last move the game waits for a tap; otherwise the next move is
                    // laid out at once.
                    movesLeft--;

                    if (movesLeft == 0) {

                        state = WAIT_FOR_TAP;

                    } else {

                        sendFinishResult();
                    }
                }

            }

            break;
        }

    }

    @Override
    public boolean onTap(float x, float y) {

        if (super.onTap(x, y)) {

            return false;
        }

        if (currentScreen != null) {

            return false;
        }

        // Taps are ignored while the cups are moving, so a guess is accepted only in WAIT_FOR_TAP.
        if (state != WAIT_FOR_TAP) {

            return false;
        }

        // A tap counts only within 100 scaled units above or below the cups' row, and its column
        // comes from x divided by the column width. With width 1080, three cups and x at 700, the
        // index is 700 / 360, truncated to 1.
        float cupAreaMin = baseY + riseOffset;

        if (Math.abs(y - cupAreaMin) < 100.0f * uiScale) {

            int cupIndex = (int) (x / (width / cupCount));

            // The tapped cup is sent to hiddenY with ease 7, and WAIT_BEFORE_CHANGE waits for it
            // to settle before acting on the result.
            Sprite cup = cups[cupIndex];
            cup.setY(hiddenY);
            cup.moveEase = 7.0f;

            state = WAIT_BEFORE_CHANGE;

            // A correct tap adds one to scoreCounter and passes ceil(score / 2) to onScoreAdded,
            // so a tap at score 5 adds 3. A wrong tap only sets wrongTap, and the game over waits
            // for WAIT_BEFORE_CHANGE.
            if (cupIndex == ballCup) {

                scoreCounter.add(1);

                int addedScore = (int) FloatMath.ceil(score.getValue() / 2.0f);

                onScoreAdded(addedScore);

                spawnSprite(cup.getCenterX(), cup.getCenterY());
                app.soundManager.play(Sounds.coin);
                app.soundManager.play(Sounds.correct);

                bubble.playIdle();

            } else {

                // Wrong Tap
                wrongTap = true;
            }

            return true;
        }

        return false;
    }

    /**
     * Resets the game to round 1, with the avatar under cup 0 or 1 because round 1 has two cups,
     * and a 1.2-second wait before the cups drop.
     */
    @Override
    protected void stopRenderThread() {

        super.stopRenderThread();

        wrongTap = false;

        ballCup = Math.random() < 0.5 ? 0 : 1;
        beginRound(1, 1.2);
    }

}
