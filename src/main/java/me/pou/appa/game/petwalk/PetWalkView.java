/*
 * Runs a side-scrolling walking game in which each swipe clears the obstacle on the walker's next
 * step: up clears type 1, right clears type 2 and down clears type 3. A correct swipe moves the
 * walker one step and adds to a stamina bar that drains every tick, and a wrong one costs stamina;
 * the walk ends once the smoothed bar drops below zero. When `started` is false the game is local
 * and ends with `showResult`. Otherwise the instance with `singlePlayer` set generates obstacles,
 * checks and broadcasts moves, penalties and falls, while the other instances request moves and
 * apply what comes back. Network handlers hand steps to `updateGame` through `pendingStep` fields
 * under locks, and `stopRenderThread` must reset the state before a walk starts.
 */
package me.pou.appa.game.petwalk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.util.SparseIntArray;

import me.pou.appa.App;
import me.pou.appa.sound.Sounds;
import me.pou.appa.character.Avatar;
import me.pou.appa.games.Plot;
import me.pou.appa.game.GameView;
import me.pou.appa.game.TiledBackground;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.TextLabel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PetWalkView extends GameView {

    /**
     * The remote runner that the camera, score text and leader label follow after the local walk
     * has ended; null means they follow the local walker.
     */
    private PageItem leader;
    private Paint progressPaint;
    private Paint lagPaint;

    /**
     * Horizontal gap between a walker and its trail anchor. `layoutWidgets` sets it to 12% of the
     * width, and it stays zero until then.
     */
    private float markerOffset;
    private Paint backgroundPaint11;
    /**
     * Ground line y, set in `stopRenderThread` to `height - 100 * uiScale`; walkers, trails,
     * obstacles and ground tiles are placed against it.
     */
    private float baseline;
    private Avatar playerWalker;
    /**
     * Step index the local walker is on or moving to. `stopRenderThread` replaces it with a new
     * `Counter`, so it is null until that has run.
     */
    private Counter stepCounter;
    /**
     * Stamina target in pixels, capped at `width`. It drops by a drain each tick, gains
     * `stepBonus` per correct step and loses `penaltyDistance` per miss.
     */
    private float progress;
    /**
     * Drawn bar length. Each tick it closes one fifth of the gap to `progress`, e.g. display 600
     * and progress 500 gives 580 on the next tick.
     */
    private float displayProgress;
    /**
     * A walker moves at `slowSpeed` pixels per tick unless it is more than `catchUpDistance`
     * behind its target, when it uses `fastSpeed`.
     */
    private float slowSpeed;
    private float fastSpeed;
    private float catchUpDistance;
    private Bitmap groundBitmap;
    /**
     * Two width-wide ground tiles side by side; `updateGame` jumps one over the other so the
     * ground appears endless.
     */
    private TiledBackground groundTile;
    private Bitmap cloudBitmap;
    /**
     * Maps step index to obstacle type 1, 2 or 3. An absent key reads as 0, which matches no
     * swipe, so such a step counts as a miss.
     */
    private SparseIntArray obstacleTypes;
    /**
     * Spacing between steps; step n sits at world x `n * stepLength`.
     */
    private float stepLength;
    private Bitmap treeBitmap;
    private TextLabel headerLabel;
    private Bitmap anthillBitmap;
    /**
     * Eases toward `cameraTarget`, which is the negated target x of the walker being followed; the
     * canvas is shifted by `cameraBase + cameraX`.
     */
    private float cameraX;
    private float cameraTarget;
    /**
     * Screen x where the followed walker is drawn: 20% of the width after a reset, 50% once
     * `sendFinishResult` picks someone to follow.
     */
    private float cameraBase;
    private TiledBackground groundTileCopy;
    private int obstacleCount;
    /**
     * A pool of `obstacleCount` sprites reused for whichever steps are in view;
     * `PetWalkScene.step` records the step each one shows.
     */
    private PetWalkScene[] obstacles;
    /**
     * Steps 0 up to `generatedCount - 1` have types in `obstacleTypes`.
     */
    private int generatedCount;
    private int chunkSize;
    /**
     * Step range that had sprites after the last tick; only steps outside it get a sprite
     * reassigned.
     */
    private int visibleStart;
    private int visibleEnd;
    /**
     * Round-robin cursor into `obstacles`, wrapping at `obstacleCount`.
     */
    private int poolIndex;
    /**
     * Per-tick stamina loss: `fastDrain` while the walker's `tilting` is set, `slowDrain`
     * otherwise.
     */
    private float slowDrain;
    private float fastDrain;
    /**
     * Stamina lost per miss, which is five steps' worth of `stepBonus`.
     */
    private float penaltyDistance;
    private float stepBonus;
    /**
     * Draining starts only once this is set: by the first swipe, hit or miss, or by `onRoundEnd`.
     */
    private boolean started5;

    public PetWalkView(App app, PetState petState,
                       Plot plot) {
        super(app, petState, plot);


        backgroundPaint11 = new Paint();
        backgroundPaint11.setColor(0xFF44D7FF);

        // The walker is drawn from a copy with mood 100, the light on and dirty, sick, tired and
        // sleeping cleared, so those flags are changed on the copy and not on the `petState`
        // passed in.
        PetState petState2 = petState.copy();
        petState2.overallMood = 100;
        petState2.isDirty = false;
        petState2.sick = false;
        petState2.tired = false;
        petState2.sleeping = false;
        petState2.lightOn = true;
        playerWalker = new Avatar(app, petState2);
        playerWalker.setScale(0.3f);

        // The trail follows the walker from `markerOffset` behind and sways or bounces while it
        // moves.
        playerTrail = new me.pou.appa.character.avatar.Avatar();
        playerTrail.setZoom(0.5f);
        playerTrail.setStance(1);
        playerTrail.applyAppearance(petState.collectibles.pet);

        // Speeds are pixels per tick scaled by `uiScale`. With `uiScale` 1, a walker more than 200
        // px (one step) behind its target moves at 15, otherwise at 9.
        slowSpeed = 9 * uiScale;
        fastSpeed = 15 * uiScale;
        catchUpDistance = 200 * uiScale;

        groundBitmap = AppUtils.loadImage("games/petwalk/ground.png");
        groundTile = new TiledBackground(groundBitmap, true);
        groundTileCopy = new TiledBackground(groundBitmap, true);
        cloudBitmap = AppUtils.loadImage("games/petwalk/cloud.png");
        treeBitmap = AppUtils.loadImage("games/petwalk/tree.png");
        anthillBitmap = AppUtils.loadImage("games/petwalk/anthill.png");

        // Four sprites are enough because `updateGame` shows exactly four consecutive steps.
        obstacleCount = 4;
        obstacles = new PetWalkScene[obstacleCount];
        for (int i = 0; i < obstacleCount; i++)
            obstacles[i] = new PetWalkScene();

        // `fillObstacles` adds types 20 at a time.
        chunkSize = 20;
        obstacleTypes = new SparseIntArray();

        stepLength = 200 * uiScale;

        progressPaint = new Paint();
        progressPaint.setColor(Color.GREEN);
        lagPaint = new Paint();
        lagPaint.setColor(Color.DKGRAY);
        headerLabel = new TextLabel(
                App.getString2(2131231257),
                30, Color.WHITE, 6,
                Color.BLACK, app.typeface);
        // Drain rates per tick; a full bar of width w lasts about `w / 0.45` ticks at `slowDrain`
        // when `uiScale` is 1.
        slowDrain = 0.45f * uiScale;
        fastDrain = 0.25f * uiScale;
        penaltyDistance = 25 * uiScale;
        stepBonus = 5 * uiScale;
        leaderLabel = new TextLabel("",
                30, Color.WHITE, 6,
                Color.BLACK, app.typeface);
        leaderLabel.setAlign(Paint.Align.CENTER);
        // Displacement a second pointer must pass before `onSecondPointerMove` treats it as a
        // swipe.
        swipeThreshold = 50 * uiScale;
    }


    /**
     * Chooses the runner to follow once a walker's run is over. First it picks the remote runner
     * with the most steps whose `ready` flag is still false, with ties kept by the earlier one. If
     * every remote runner is ready, it picks the highest step count among all remote runners. The
     * local walker wins instead only with strictly more steps: local 12 against remotes at 9 and
     * 15 follows the 15 runner, but local 16 returns the camera to the local walker and its own
     * score and coins.
     */
    private void sendFinishResult() {

        PetWalkPet bestPlayer = null;
        for (PageItem temp : allPlayers) {
            PetWalkPet b = (PetWalkPet) temp;
            if (!b.ready) {
                if (bestPlayer == null )
                    bestPlayer = b;
                else if(b.stepCounter.get() > bestPlayer.stepCounter.get())
                    bestPlayer = b;
            }
        }
        // Reached only when every remote runner is ready, i.e. has finished or fallen.
        if (bestPlayer == null) {
            for (PageItem temp : allPlayers) {
                PetWalkPet b = (PetWalkPet) temp;
                if (bestPlayer == null )
                    bestPlayer = b;
                else if(b.stepCounter.get() > bestPlayer.stepCounter.get())
                    bestPlayer = b;
            }
            if (stepCounter.get() > bestPlayer.stepCounter.get()) {
                leader = null;
                leaderLabel.text = "";
                cameraTarget = -stepCounter.get() * stepLength;
                cameraBase = 0.5f * width;
                scoreText.setText(titleText
                        + ": " + scoreCounter.get());
                setCoinText(coinCounter.get());
                playerWalker.playIdle();

                return;
            }
            // Only this branch idles the chosen runner, since it has also stopped racing.
            bestPlayer.view.playIdle();
        }
        if (bestPlayer != null) {
            leader = bestPlayer;
            leaderLabel.setText(bestPlayer.label);
            cameraTarget = -bestPlayer.stepCounter.get() * stepLength;
            // From now on the followed walker is drawn at the middle of the screen.
            cameraBase = 0.5f * width;
            scoreText.setText(titleText
                    + ": " + bestPlayer.pieces.get());
            setCoinText(bestPlayer.hand.get());
        }
    }

    private float barTop7;
    private float barBottom7;
    private float swipeThreshold;

    /**
     * Counts the walkers still racing, the local one included while `finished2` is false. With
     * none left, the round results are sent. With one left that is at or past `maxStep`, it is
     * finished after half a second. Otherwise `finishRequested` makes it finish as soon as it
     * passes `maxStep`. E.g. the last runner at 30 with `maxStep` 34 walks on until it reaches 35.
     */
    private void sendResultToRemote() {

        int count = 0;
        PetWalkPet lastPlayer = null;
        if (!finished2) {
            lastPlayer = (PetWalkPet) localPlayer;
            count++;
        }
        for (PageItem temp : allPlayers) {
            PetWalkPet b = (PetWalkPet) temp;
            if (!b.ready) {
                count++;
                lastPlayer = b;
            }
        }
        if (count == 1) {
            // The local walker's steps live in `stepCounter`, a remote runner's in its own
            // counter.
            int sc = lastPlayer == localPlayer
                    ? stepCounter.get() : lastPlayer.stepCounter.get();
            if (sc >= maxStep) {
                if (lastPlayer == localPlayer) {
                    finishTime = gameTime + 0.5;
                    finishPending = true;
                    finished2 = true;
                    inputEnabled = false;
                    playerWalker.playIdle();
                } else {
                    // A remote runner's `rating` holds its finish time, and `connected` set true
                    // means that finish is still pending for `updateRunner`.
                    lastPlayer.rating = gameTime + 0.5;
                    lastPlayer.connected = true;
                    lastPlayer.ready = true;
                    lastPlayer.view.playIdle();
                }
            } else {
                finishRequested = true;
            }
        } else if (count == 0) {
            sendRoundResults();
        }
    }

    /**
     * Clears a type-1 obstacle on the next step. The sprite is lifted 100 * uiScale above its
     * `targetY` and bounced, and `updateGame` eases it back.
     */
    private void handleSwipeUp() {
        if (!canAct()) return;
        int targetOI = stepCounter.get() + 1;
        if (obstacleTypes.get(targetOI) == 1) {
            PetWalkScene f = findObstacle(targetOI);
            if (f != null) {
                f.bounce = -15;
                f.y -= 100 * uiScale;
            }
            commitAction();
        } else {
            onMiss();
        }
        // Any swipe attempt starts the drain, so the bar stays full until the player first acts.
        if (!started5) {
            started5 = true;
        }
    }

    /**
     * Clears a type-2 obstacle; the 90-degree rotation is worked off by `updateRotation` in
     * `updateGame` while rotation is nonzero.
     */
    private void handleSwipeRight() {
        if (!canAct()) return;
        int targetOI = stepCounter.get() + 1;
        if (obstacleTypes.get(targetOI) == 2) {
            PetWalkScene f = findObstacle(targetOI);
            if (f != null) {
                f.bounce = -15;
                f.rotation += 90;
            }
            commitAction();
        } else {
            onMiss();
        }
        if (!started5) {
            started5 = true;
        }
    }

    /**
     * Clears a type-3 obstacle by flattening it; `updateScale` runs while `scaleY` is not 1.
     */
    private void handleSwipeDown() {
        if (!canAct()) return;
        int targetOI = stepCounter.get() + 1;
        if (obstacleTypes.get(targetOI) == 3) {
            PetWalkScene f = findObstacle(targetOI);
            if (f != null) {
                f.scaleY = 0;
            }
            commitAction();
        } else {
            onMiss();
        }
        if (!started5) {
            started5 = true;
        }
    }


    // A client waits until the host has confirmed its previous move.
    private boolean canAct() {
        // Local games and the `singlePlayer` instance never block. Other clients stay blocked
        // until `updateGame` applies the confirmed step or `applyResult` resyncs.
        return !started || singlePlayer || !actionPending;
    }

    /**
     * Moves the local walker one step. A networked client also reports the type it cleared and
     * moves before any reply arrives.
     */
    private void commitAction() {
        if (started && !singlePlayer) {
            actionPending = true;
            // This reads the type at `stepCounter + 1` before `advanceStep` increments the
            // counter; swapping the two lines would send the following step's type.
            sendMoveRequest(obstacleTypes.get(stepCounter.get() + 1));
        }
        advanceStep(stepCounter.get());
    }

    /**
     * A miss costs `penaltyDistance`. The `singlePlayer` instance broadcasts a penalty for player
     * 0 (itself) and subtracts at once. Another client only sends message 431 and leaves its
     * progress unchanged here. Locally and in both networked cases a miss sound plays.
     */
    private void onMiss() {
        if (started) {
            if (singlePlayer) {
                sendPenalty(0);
            } else {
                requestRestart();
            }
        }
        if (!started || singlePlayer) {
            progress -= penaltyDistance;
        }
        app.soundManager.play(Sounds.miss);
    }

    private void requestRestart() {
        // Message 431 carries an empty JSON object; the miss is reported without step or type
        // data.
        localPlayer.connection.send(431, "{"
                + "}");
    }

    /**
     * Broadcasts an accepted move as message 422 with keys `pI`, `fOI` and `tOT`;
     * `handleRemoteType` reads the same keys. Any exception is swallowed and nothing is sent.
     */
    private void sendMove(int playerId, int fromOI, int typeOfThrow) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("pI", playerId);
            jsonData.put("fOI", fromOI);
            jsonData.put("tOT", typeOfThrow);

            broadcastToPlayers(422,
                    jsonData.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Snaps a walker to world x with its top 90% of its height above `baseline`, anchors the trail
     * `markerOffset` to its left on the ground, and stops both motions. `stopRenderThread` and
     * `applyResult` use it to reset or resync positions.
     */
    private void positionRunner(Avatar warrior, me.pou.appa.character.avatar.Avatar warlockAppa, float x) {
        float gy = baseline;
        float wh = warrior.height;

        warrior.setPosition(x, gy - wh * 0.9f);

        warlockAppa.setLowerAnchor(warrior.posX - markerOffset, baseline);

        warrior.clearMoving();
        warlockAppa.stopSway();
    }

    /**
     * Per-tick update for one remote runner: apply a queued step, walk toward the target, drain
     * stamina, settle a pending finish, then face forward.
     */
    private void updateRunner(PetWalkPet r, double tu) {
        synchronized (r) {
            // Read and cleared under the runner's monitor, the same lock `handleRemoteStep` and
            // `handleRemoteType` hold when they queue a step.
            if (r.pendingStep != null) {
                advanceRunner(r, r.pendingStep);
                r.pendingStep = null;
            }
        }
        Avatar w = r.view;
        me.pou.appa.character.avatar.Avatar trail = r.trail;

        // Same catch-up rule as the local walker in `updateGame`; velocity and trail speed are
        // written only when they change.
        if (w.posX < w.targetX) {
            if (w.targetX - w.posX > catchUpDistance) {
                if (w.velocityX != fastSpeed) {
                    w.velocityX = fastSpeed;
                    trail.bounceSpeed = fastSpeed;
                }
            } else {
                if (w.velocityX != slowSpeed) {
                    w.velocityX = slowSpeed;
                    trail.bounceSpeed = slowSpeed;
                }
            }
            w.stepX();
            trail.bounce();
            if (w.posX >= w.targetX) {
                w.clearMoving();
                trail.stopSway();
            }
        }

        // Only runners still racing drain, and only after the drain has started.
        if (!r.ready && started5) {
            float drain = w.tilting ? fastDrain : slowDrain;
            r.progress -= drain;
            r.displayProgress += (r.progress - r.displayProgress) / 5f;
            if (leader == r) {
                displayProgress = r.displayProgress;
                // Bar colour from the fill fraction: red stays 255 below half and green stays 255
                // above it. E.g. 0.25 gives rgb(255,127,0) and 0.75 gives rgb(127,255,0).
                float xxx = r.displayProgress / width;
                int rr = xxx < .5 ? 255
                        : (int) (255 * (1 - (xxx - .5) * 2));
                int gg = xxx > .5 ? 255 : (int) (xxx * 510);
                progressPaint.setColor(Color.rgb(rr, gg, 0));
            }
            // Only the `singlePlayer` instance detects remote falls; it broadcasts message 441 and
            // schedules the finish half a second later.
            if (singlePlayer) {
                if (r.displayProgress < 0) {
                    sendFall(r.index);
                    r.rating = tu + 0.5;
                    r.connected = true;
                    r.ready = true;
                }
            }
        }

        // Clearing `connected` makes this run once per finish, after `rating` has passed.
        if (r.ready && r.connected) {
            if (tu > r.rating) {
                r.connected = false;
                if (leader == r) {
                    sendFinishResult();
                }
                if (singlePlayer) {
                    sendResultToRemote();
                }
            }
        }

        // Walker and trail face a point one screen width ahead of the camera.
        w.lookAt(-cameraX + width, 0);
        trail.moveTo(-cameraX + width, 0);
    }


    /**
     * Moves a remote runner to `target.index + 1` and mirrors `advanceStep` for it. `pieces` holds
     * its score and `hand` its coins, one coin every sixth step. It gains `stepBonus` stamina
     * capped at width, and updates the camera and texts only if it is the leader.
     */
    private void advanceRunner(PetWalkPet r, PetTarget target) {
        Avatar w = r.view;

        int targetOI = target.index + 1;

        r.stepCounter.set(targetOI);
        w.targetX = targetOI * stepLength;
        if (leader == r)
            cameraTarget = -w.targetX;

        r.trail.anchorX = w.targetX
                - markerOffset;

        r.pieces.set(targetOI);
        if (leader == r)
            scoreText
                    .setText(titleText
                            + ": " + targetOI);

        // Compared before `maxStep` is raised below, so only a runner passing the furthest step so
        // far can finish a requested end.
        if (targetOI > maxStep) {
            if (finishRequested) {
                r.rating = gameTime + 0.5;
                r.connected = true;
                r.ready = true;
                r.view.playIdle();
            }
        }

        if (targetOI % 6 == 0) {
            r.hand
                    .add(1);
            if (leader == r)
                setCoinText(r.hand
                        .get());
        }

        if (targetOI > maxStep)
            maxStep = targetOI;

        w.setFlipped(true);

        r.trail.startSway(true);

        r.progress += stepBonus;
        if (r.progress > width)
            r.progress = width;
    }

    /**
     * On the `singlePlayer` instance, checks a remote move request. The move is accepted only if
     * the runner is still racing and the type matches the obstacle on its next step. An accepted
     * move is broadcast, and it is queued only when no step is already pending.
     */
    void handleRemoteStep(PetWalkPet r, JSONObject jsonData) {
        int fromOI = r.stepCounter.get();
        int typeOfThrow = jsonData.optInt("tOT");
        if (!r.ready && obstacleTypes.get(fromOI + 1) == typeOfThrow) {
            sendMove(r.index, fromOI, typeOfThrow);
            synchronized (r) {
                if (r.pendingStep == null) {
                    r.pendingStep = new PetTarget(fromOI);
                }
            }
        }
    }

    // Obstacle types: 1 cloud, 2 tree, 3 anthill.
    private void fillObstacles(boolean broadcast) {
        // Keeps `generatedCount` at least `maxStep + chunkSize`. E.g. from 0/0 one chunk fills
        // steps 0–19, and once `maxStep` reaches 1 the next chunk fills 20–39.
        while (maxStep + chunkSize > generatedCount) {
            int end = chunkSize + generatedCount;
            for (int step = generatedCount; step < end; step++) {
                // `Math.random()` is below 1, so the cast yields 1, 2 or 3 with equal chance.
                obstacleTypes.put(step, (int) (1.0 + Math.random() * 3.0));
            }
            generatedCount = end;
            if (broadcast) {
                // Each broadcast carries only the chunk just made, starting at `generatedCount -
                // chunkSize`.
                broadcastToPlayers(411, encodeObstacles(generatedCount - chunkSize).toString());
            }
        }
    }

    /**
     * On the `singlePlayer` instance, applies a remote client's miss: it broadcasts a penalty with
     * the runner's index and subtracts locally. Misses from finished runners are ignored.
     */
    void penalizeRunner(PetWalkPet r, JSONObject jsonData) {
        if (!r.ready) {
            sendPenalty(r.index);
            r.progress -= penaltyDistance;
        }
    }

    /**
     * Sets the local walker's step and target x, points the camera at it and moves the trail
     * anchor. Score text, coins and the stamina gain happen here only in local games or on the
     * `singlePlayer` instance; other clients get them when `updateGame` applies the confirmed
     * step.
     */
    private void advanceStep(int fromOI) {
        int targetOI = fromOI + 1;
        stepCounter.set(targetOI);
        playerWalker.targetX = targetOI * stepLength;
        cameraTarget = -playerWalker.targetX;
        playerTrail.anchorX = playerWalker.targetX - markerOffset;
        if (!started || singlePlayer) {
            scoreCounter.set(targetOI);
            scoreText.setText(titleText + ": " + targetOI);
        }
        // Checked before `maxStep` is raised below, so the finish fires only when this step passes
        // every step reached so far.
        if (targetOI > maxStep && finishRequested) {
            finishTime = gameTime + 0.5;
            finishPending = true;
            finished2 = true;
            inputEnabled = false;
            playerWalker.playIdle();
        }
        if (!started || singlePlayer) {
            if (started) {
                // The `singlePlayer` instance broadcasts its own moves as player 0.
                sendMove(0, fromOI, obstacleTypes.get(targetOI));
            }
            // Every sixth step earns a coin.
            if (targetOI % 6 == 0) {
                onScoreAdded(1);
                app.soundManager.play(Sounds.coin);
                PetWalkScene f = findObstacle(targetOI);
                if (f != null) {
                    // Adding `cameraBase + cameraX` turns the obstacle's world x into screen x, so
                    // the coin sprite appears on screen over the obstacle.
                    spawnSprite(cameraBase + cameraX + f.getCenterX(), f.getCenterY());
                }
            }
            progress += stepBonus;
            if (progress > width) {
                progress = width;
            }
        }
        if (targetOI > maxStep) {
            maxStep = targetOI;
        }
        playerWalker.setFlipped(true);
        playerTrail.startSway(true);
        app.soundManager.play(Sounds.step);
    }

    /**
     * Packs types from `startOI` up to `generatedCount - 1` as `oT`, the start as `sOI` and the
     * total as `nDO`. If a put fails, the partly filled object is returned.
     */
    private JSONObject encodeObstacles(int startOI) {
        JSONObject jsonData = new JSONObject();
        try {
            JSONArray types = new JSONArray();
            for (int step = startOI; step < generatedCount; step++) {
                types.put(obstacleTypes.get(step));
            }
            jsonData.put("oT", types);
            jsonData.put("sOI", startOI);
            jsonData.put("nDO", generatedCount);
            return jsonData;
        } catch (JSONException e) {
        }
        return jsonData;
    }

    /**
     * Writes received types at `sOI + index`. Without an `oT` array it sends message 321 with an
     * empty object. `generatedCount` is taken from `nDO` either way, and is 0 if that key is
     * absent.
     */
    void decodeObstacles(JSONObject jsonData) {
        JSONArray types = jsonData.optJSONArray("oT");
        int startOI = jsonData.optInt("sOI");
        if (types == null) {
            localPlayer.connection.send(321, "{}");
        } else {
            int length = types.length();
            for (int index = 0; index < length; index++) {
                obstacleTypes.put(startOI + index, types.optInt(index));
            }
        }
        generatedCount = jsonData.optInt("nDO");
    }

    /**
     * Message 421 carries only the cleared type; the authority takes the step from its own counter
     * for this runner.
     */
    private void sendMoveRequest(int typeOfThrow) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("tOT", typeOfThrow);
            localPlayer.connection.send(421, jsonData.toString());
        } catch (Exception e) {
        }
    }

    /**
     * On a client, applies a broadcast move after checking it against the local obstacle map. The
     * client's own id goes to `pendingStep` under `lock`; other ids go to that runner. Unlike
     * `handleRemoteStep`, this overwrites any step already queued.
     */
    void handleRemoteType(JSONObject jsonData) {
        int playerId = jsonData.optInt("pI");
        int fromOI = jsonData.optInt("fOI");
        int typeOfThrow = jsonData.optInt("tOT");
        if (obstacleTypes.get(fromOI + 1) == typeOfThrow) {
            if (playerId == this.playerId) {
                synchronized (lock) {
                    pendingStep = new PetTarget(fromOI);
                }
            } else {
                PetWalkPet r = (PetWalkPet) findPlayerById(playerId);
                if (r != null) {
                    synchronized (r) {
                        r.pendingStep = new PetTarget(fromOI);
                    }
                }
            }
        }
    }

    private void sendPenalty(int playerId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("pI", playerId);
            broadcastToPlayers(432, jsonData.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Applies a broadcast penalty to the local walker when the id matches, otherwise to the
     * matching runner; unknown ids are ignored.
     */
    void handleRemotePenalty(JSONObject jsonData) {
        int playerId = jsonData.optInt("pI");
        if (playerId == this.playerId) {
            progress -= penaltyDistance;
        } else {
            PetWalkPet r = (PetWalkPet) findPlayerById(playerId);
            if (r != null) {
                r.progress -= penaltyDistance;
            }
        }
    }

    private void sendFall(int playerId) {
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("pI", playerId);
            broadcastToPlayers(441, jsonData.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Linear search of the pool; returns null when no sprite shows that step, e.g. one outside the
     * four in view.
     */
    private PetWalkScene findObstacle(int step) {
        for (PetWalkScene obs : obstacles) {
            if (obs.step == step) {
                return obs;
            }
        }
        return null;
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

    /**
     * Resets for a new walk after the base class stops rendering: full bar, step 0, a cleared map
     * and camera, and every pool sprite parked off screen with step -1 so recycling treats it as
     * free. `visibleStart` and `visibleEnd` are both 0, so the first `updateGame` assigns every
     * visible step. Networked walks start with input off until `onRoundEnd`.
     */
    @Override
    protected void stopRenderThread() {
        super.stopRenderThread();

        scoreText
                .setText(titleText + ": 0");

        started5 = false;
        displayProgress = progress = width;
        progressPaint.setColor(Color.GREEN);
        stepCounter = new Counter();
        finished2 = false;

        baseline = height - 100 * uiScale;

        positionRunner(playerWalker, playerTrail, 0);
        if (started)
            for (PageItem temp : allPlayers) {
                PetWalkPet b = (PetWalkPet) temp;
                b.displayProgress = b.progress = width;
                positionRunner(b.view, b.trail, 0);
            }

        leader = null;
        cameraTarget = 0;
        cameraX = 0;
        cameraBase = 0.2f * width;

        maxStep = 0;
        generatedCount = 0;
        obstacleTypes.clear();

        for (PetWalkScene f : obstacles) {
            f.x = -width;
            f.step = -1;
        }

        visibleStart = 0;
        visibleEnd = 0;

        // The copy tile starts at `-cameraBase` and the other one screen width to its left, so
        // both cover the view at camera 0.
        groundTileCopy.setOffsetX(-cameraBase);
        groundTile.setOffsetX(groundTileCopy.offsetX - width);
        groundTile.offsetY = groundTileCopy.offsetY = baseline;

        inputEnabled = !started;
        swipePending = false;
        actionPending = false;
        pendingStep = null;
        finishRequested = false;
    }


    @Override
    protected void handleSingleTapUp() {
        // Registers listeners for codes 421 and 431, the codes `sendMoveRequest` and
        // `requestRestart` send.
        broadcastMessage(421, new me.pou.appa.game.petwalk.PetWalkMoveListener(this));
        broadcastMessage(431, new me.pou.appa.game.petwalk.PetWalkDropListener(this));
    }

    @Override
    protected JSONObject handleSecondTapUp() {
        // Generates the opening chunk without broadcasting it and returns it all from step 0 for
        // the start data.
        fillObstacles(false);

        return encodeObstacles(0);
    }

    @Override
    protected void onRoundStart() {
        // Registers handlers for the codes this class broadcasts: 411 from `fillObstacles`, 422
        // from `sendMove`, 432 from `sendPenalty` and 441 from `sendFall`.
        localPlayer.connection.setHandler(411, new me.pou.appa.game.petwalk.PetWalkStopListener(this));
        localPlayer.connection.setHandler(422, new me.pou.appa.game.petwalk.PetWalkEndListener(this));
        localPlayer.connection.setHandler(432, new me.pou.appa.game.petwalk.PetWalkHitListener(this));
        localPlayer.connection.setHandler(441, new me.pou.appa.game.petwalk.PetWalkFoundListener(this));
    }

    @Override
    protected void onRoundEnd() {
        super.onRoundEnd();
        inputEnabled = true;
        // Draining starts at once here instead of waiting for the first swipe.
        started5 = true;
    }

    @Override
    protected JSONObject createEndData() {
        JSONObject jsonData = new JSONObject();
        try {
            // Sends the current `generatedCount` as `sOI`; `buildResult` reads `sOI` from its
            // request as the first step to encode.
            jsonData.put("sOI", generatedCount);
        } catch (Exception e) {
        }
        return jsonData;
    }

    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();

        markerOffset = 0.12f * width;

        groundTile.width = width;
        groundTileCopy.width = width;

        // The stamina bar is 45 * uiScale tall and sits just below `topBarHeight`; the header
        // label is placed inside it.
        float barHeight = 45 * uiScale;
        barTop7 = topBarHeight;
        barBottom7 = barTop7 + barHeight;

        headerLabel.setPosition(15 * uiScale,
                barTop7 + barHeight / 2 + 11 * uiScale);

        leaderLabel.setPosition(centerX, height - 10 * uiScale);
    }

    @Override
    public void update(double tu) {
        super.update(tu);

        playerWalker.update(tu);
        playerTrail.update(tu);

        if (started)
            for (PageItem temp : allPlayers) {
                temp.view.update(tu);
                ((PetWalkPet) temp).trail.update(tu);
            }
    }

    @Override
    public void draw(Canvas canvas, float interpolation) {
        // Drawing order matters: the bar and header go in screen space, then the canvas is shifted
        // for the world. Remote runners go first so the ground, obstacles and local walker are
        // drawn over them.
        canvas.drawRect(0, 0, width, height,
                backgroundPaint11);

        if (currentScreen == null) {
            // The filled part runs from 0 to `displayProgress` and the dark part covers the rest
            // of the width.
            canvas.drawRect(0, barTop7, displayProgress, barBottom7,
                    progressPaint);
            canvas.drawRect(displayProgress, barTop7, width,
                    barBottom7, lagPaint);

            headerLabel.draw(canvas);
            canvas.save();
            canvas.translate(cameraBase + cameraX, 0);

            if (started)
                for (PageItem temp : allPlayers) {
                    PetWalkPet b = (PetWalkPet) temp;
                    b.trail.draw(canvas);
                    b.view.draw(canvas);
                }

            groundTile.draw(canvas);
            groundTileCopy.draw(canvas);

            for (PetWalkScene obs : obstacles) {
                obs.draw(canvas);
            }

            playerTrail.draw(canvas);
            playerWalker.draw(canvas);

            canvas.restore();

            if (leader != null)
                leaderLabel.draw(canvas);
        }

        super.draw(canvas, interpolation);

    }

    /**
     * A leaving player is finished half a second later; `updateRunner` then settles it and may
     * choose a new leader.
     */
    @Override
    protected void onPlayerLeave(PageItem player) {
        PetWalkPet r = (PetWalkPet) player;
        r.rating = gameTime + 0.5;
        r.connected = true;
        r.ready = true;
    }

    @Override
    protected void applyStartData(JSONObject jsonData) {
        decodeObstacles(jsonData);
    }

    @Override
    protected boolean isTouchable(float x, float y) {
        // Arms one swipe when the base class didn't take the touch, no screen is shown and input
        // is on. It returns true in every case.
        if (!super.isTouchable(x, y) && currentScreen == null && inputEnabled) {
            swipePending = true;
        }
        return true;
    }

    @Override
    public boolean onTwoFingerDrag(float downX, float downY, float upX, float upY) {
        // On release, the larger displacement axis decides, with no threshold. Leftward drags do
        // nothing and leave the swipe armed. Clearing `swipePending` allows one action per
        // gesture.
        if (!super.onTwoFingerDrag(downX, downY, upX, upY) && currentScreen == null && swipePending && inputEnabled) {
            if (Math.abs(upY - downY) > Math.abs(upX - downX)) {
                if (upY > downY) {
                    handleSwipeDown();
                    swipePending = false;
                } else {
                    handleSwipeUp();
                    swipePending = false;
                }
            } else if (upX > downX) {
                handleSwipeRight();
                swipePending = false;
            }
        }
        return true;
    }

    @Override
    public boolean onSecondPointerMove(float downX, float downY, float x, float y, float prevX, float prevY) {
        // Acts mid-gesture once the dominant-axis displacement passes `swipeThreshold`. E.g. with
        // threshold 50, dy 60 and dx 20 is a down swipe, while dy 40 waits for more movement.
        if (!super.onSecondPointerMove(downX, downY, x, y, prevX, prevY) && currentScreen == null && swipePending && inputEnabled) {
            if (Math.abs(y - downY) > Math.abs(x - downX)) {
                if (y - downY > swipeThreshold) {
                    handleSwipeDown();
                    swipePending = false;
                } else if (downY - y > swipeThreshold) {
                    handleSwipeUp();
                    swipePending = false;
                }
            } else if (x - downX > swipeThreshold) {
                handleSwipeRight();
                swipePending = false;
            }
        }
        return true;
    }

    @Override
    protected JSONObject buildResult(JSONObject request) {
        // Starts from the obstacles after the requested `sOI`, or from 0 with no request. It then
        // appends one entry per walker with score, coins, step and bar fraction, the local one as
        // `pI` 0.
        JSONObject jsonData = encodeObstacles(request != null ? request.optInt("sOI") : 0);
        try {
            JSONArray players = new JSONArray();
            JSONObject own = new JSONObject();
            own.put("pI", 0);
            own.put("sc", scoreCounter.get());
            own.put("cC", coinCounter.get());
            own.put("oI", stepCounter.get());
            own.put("tR", displayProgress / width);
            players.put(own);
            for (PageItem temp : allPlayers) {
                PetWalkPet b = (PetWalkPet) temp;
                JSONObject other = new JSONObject();
                other.put("pI", b.index);
                other.put("sc", b.pieces.get());
                other.put("cC", b.hand.get());
                other.put("oI", b.stepCounter.get());
                other.put("tR", b.displayProgress / width);
                players.put(other);
            }
            jsonData.put("pS", players);
            return jsonData;
        } catch (Exception e) {
        }
        return jsonData;
    }

    @Override
    public void updateGame(double tu) {
        // Only local games and the `singlePlayer` instance generate steps, and only the networked
        // one broadcasts them.
        if (!started || singlePlayer) {
            fillObstacles(started);
        }
        // Camera closes one fifth of the gap each tick, the same easing as the bar.
        cameraX += (cameraTarget - cameraX) / 5f;
        // `-cameraX - cameraBase` is the world x at the screen's left edge. Once the copy tile
        // starts left of it, both tiles jump one width right; if the first tile starts right of
        // it, both jump left.
        if (groundTileCopy.offsetX < -cameraX - cameraBase) {
            groundTile.setOffsetX(groundTileCopy.offsetX);
            groundTileCopy.setOffsetX(groundTile.offsetX + width);
        } else if (groundTile.offsetX > -cameraX - cameraBase) {
            groundTileCopy.setOffsetX(groundTile.offsetX);
            groundTile.setOffsetX(groundTileCopy.offsetX - width);
        }

        // Recycle obstacle sprites for the steps that came into view.
        int first = Math.max(0, (int) ((-cameraX - cameraBase + centerX) / stepLength));
        // `first` is the step under the screen centre, clamped at 0. E.g. cameraX -1000,
        // cameraBase 216, centerX 540 and stepLength 200 give 6, so steps 6 to 9 are shown.
        int last = first + obstacleCount;
        for (int step = first; step < last; step++) {
            if (step < visibleStart || step >= visibleEnd) {
                int tries = 0;
                PetWalkScene obs;
                // Takes the next sprite that already shows this step or shows one outside the new
                // range. After `obstacleCount + 1` tries it takes the current sprite anyway.
                while (true) {
                    obs = obstacles[poolIndex++];
                    if (poolIndex == obstacleCount) {
                        poolIndex = 0;
                    }
                    if (tries >= obstacleCount + 1 || obs.step == step || obs.step < first || obs.step >= last) {
                        break;
                    }
                    tries++;
                }
                obs.step = step;
                obs.setRotation(0);
                // Each reuse randomly mirrors the sprite horizontally and clears rotation, fade
                // and bounce left over from its last step.
                obs.setScale(Math.random() < 0.5 ? 1 : -1, 1f);
                obs.setAlpha(255);
                obs.bounce = obs.bounceY = 0;
                int type = obstacleTypes.get(step);
                switch (type) {
                    case 1:
                        obs.setBitmap(cloudBitmap);
                        obs.pivotY = 0;
                        break;
                    case 2:
                        obs.setBitmap(treeBitmap);
                        obs.pivotY = obs.height;
                        break;
                    case 3:
                        obs.setBitmap(anthillBitmap);
                        obs.pivotY = obs.height;
                        break;
                    default:
                        break;
                }
                // Centres the sprite on its step and stands it on the baseline. Clouds are then
                // raised 30 * uiScale, and `targetY` is set so the ease-back code leaves them
                // there.
                obs.setPosition(step * stepLength - obs.halfWidth, baseline - obs.height);
                if (type == 1) {
                    obs.targetY = obs.y -= 30 * uiScale;
                }
            }
        }
        visibleStart = first;
        visibleEnd = last;

        // Applies a move the authority confirmed for this client. The step is taken under `lock`
        // because `handleRemoteType` writes it from its handler.
        if (started && !singlePlayer) {
            PetTarget target = null;
            synchronized (lock) {
                if (pendingStep != null) {
                    target = pendingStep;
                    pendingStep = null;
                }
            }
            if (target != null) {
                int currentOI = stepCounter.get();
                int fromOI = target.index;
                int targetOI = fromOI + 1;
                // `advanceStep` is skipped when the earlier local move already reached this step;
                // score, coins and stamina are applied here because `advanceStep` skips them for
                // clients.
                if (currentOI != targetOI) {
                    advanceStep(fromOI);
                }
                scoreCounter.set(targetOI);
                if (leader == null) {
                    scoreText.setText(titleText + ": " + targetOI);
                }
                if (targetOI > maxStep) {
                    maxStep = targetOI;
                }
                progress += stepBonus;
                if (progress > width) {
                    progress = width;
                }
                boolean coinStep = targetOI % 6 == 0;
                if (coinStep) {
                    onScoreAdded(1);
                }
                PetWalkScene f = findObstacle(targetOI);
                if (f != null && coinStep) {
                    app.soundManager.play(Sounds.coin);
                    spawnSprite(cameraBase + cameraX + f.getCenterX(), f.getCenterY());
                }
                // Clearing this lets `canAct` accept the next swipe.
                actionPending = false;
                pendingStep = null;
            }
        }

        if (playerWalker.posX < playerWalker.targetX) {
            if (playerWalker.targetX - playerWalker.posX > catchUpDistance) {
                if (playerWalker.velocityX != fastSpeed) {
                    playerWalker.velocityX = fastSpeed;
                    playerTrail.bounceSpeed = fastSpeed;
                }
            } else {
                if (playerWalker.velocityX != slowSpeed) {
                    playerWalker.velocityX = slowSpeed;
                    playerTrail.bounceSpeed = slowSpeed;
                }
            }
            playerWalker.stepX();
            playerTrail.bounce();
            if (playerWalker.posX >= playerWalker.targetX) {
                playerWalker.clearMoving();
                playerTrail.stopSway();
            }
        }

        // Only one recovery runs per tick, in order: vertical easing, then rotation, then scale.
        // Bounce runs alongside any of them.
        for (PetWalkScene obs : obstacles) {
            if (obs.y != obs.targetY) {
                obs.easeY();
            } else if (obs.rotation != 0) {
                obs.updateRotation();
            } else if (obs.scaleY != 1) {
                obs.updateScale();
            }
            if (obs.bounce != 0 || obs.bounceY != 0) {
                obs.updateBounce();
            }
        }

        if (!finished2 && started5) {
            progress -= playerWalker.tilting ? fastDrain : slowDrain;
            displayProgress += (progress - displayProgress) / 5f;
            float xxx = displayProgress / width;
            int rr = xxx < .5 ? 255
                    : (int) (255 * (1 - (xxx - .5) * 2));
            int gg = xxx > .5 ? 255 : (int) (xxx * 510);
            progressPaint.setColor(Color.rgb(rr, gg, 0));
            // Only local games and the `singlePlayer` instance detect the local fall. The local
            // game shows its result at once; the networked one broadcasts a fall and finishes half
            // a second later.
            if ((!started || singlePlayer) && displayProgress < 0) {
                if (!started) {
                    showResult(false, app.getResources().getString(2131231238));
                } else {
                    sendFall(0);
                    finishTime = tu + 0.5;
                    finishPending = true;
                    finished2 = true;
                    inputEnabled = false;
                }
            }
        }

        // Runs once after the delay, because `finishPending` is cleared first.
        if (finished2 && finishPending && tu > finishTime) {
            finishPending = false;
            if (!started) {
                showResult(false, app.getResources().getString(2131231233));
            } else {
                sendFinishResult();
                if (singlePlayer) {
                    sendResultToRemote();
                }
            }
        }

        if (started)
            for (PageItem temp : allPlayers) {
                updateRunner((PetWalkPet) temp, tu);
            }

        playerWalker.lookAt(-cameraX + width, 0);
        playerTrail.moveTo(-cameraX + width, 0);
    }

    /**
     * Treated like a player leaving: the runner finishes half a second later.
     */
    protected void onPlayerDisconnected(PageItem player) {
        PetWalkPet r = (PetWalkPet) player;
        r.rating = gameTime + 0.5;
        r.connected = true;
        r.ready = true;
    }

    /**
     * Resyncs from data built by `buildResult`: new obstacles, then each walker's score, coins,
     * step and bar, snapping positions without animation.
     */
    @Override
    protected void applyResult(JSONObject jsonData) {
        decodeObstacles(jsonData);
        JSONArray players = jsonData.optJSONArray("pS");
        if (players != null) {
            int length = players.length();
            for (int index = 0; index < length; index++) {
                JSONObject playerData = players.optJSONObject(index);
                int playerId = playerData.optInt("pI");
                if (playerId == this.playerId) {
                    scoreCounter.set(playerData.optInt("sc"));
                    coinCounter.set(playerData.optInt("cC"));
                    int currentOI = playerData.optInt("oI");
                    stepCounter.set(currentOI);
                    displayProgress = progress = (float) (playerData.optDouble("tR") * width);
                    positionRunner(playerWalker, playerTrail, currentOI * stepLength);
                    // Hide the obstacles that were already passed.
                    for (int step = currentOI - obstacleCount + 1; step <= currentOI; step++) {
                        PetWalkScene f = findObstacle(step);
                        if (f != null) {
                            f.setAlpha(0);
                        }
                    }
                    // The upcoming obstacle is restored to upright, full opacity and no bounce, in
                    // case an earlier local move had cleared it.
                    PetWalkScene next = findObstacle(currentOI + 1);
                    if (next != null) {
                        next.setRotation(0);
                        next.setScale(Math.random() < 0.5 ? 1 : -1, 1f);
                        next.setAlpha(255);
                        next.bounce = 0;
                    }
                    // The camera moves to the local walker only if no leader is being followed.
                    if (leader == null) {
                        cameraTarget = -currentOI * stepLength;
                    }
                    actionPending = false;
                } else {
                    PetWalkPet r = (PetWalkPet) findPlayerById(playerId);
                    if (r != null) {
                        r.pieces.set(playerData.optInt("sc"));
                        if (leader == r) {
                            scoreText.setText(titleText + ": " + r.pieces.get());
                        }
                        r.hand.set(playerData.optInt("cC"));
                        if (leader == r) {
                            setCoinText(r.hand.get());
                        }
                        int currentOI = playerData.optInt("oI");
                        r.stepCounter.set(currentOI);
                        r.displayProgress = r.progress = (float) (playerData.optDouble("tR") * width);
                        positionRunner(r.view, r.trail, currentOI * stepLength);
                        if (leader == r) {
                            cameraTarget = -currentOI * stepLength;
                        }
                    }
                }
            }
        }
    }


    private me.pou.appa.character.avatar.Avatar playerTrail;

    /**
     * Furthest step any walker has reached; it drives obstacle generation and the end-of-race
     * checks.
     */
    private int maxStep;

    /**
     * Set when the local walk is over; it stops the drain and blocks a second finish.
     */
    boolean finished2;
    /**
     * `finishTime` is when the local finish takes effect, and `finishPending` is cleared once it
     * has.
     */
    boolean finishPending;
    double finishTime;
    /**
     * When set, the next walker to pass `maxStep` finishes.
     */
    private boolean finishRequested;

    /**
     * Confirmed local step written by `handleRemoteType` and read by `updateGame`, both under
     * `lock`.
     */
    private PetTarget pendingStep;
    private final Object lock = new Object();
    private TextLabel leaderLabel;
    /**
     * Gates swipe input; turned off at finish and, for networked walks, until `onRoundEnd`.
     */
    boolean inputEnabled;
    private boolean swipePending;
    /**
     * True while a client waits for the authority to confirm its last move.
     */
    private boolean actionPending;
}
