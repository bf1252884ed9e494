/*
 * Runs a hopping game on a row of numbered hops, where each hop is a cloud or a gap and may carry
 * a coin or a clock, while an energy bar drains every tick. The hop tables are generated ahead by
 * spawnHops, locally or on the host, and sent to clients as JSON through buildHopState and
 * restoreHops. updateGame drives each tick: it extends the tables, scrolls, places pooled clouds,
 * applies the host's answer to the local hop, moves and lands the pet, drains energy and updates
 * the other players. The coins and clocks tables are shared between message handlers and the game
 * loop under the coins lock.
 */
package me.pou.appa.game.skyhop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.util.SparseBooleanArray;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.game.GameView;
import me.pou.appa.games.Plot;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.TextLabel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sky Hop, the cloud version of Water Hop: a swipe on the left half hops one cloud ahead, one on
 * the right half two. A missing cloud drops the pet out of the sky. Coins and clocks ride on the
 * clouds, and a clock refills the energy bar, which drains from the first hop on. Online the host
 * owns the cloud tables and decides every hop, with Water Hop's messages: 411 cloud batch, 421
 * direction, 422 hop result, 431 and 432 finish marks.
 */
public class SkyHopGameView extends GameView {
    /**
     * Guards pendingHop, which showResultEntry sets from the message side and updateGame takes on
     * the game loop.
     */
    private final Object syncLock = new Object();
    private Paint skyPaint;
    private Paint levelPaint;
    private Paint deficitPaint;
    private TextLabel levelLabel;
    private TextLabel leaderLabel;
    private Avatar player;
    /**
     * Pool of clouds reused as hops scroll past; frameIndex holds the hop a cloud shows, or -1 for
     * none.
     */
    private TwinSprite[] clouds;
    /**
     * The next pool slot placeClouds tries, wrapping at the pool size.
     */
    private int poolCursor;
    /**
     * firstVisible and endVisible are the half-open hop range placed on the previous tick;
     * placeClouds fills only hops outside it.
     */
    private int firstVisible;
    private int endVisible;
    /**
     * Maps a hop index to true. An index never put reads false, so a hop beyond spawnedUpTo counts
     * as a cloud with nothing on it.
     */
    private SparseBooleanArray gaps;
    /**
     * coins and clocks are read and cleared under the coins lock, both by the game loop and by
     * message handlers.
     */
    private SparseBooleanArray coins;
    private SparseBooleanArray clocks;
    /**
     * Count down once per non-gap hop in spawnHops; reaching zero places a coin or a clock there
     * and resets.
     */
    private Counter coinCooldown;
    private Counter clockCooldown;
    /**
     * The hop the local pet stands on or is jumping to; it is also the score.
     */
    private Counter currentHop;
    /**
     * The first hop index not yet generated.
     */
    private int spawnedUpTo;
    /**
     * Batch size, and also how far ahead of maxHop the tables are kept.
     */
    private int spawnAhead;
    /**
     * The furthest hop any pet has reached on this device.
     */
    private int maxHop;
    /**
     * Carried across batches, so a gap cannot follow a gap at a batch border either.
     */
    private boolean lastWasGap;
    private float hopWidth;
    /**
     * cloudY is the clouds' top line, restY the local pet's y while standing, and fallLimit the y
     * where a falling pet stops.
     */
    private float cloudY;
    private float restY;
    private float fallLimit;
    private float jumpVelocity;
    private float gravity;
    private float scrollX;
    /**
     * scrollX eases toward targetScroll; both turn negative as the row moves left.
     */
    private float targetScroll;
    /**
     * The screen x of hop 0's column before scrolling: 0.2 of the width at the start, half the
     * width once a leader is followed.
     */
    private float focusX;
    /**
     * Energy in pixels of bar width, from 0 to width. targetLevel is the exact value, and
     * displayedLevel eases toward it.
     */
    private float displayedLevel;
    private float targetLevel;
    private float drainSpeed;
    private float levelGain;
    private float barTop;
    private float barBottom;
    private boolean inputEnabled;
    private boolean levelDraining;
    private boolean jumping;
    /**
     * Set while a client waits for the host's 422 echo of its hop; further swipes are ignored
     * until applyOwnHop or applyResult clears it.
     */
    private boolean requestSent;
    /**
     * Set by checkRemaining on the host, so that the last player's first hop beyond maxHop ends
     * its run.
     */
    private boolean stopAtNextHop;
    /**
     * The host's answer for this device, waiting for the next tick.
     */
    private SkyHopState pendingHop;
    /**
     * A cloud with a coin or clock that the local pet looks at.
     */
    private TwinSprite focusedCloud;
    /**
     * The other player whose view is followed; null while the view follows the local pet.
     */
    private SkyHopObstacle leader;

    // The local run's end: moveReady marks it over, moveRequested waits for moveTime.
    double moveTime;
    boolean moveRequested;
    boolean moveReady;

    public SkyHopGameView(App app, PetState state, Plot plot) {
        super(app, state, plot);
        skyPaint = new Paint();
        skyPaint.setColor(0xff79dafe);

        // A copy in its best mood, so the game never shows the pet's status effects.
        PetState look = state.copy();
        look.overallMood = 100;
        look.isDirty = false;
        look.sick = false;
        look.tired = false;
        look.sleeping = false;
        look.lightOn = true;
        player = new Avatar(app, look);
        // The scale applies to how the avatar is drawn.
        player.setScale(0.27f);

        Bitmap cloud = AppUtils.loadImage("games/fall/cloud.png");
        Bitmap coin = AppUtils.loadImage("coin/coin_sm.png");
        Bitmap clock = AppUtils.loadImage("games/fall/clock.png");
        // Seven clouds cover the seven-hop window that placeClouds keeps filled.
        clouds = new TwinSprite[7];
        for (int i = 0; i < clouds.length; i++) {
            clouds[i] = new TwinSprite(coin, clock);
            clouds[i].setBitmap(cloud);
        }

        gaps = new SparseBooleanArray();
        coins = new SparseBooleanArray();
        clocks = new SparseBooleanArray();
        coinCooldown = new Counter();
        clockCooldown = new Counter();
        currentHop = new Counter();
        spawnAhead = 25;

        // Built on uiScaleY, so hop distances follow the screen height.
        hopWidth = 150 * uiScaleY;
        // Per-tick values: a jump starts with velocity -jumpVelocity, upward on screen, and
        // gravity is added every tick until the pet is back at restY.
        jumpVelocity = 10 * uiScale;
        gravity = 1.5f * uiScale;
        // At 0.25 drained per tick against a gain of 30 per clock, one clock pays for 120 ticks of
        // drain.
        drainSpeed = 0.25f * uiScaleY;
        levelGain = 30 * uiScaleY;

        levelPaint = new Paint();
        levelPaint.setColor(0xff00ff00);
        deficitPaint = new Paint();
        deficitPaint.setColor(0xff444444);
        levelLabel = new TextLabel(App.getString2(2131231257), 30, 0xffffffff, 6, 0xff000000, app.typeface);
        leaderLabel = new TextLabel("", 30, 0xffffffff, 6, 0xff000000, app.typeface);
        leaderLabel.setAlign(Paint.Align.CENTER);
    }

    /**
     * Adds whole batches of spawnAhead hops while maxHop comes within spawnAhead of the end. Gaps
     * never follow each other and never come before hop 6; a coin sits on every fifth cloud and a
     * clock on every twentieth that has no coin.
     */
    private void spawnHops(boolean broadcast) {
        // Example: at the start, maxHop 0 and spawnedUpTo 0 give 25 > 0, so hops 0 to 24 are made
        // and the loop stops at 25 > 25. Once maxHop reaches 1, 26 > 25 adds hops 25 to 49.
        while (maxHop + spawnAhead > spawnedUpTo) {
            int end = spawnedUpTo + spawnAhead;
            for (int i = spawnedUpTo; i < end; i++) {
                boolean gap = i > 5 && !lastWasGap && Math.random() < 0.3f;
                if (gap) {
                    gaps.put(i, true);
                } else {
                    // Both cooldowns count every non-gap hop. Starting from 5 and 20 with no gaps,
                    // coins land on hops 4, 9, 14 and 19. The first clock lands on 20, because hop
                    // 19 goes to the coin and the clock cooldown stays at or below zero until the
                    // next free hop.
                    coinCooldown.decrement();
                    clockCooldown.decrement();
                    if (coinCooldown.getValue() <= 0) {
                        coinCooldown.setValue(5);
                        coins.put(i, true);
                    } else if (clockCooldown.getValue() <= 0) {
                        clockCooldown.setValue(20);
                        clocks.put(i, true);
                    }
                }
                lastWasGap = gap;
            }
            spawnedUpTo = end;
            if (broadcast) {
                // Each batch goes out as its own 411 message, carrying only the hops it added.
                broadcastToPlayers(411, buildHopState(spawnedUpTo - spawnAhead).toString());
            }
        }
    }

    /**
     * The hop tables from fromIndex on: "ga" gaps, "co" coins, "cl" clocks, "nDH" spawnedUpTo.
     */
    private JSONObject buildHopState(int fromIndex) {
        // Only true entries are listed, and indices below fromIndex are left out, so a receiver
        // keeps its older entries.
        JSONObject snapshot = new JSONObject();
        try {
            JSONArray gapList = new JSONArray();
            JSONArray coinList = new JSONArray();
            JSONArray clockList = new JSONArray();
            for (int i = fromIndex; i < spawnedUpTo; i++) {
                if (gaps.get(i)) {
                    gapList.put(i);
                }
                if (coins.get(i)) {
                    coinList.put(i);
                }
                if (clocks.get(i)) {
                    clockList.put(i);
                }
            }
            snapshot.put("ga", gapList);
            snapshot.put("co", coinList);
            snapshot.put("cl", clockList);
            snapshot.put("nDH", spawnedUpTo);
        } catch (JSONException e) {
        }
        return snapshot;
    }

    /**
     * Adds a snapshot's entries to the tables; a snapshot without its lists asks the host again
     * with message 321.
     */
    private void restoreHops(JSONObject json) {
        JSONArray gapList = json.optJSONArray("ga");
        JSONArray coinList = json.optJSONArray("co");
        JSONArray clockList = json.optJSONArray("cl");
        // Entries are only added, never cleared, so a repeated snapshot does no harm.
        if (gapList != null && coinList != null && clockList != null) {
            for (int i = 0; i < gapList.length(); i++) {
                gaps.put(gapList.optInt(i), true);
            }
            synchronized (coins) {
                for (int i = 0; i < coinList.length(); i++) {
                    coins.put(coinList.optInt(i), true);
                }
                for (int i = 0; i < clockList.length(); i++) {
                    clocks.put(clockList.optInt(i), true);
                }
            }
        } else {
            localPlayer.connection.send(321, "{}");
        }
        // Taken from the snapshot in either case; a missing nDH reads as 0.
        spawnedUpTo = json.optInt("nDH");
    }

    /**
     * Linear search of the pool; the answer is null when no cloud shows the hop, such as a gap or
     * a hop scrolled out of view.
     */
    private TwinSprite findCloud(int hop) {
        for (TwinSprite cloud : clouds) {
            if (cloud.frameIndex == hop) {
                return cloud;
            }
        }
        return null;
    }

    /**
     * Gives each hop that has just come into view a pooled cloud, unless the hop is a gap. The
     * first coin or clock cloud to come into view is the one the pet looks at.
     */
    private void placeClouds() {
        // Finds the first hop in view: the world is drawn shifted by focusX + scrollX, so -scrollX
        // - focusX is the world x at the left edge. Example: scrollX -900, focusX 240 and hopWidth
        // 150 give 660 / 150 = 4.4, which is hop 4.
        int first = Math.max(0, (int) ((-scrollX - focusX) / hopWidth));
        // As many hops from first on as there are pooled clouds.
        int last = first + clouds.length;
        for (int i = first; i < last; i++) {
            // Hops placed on the previous tick keep their cloud, and gaps get none.
            if ((i < firstVisible || i >= endVisible) && !gaps.get(i)) {
                TwinSprite cloud;
                int attempts = 0;
                // Takes pool slots in turn, skipping clouds that still show another hop inside the
                // new window. attempts caps the search at one pass plus one, after which the last
                // cloud tried is taken anyway.
                do {
                    cloud = clouds[poolCursor++];
                    if (poolCursor == clouds.length) {
                        poolCursor = 0;
                    }
                } while (attempts++ <= clouds.length && cloud.frameIndex != i && cloud.frameIndex >= first && cloud.frameIndex < last);
                cloud.frameIndex = i;
                // -1: no player has claimed this cloud's pickup yet.
                cloud.owner = -1;
                // The cloud is centred on the hop's x.
                cloud.snapTo(i * hopWidth - cloud.halfWidth, cloudY);
                if (cloud == focusedCloud) {
                    focusedCloud = null;
                }
                boolean coin;
                boolean clock;
                synchronized (coins) {
                    coin = coins.get(i);
                    clock = clocks.get(i);
                }
                cloud.setTopVisible(coin);
                // When a hop has both, the coin is shown and the clock hidden.
                cloud.setBottomVisible(!coin && clock);
                if ((coin || clock) && focusedCloud == null) {
                    focusedCloud = cloud;
                }
            }
        }
        firstVisible = first;
        endVisible = last;
    }

    /**
     * Ends the local run: moveReady keeps input off and stops the drain, and moveRequested with
     * moveTime makes updateGame act once gameTime passes the delay.
     */
    private void endRun(double delay) {
        moveTime = gameTime + delay;
        moveRequested = true;
        moveReady = true;
    }

    /**
     * For another player, rating holds the finish time, connected marks the timer as pending and
     * ready marks the player out; updateOther acts on them once time passes rating.
     */
    private void finishLater(SkyHopObstacle other, double delay) {
        other.rating = gameTime + delay;
        other.connected = true;
        other.ready = true;
    }

    /**
     * A clock adds levelGain to the energy, capped at the bar's full width.
     */
    private void gainLevel() {
        targetLevel += levelGain;
        if (targetLevel > width) {
            targetLevel = width;
        }
    }

    /**
     * The bar runs from red through yellow to green as it fills: ratio 0.25 gives rgb(255, 127,
     * 0), ratio 0.75 gives rgb(127, 255, 0).
     */
    private void paintLevel() {
        float ratio = displayedLevel / width;
        // Red stays 255 through the first half and falls to 0 at full, while green climbs from 0
        // to 255 over the first half.
        int red = ratio < 0.5f ? 255 : (int) (255 * (1 - 2 * (ratio - 0.5f)));
        int green = ratio > 0.5f ? 255 : (int) (510 * ratio);
        levelPaint.setColor(Color.rgb(red, green, 0));
    }

    /**
     * Starts the local hop from the given cloud. Score, gap, coin and clock are decided here
     * before the start or on the host; a client gets them back in the 422 echo.
     */
    private void hop(boolean forward, int from) {
        // Input stays off until the pet lands, so only one hop runs at a time.
        inputEnabled = false;
        // Example: from hop 4 a forward hop lands on 5, the other kind on 6.
        int to = from + (forward ? 1 : 2);
        currentHop.setValue(to);
        player.targetX = to * hopWidth;
        // The view follows the pet by scrolling to minus its target x.
        targetScroll = -player.targetX;
        player.posY = restY;
        player.velocityY = -jumpVelocity;
        jumping = true;
        // The outcome is decided here before the round starts and on the host; a client only
        // animates and waits for 422.
        boolean decides = !started || singlePlayer;
        if (decides) {
            scoreCounter.setValue(to);
            scoreText.setText(titleText + ": " + to);
        }
        if (gaps.get(to)) {
            if (decides) {
                if (started) {
                    // The host reports its own hops with player index 0.
                    sendHopResult(0, from, forward, false, false);
                }
                endRun(0.8);
            }
        } else {
            // With stopAtNextHop set, passing maxHop ends the run.
            if (to > maxHop && stopAtNextHop) {
                endRun(0.5);
                player.playIdle();
            }
            if (decides) {
                boolean coin;
                boolean clock;
                // Pickups leave the tables at once, so a later hop onto the same cloud by any
                // player finds nothing.
                synchronized (coins) {
                    coin = coins.get(to);
                    clock = clocks.get(to);
                    coins.put(to, false);
                    clocks.put(to, false);
                }
                if (started) {
                    sendHopResult(0, from, forward, coin, clock);
                }
                TwinSprite cloud = findCloud(to);
                if (cloud != null && (coin || clock)) {
                    // Claiming the cloud lets collect show the pickup when the pet lands.
                    cloud.owner = playerId;
                }
                if (coin) {
                    onScoreAdded(1);
                } else if (clock) {
                    gainLevel();
                }
            }
        }
        // maxHop moves only after the stopAtNextHop check, so that check compares against the
        // furthest hop reached before this one.
        if (to > maxHop) {
            maxHop = to;
        }
        app.soundManager.play(Math.random() > 0.5 ? Sounds.jump1 : Sounds.jump2);
    }

    /**
     * Shows the pickup on a cloud the local pet stands on, when the pickup was confirmed as its
     * own (always before the start).
     */
    private void collect(TwinSprite cloud) {
        if (cloud != null && (!started || cloud.owner == playerId)) {
            if (cloud.topVisible) {
                app.soundManager.play(Sounds.coin);
                // spawnSprite takes screen coordinates, so focusX + scrollX is added to the
                // cloud's world x.
                spawnSprite(focusX + scrollX + cloud.x + cloud.topSprite.getCenterX(), cloud.y + cloud.topSprite.getCenterY());
                cloud.setTopVisible(false);
            } else if (cloud.bottomVisible) {
                app.soundManager.play(Sounds.clock);
                cloud.setBottomVisible(false);
            }
            if (cloud == focusedCloud) {
                focusedCloud = null;
            }
        }
    }

    /**
     * The host's answer to this device's own hop. A hop already made locally is not replayed.
     */
    private void applyOwnHop(SkyHopState hop) {
        int to = hop.index + (hop.forward ? 1 : 2);
        // Example: a swipe from hop 3 forward already set currentHop to 4, so an echo with index 3
        // and forward matches and nothing is restarted. A different target starts the hop now.
        if (currentHop.getValue() != to) {
            hop(hop.forward, hop.index);
        }
        scoreCounter.setValue(to);
        // The score text follows the local pet only while no other player is followed.
        if (leader == null) {
            scoreText.setText(titleText + ": " + to);
        }
        if (to > maxHop) {
            maxHop = to;
        }
        if (gaps.get(to)) {
            endRun(0.8);
        } else if (hop.coin || hop.clock) {
            if (hop.coin) {
                onScoreAdded(1);
            } else {
                gainLevel();
            }
            TwinSprite cloud = findCloud(to);
            if (cloud != null) {
                cloud.owner = playerId;
                // The pickup is shown at once when the pet already stands on that cloud or has
                // moved past it; otherwise the landing in updateGame shows it through collect.
                if (!jumping && currentHop.getValue() == to || currentHop.getValue() > to) {
                    collect(cloud);
                }
            }
        }
        // Lets the next swipe send a direction.
        requestSent = false;
    }

    /**
     * Another player's hop, with the same rules as the local one; its pickup disappears at once.
     */
    private void applyHop(SkyHopObstacle other, SkyHopState hop) {
        Avatar view = other.view;
        int to = hop.index + (hop.forward ? 1 : 2);
        // For another player, gravity holds its hop index and pieces its score; both take the
        // target hop.
        other.gravity.setValue(to);
        view.targetX = to * hopWidth;
        // Only the followed player moves the view.
        if (leader == other) {
            targetScroll = -view.targetX;
        }
        // The jump starts from that player's baseY with the same velocity the local pet uses.
        view.posY = other.baseY;
        view.velocityY = -jumpVelocity;
        other.landed = false;
        other.pieces.setValue(to);
        if (leader == other) {
            scoreText.setText(titleText + ": " + to);
        }
        if (gaps.get(to)) {
            finishLater(other, 0.8);
        } else {
            if (to > maxHop && stopAtNextHop) {
                finishLater(other, 0.5);
                view.playIdle();
            }
            TwinSprite cloud = findCloud(to);
            if (hop.coin) {
                // hand counts that player's coins.
                other.hand.increment();
                if (leader == other) {
                    setCoinText(other.hand.getValue());
                }
                if (cloud != null) {
                    app.soundManager.playWithVolume(Sounds.coin, 0.1f);
                    cloud.setTopVisible(false);
                }
            } else if (hop.clock) {
                // Capped at the bar width, as in gainLevel.
                other.targetY = Math.min(other.targetY + levelGain, width);
                if (cloud != null) {
                    app.soundManager.playWithVolume(Sounds.clock, 0.1f);
                    cloud.setBottomVisible(false);
                }
            }
            if (cloud != null && cloud == focusedCloud && (hop.coin || hop.clock)) {
                focusedCloud = null;
            }
        }
        if (to > maxHop) {
            maxHop = to;
        }
        app.soundManager.playWithVolume(Math.random() > 0.5 ? Sounds.jump1 : Sounds.jump2, 0.1f);
    }

    /**
     * One tick for another player: its queued hop, its jump or fall, its energy and its finish
     * timer. Only the host decides that another player has run out of energy.
     */
    private void updateOther(SkyHopObstacle other, double time) {
        // Locked because onObstacleEvent and showResultEntry set state from the message side.
        synchronized (other) {
            if (other.state != null) {
                applyHop(other, other.state);
                other.state = null;
            }
        }
        Avatar view = other.view;
        view.easeX();
        if (!other.landed) {
            view.velocityY += gravity;
            view.stepY();
            // The pet lands only when its target hop is not a gap; over a gap it falls until
            // fallLimit.
            if (view.posY >= other.baseY && !gaps.get(other.gravity.getValue())) {
                view.posY = other.baseY;
                view.velocityY = 0;
                other.landed = true;
            } else if (view.posY > fallLimit) {
                view.velocityY = 0;
                other.landed = true;
            }
        }
        // Energy drains only while the player is still hopping and the drain has started; the
        // shown bar follows the leader's energy.
        if (!other.ready && levelDraining) {
            other.targetY -= drainSpeed;
            other.level += (other.targetY - other.level) / 5;
            if (leader == other) {
                displayedLevel = other.level;
                paintLevel();
            }
            if (singlePlayer && other.level < 0) {
                sendOut(other.index);
                finishLater(other, 0.5);
            }
        }
        // Runs once per finish, when time passes rating: the view moves on if this player was
        // followed, and the host checks who is left.
        if (other.ready && other.connected && time > other.rating) {
            other.connected = false;
            if (leader == other) {
                followLeader();
            }
            if (singlePlayer) {
                checkRemaining();
            }
        }
        view.lookAt(-scrollX + width, 0);
    }

    /**
     * Follows the furthest player still hopping, or the furthest of all once everyone has
     * finished; the local pet takes the view back only when it is strictly ahead.
     */
    private void followLeader() {
        SkyHopObstacle best = null;
        for (PageItem item : (ArrayList<PageItem>) allPlayers) {
            SkyHopObstacle other = (SkyHopObstacle) item;
            // First pass: the furthest hop among players still hopping; on a tie the earlier one
            // in allPlayers stays.
            if (!other.ready && (best == null || other.gravity.getValue() > best.gravity.getValue())) {
                best = other;
            }
        }
        // Second pass, when every other player is out: the furthest of all.
        if (best == null) {
            for (PageItem item : (ArrayList<PageItem>) allPlayers) {
                SkyHopObstacle other = (SkyHopObstacle) item;
                if (best == null || other.gravity.getValue() > best.gravity.getValue()) {
                    best = other;
                }
            }
            // Example: the local pet on hop 12 and the best other player on 10 hand the view back
            // to the local pet; at 12 against 12 the other player keeps it.
            if (best == null || currentHop.getValue() > best.gravity.getValue()) {
                leader = null;
                leaderLabel.setText("");
                targetScroll = -currentHop.getValue() * hopWidth;
                focusX = 0.5f * width;
                scoreText.setText(titleText + ": " + scoreCounter.getValue());
                setCoinText(coinCounter.getValue());
                player.playIdle();
                return;
            }
            best.view.playIdle();
        }
        leader = best;
        leaderLabel.setText(best.label);
        targetScroll = -best.gravity.getValue() * hopWidth;
        focusX = 0.5f * width;
        scoreText.setText(titleText + ": " + best.pieces.getValue());
        setCoinText(best.hand.getValue());
    }

    /**
     * Host: with one player left who already reached the best hop, that player finishes; with one
     * left behind it, the next hop past the best ends it; with nobody left the round results go
     * out.
     */
    private void checkRemaining() {
        SkyHopObstacle last = null;
        // The local pet counts as remaining until its run has ended.
        int remaining = moveReady ? 0 : 1;
        for (PageItem item : (ArrayList<PageItem>) allPlayers) {
            SkyHopObstacle other = (SkyHopObstacle) item;
            if (!other.ready) {
                remaining++;
                last = other;
            }
        }
        // Example: with maxHop 30, a last player on hop 27 gets stopAtNextHop, so its first hop
        // beyond 30 ends its run, while a last player on hop 30 finishes after 0.5.
        if (remaining == 1) {
            int hop = last == null ? currentHop.getValue() : last.gravity.getValue();
            if (hop >= maxHop) {
                if (last == null) {
                    endRun(0.5);
                    player.playIdle();
                } else {
                    finishLater(last, 0.5);
                    last.view.playIdle();
                }
            } else {
                stopAtNextHop = true;
            }
        } else if (remaining == 0) {
            sendRoundResults();
        }
    }

    /**
     * Message 422: pI player index, fHI hop jumped from, sH direction, cCo coin, cCl clock.
     * Receivers work out the target hop from fHI and sH.
     */
    private void sendHopResult(int playerIndex, int from, boolean forward, boolean coin, boolean clock) {
        try {
            JSONObject json = new JSONObject();
            json.put("pI", playerIndex);
            json.put("fHI", from);
            json.put("sH", forward);
            json.put("cCo", coin);
            json.put("cCl", clock);
            broadcastToPlayers(422, json.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Message 432 carries only the index of the player ruled out.
     */
    private void sendOut(int playerIndex) {
        try {
            JSONObject json = new JSONObject();
            json.put("pI", playerIndex);
            broadcastToPlayers(432, json.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Message 421 from client to host carries only the direction; the host takes the start hop
     * from its own record.
     */
    private void sendDirection(boolean forward) {
        try {
            JSONObject json = new JSONObject();
            json.put("sH", forward);
            localPlayer.connection.send(421, json.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Host: a client's direction (421). Only the first player to reach a cloud gets its coin or
     * clock; the result is echoed to everyone and queued for this side's own animation.
     */
    void onObstacleEvent(SkyHopObstacle other, JSONObject json) {
        boolean forward = json.optBoolean("sH");
        // Ignored once the player is out.
        if (!other.ready) {
            // The start hop comes from the host's own record of the player, not from the client.
            int from = other.gravity.getValue();
            int to = from + (forward ? 1 : 2);
            boolean coin;
            boolean clock;
            synchronized (coins) {
                coin = coins.get(to);
                clock = clocks.get(to);
                coins.put(to, false);
                clocks.put(to, false);
            }
            sendHopResult(other.index, from, forward, coin, clock);
            synchronized (other) {
                // Queued only when none is waiting, so a second direction that arrives before
                // updateOther takes the first is broadcast but not animated here.
                if (other.state == null) {
                    other.state = new SkyHopState(from, forward, coin, clock);
                }
            }
        }
    }

    /**
     * Client: a hop result from the host (422), for this device or for another player.
     */
    void showResultEntry(JSONObject json) {
        int playerIndex = json.optInt("pI");
        int from = json.optInt("fHI");
        boolean forward = json.optBoolean("sH");
        boolean coin = json.optBoolean("cCo");
        boolean clock = json.optBoolean("cCl");
        SkyHopState hop = new SkyHopState(from, forward, coin, clock);
        // This device's hop waits in pendingHop for the next tick; another player's goes to its
        // state slot, replacing any not yet applied.
        if (playerIndex == playerId) {
            synchronized (syncLock) {
                pendingHop = hop;
            }
        } else {
            SkyHopObstacle other = (SkyHopObstacle) findPlayerById(playerIndex);
            if (other != null) {
                synchronized (other) {
                    other.state = hop;
                }
            }
        }
        // Clears the claimed pickup here as well, so this device's tables match the host's.
        int to = from + (forward ? 1 : 2);
        synchronized (coins) {
            if (coin) {
                coins.put(to, false);
            }
            if (clock) {
                clocks.put(to, false);
            }
        }
    }

    /**
     * Client: the next batch of hops from the host (411).
     */
    void showScoreEntry(JSONObject json) {
        restoreHops(json);
    }

    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();
        // Clouds sit at 70% of the height, and a falling pet stops 100 scaled pixels below the
        // bottom.
        cloudY = height * 0.7f;
        fallLimit = height + 100 * uiScale;
        float barHeight = 45 * uiScale;
        barTop = topBarHeight;
        barBottom = barTop + barHeight;
        levelLabel.setPosition(15 * uiScale, barTop + barHeight / 2 + 11 * uiScale);
        leaderLabel.setPosition(centerX, height - 10 * uiScale);
    }

    @Override
    public void update(double elapsed) {
        super.update(elapsed);
        player.update(elapsed);
        if (started) {
            for (PageItem item : (ArrayList<PageItem>) allPlayers) {
                item.view.update(elapsed);
            }
        }
    }

    @Override
    protected void updateGame(double time) {
        // Only the deciding side generates hops; clients receive them in 411 batches.
        if (!started || singlePlayer) {
            spawnHops(started);
        }
        // Scroll closes a fifth of the gap each tick. Example: toward -150 from 0 it goes -30,
        // then -54, then -73.2.
        scrollX += (targetScroll - scrollX) / 5;
        // Comes after scrolling, so the placed window matches this tick's scroll.
        placeClouds();

        if (started && !singlePlayer) {
            SkyHopState hop;
            // Taken and cleared under the lock, so a hop that arrives mid-tick is kept for the
            // next one.
            synchronized (syncLock) {
                hop = pendingHop;
                pendingHop = null;
            }
            if (hop != null) {
                applyOwnHop(hop);
            }
        }

        // During a jump gravity brings the pet back to its cloud, or through a gap out of the sky.
        player.easeX();
        if (jumping) {
            player.velocityY += gravity;
            player.stepY();
            if (player.posY >= restY && !gaps.get(currentHop.getValue())) {
                player.posY = restY;
                player.velocityY = 0;
                jumping = false;
                // After the run has ended, landing does not turn input back on.
                if (!moveReady) {
                    inputEnabled = true;
                }
                collect(findCloud(currentHop.getValue()));
            } else if (player.posY > fallLimit) {
                player.velocityY = 0;
                jumping = false;
            }
        }

        if (!moveReady && levelDraining) {
            targetLevel -= drainSpeed;
            // The shown level closes a fifth of its gap each tick, so a clock fills it gradually.
            displayedLevel += (targetLevel - displayedLevel) / 5;
            paintLevel();
            // Only the deciding side acts on empty energy: local play shows the result at once,
            // and the host marks itself (index 0) out.
            if ((!started || singlePlayer) && displayedLevel < 0) {
                if (!started) {
                    showResult(false, app.getResources().getString(2131231238));
                } else {
                    sendOut(0);
                    endRun(0.5);
                }
            }
        }

        if (moveReady && moveRequested && time > moveTime) {
            moveRequested = false;
            // Local play shows the result screen; online the view moves to another player and the
            // host checks who is left.
            if (!started) {
                showResult(false, app.getResources().getString(2131231233));
            } else {
                followLeader();
                if (singlePlayer) {
                    checkRemaining();
                }
            }
        }

        if (started) {
            for (PageItem item : (ArrayList<PageItem>) allPlayers) {
                updateOther((SkyHopObstacle) item, time);
            }
        }

        if (focusedCloud == null) {
            player.lookAt(-scrollX + width, 0);
        } else {
            player.lookAt(focusedCloud.x + focusedCloud.topSprite.getCenterX(), focusedCloud.y + focusedCloud.topSprite.getCenterY());
        }
    }

    @Override
    public void draw(Canvas canvas, float interpolation) {
        canvas.drawRect(0, 0, width, height, skyPaint);
        // The game is drawn only while no screen is shown over it; super.draw then draws on top.
        if (currentScreen == null) {
            // The bar is split at displayedLevel: filled to its left, the deficit colour to its
            // right.
            canvas.drawRect(0, barTop, displayedLevel, barBottom, levelPaint);
            canvas.drawRect(displayedLevel, barTop, width, barBottom, deficitPaint);
            levelLabel.draw(canvas);
            canvas.save();
            // The world is shifted by focusX + scrollX, the same offset placeClouds uses for its
            // window.
            canvas.translate(focusX + scrollX, 0);
            for (TwinSprite cloud : clouds) {
                cloud.drawTransformed(canvas);
            }
            if (started) {
                for (PageItem item : (ArrayList<PageItem>) allPlayers) {
                    item.view.draw(canvas);
                }
            }
            // The local pet is drawn last, over the other players.
            player.drawInterpolated(canvas, interpolation);
            canvas.restore();
            if (leader != null) {
                leaderLabel.draw(canvas);
            }
        }
        super.draw(canvas, interpolation);
    }

    @Override
    protected void onPointerMove(float x, float y) {
        // The left half hops one cloud, the right half two; a client also tells the host.
        if (currentScreen == null && y > topBarHeight && inputEnabled) {
            boolean forward = x < centerX;
            if (!started) {
                hop(forward, currentHop.getValue());
                // The energy drain starts with the first local hop.
                levelDraining = true;
            } else if (singlePlayer) {
                hop(forward, currentHop.getValue());
            } else if (!requestSent) {
                requestSent = true;
                sendDirection(forward);
                hop(forward, currentHop.getValue());
            }
        }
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
     * New round: full energy, every pet on cloud 0, empty hop tables, cooldowns as in spawnHops.
     */
    @Override
    protected void stopRenderThread() {
        super.stopRenderThread();
        scoreText.setText(titleText + ": 0");
        levelDraining = false;
        // A full bar is the screen width.
        displayedLevel = targetLevel = width;
        levelPaint.setColor(0xff00ff00);
        currentHop.setValue(0);
        moveReady = false;
        moveRequested = false;
        // Puts the pet's bottom on the cloud line.
        restY = cloudY - player.height;
        player.setPosition(0, restY);
        player.velocityY = 0;
        jumping = false;
        if (started) {
            for (PageItem item : (ArrayList<PageItem>) allPlayers) {
                SkyHopObstacle other = (SkyHopObstacle) item;
                other.level = other.targetY = width;
                other.baseY = cloudY - other.jumpSpeed;
                other.view.setPosition(0, other.baseY);
                other.view.velocityY = 0;
                other.landed = true;
            }
        }
        leader = null;
        leaderLabel.setText("");
        scrollX = targetScroll = 0;
        focusX = 0.2f * width;
        maxHop = 0;
        spawnedUpTo = 0;
        gaps.clear();
        synchronized (coins) {
            coins.clear();
            clocks.clear();
        }
        coinCooldown.setValue(5);
        clockCooldown.setValue(20);
        lastWasGap = false;
        for (TwinSprite cloud : clouds) {
            // Each cloud is moved off-screen to the left and marked as showing no hop.
            cloud.snapTo(-width, 0);
            cloud.setTopVisible(false);
            cloud.setBottomVisible(false);
            cloud.frameIndex = -1;
        }
        // Only hop 0's cloud is placed here. firstVisible 0 and endVisible 1 tell placeClouds that
        // hop 0 is taken, and the pool cursor starts at slot 1.
        clouds[0].snapTo(-clouds[0].halfWidth, cloudY);
        clouds[0].frameIndex = 0;
        firstVisible = 0;
        endVisible = 1;
        poolCursor = 1;
        // A local round can start at once; an online one waits for onRoundEnd.
        inputEnabled = !started;
        requestSent = false;
        pendingHop = null;
        stopAtNextHop = false;
        focusedCloud = null;
    }

    @Override
    protected void handleSingleTapUp() {
        broadcastMessage(421, new ObjectEventListener(this));
    }

    /**
     * Host: the first batch of hops, not broadcast, since the start data carries it.
     */
    @Override
    protected JSONObject handleSecondTapUp() {
        spawnHops(false);
        // The tables from hop 0 on, matching the batch just made.
        return buildHopState(0);
    }

    @Override
    protected void applyStartData(JSONObject data) {
        restoreHops(data);
    }

    @Override
    protected void onRoundStart() {
        localPlayer.connection.setHandler(411, new ScoreEventListener(this));
        localPlayer.connection.setHandler(422, new ResultEventListener(this));
        localPlayer.connection.setHandler(431, new PlayerPositionListener(this));
        localPlayer.connection.setHandler(432, new PlayerPositionSyncListener(this));
    }

    @Override
    protected void onRoundEnd() {
        super.onRoundEnd();
        // Online play starts input and the drain here rather than at the first hop.
        inputEnabled = true;
        levelDraining = true;
    }

    @Override
    protected void onPlayerLeave(PageItem item) {
        // A player who leaves finishes after 0.5, like one who ran out of energy.
        finishLater((SkyHopObstacle) item, 0.5);
    }

    /**
     * Client: how far the hops were generated, so the host sends only the newer ones.
     */
    @Override
    protected JSONObject createEndData() {
        JSONObject endData = new JSONObject();
        try {
            endData.put("sHI", spawnedUpTo);
        } catch (Exception e) {
        }
        return endData;
    }

    /**
     * Host: the hop tables from "sHI" on, with score, coins, hop and energy fraction of every
     * player ("pS"); the local player is index 0.
     */
    @Override
    protected JSONObject buildResult(JSONObject data) {
        // Without data, every hop from 0 on is sent.
        JSONObject result = buildHopState(data != null ? data.optInt("sHI") : 0);
        try {
            JSONArray players = new JSONArray();
            players.put(playerEntry(0, scoreCounter.getValue(), coinCounter.getValue(), currentHop.getValue(), displayedLevel));
            for (PageItem item : (ArrayList<PageItem>) allPlayers) {
                SkyHopObstacle other = (SkyHopObstacle) item;
                players.put(playerEntry(other.index, other.pieces.getValue(), other.hand.getValue(), other.gravity.getValue(), other.level));
            }
            result.put("pS", players);
        } catch (Exception e) {
        }
        return result;
    }

    private JSONObject playerEntry(int index, int score, int coinCount, int hop, float level) throws JSONException {
        JSONObject entry = new JSONObject();
        entry.put("pI", index);
        entry.put("sc", score);
        entry.put("cC", coinCount);
        entry.put("hI", hop);
        // Energy goes as a fraction of width, so screens of different widths agree. Example: 180
        // of 720 pixels sends 0.25, which becomes 270 on a screen 1080 wide.
        entry.put("tR", level / width);
        return entry;
    }

    /**
     * Client: takes over the host's full state, as built by buildResult. A pet on a gap is placed
     * below the sky.
     */
    @Override
    protected void applyResult(JSONObject data) {
        restoreHops(data);
        JSONArray players = data.optJSONArray("pS");
        if (players == null) {
            return;
        }
        for (int i = 0; i < players.length(); i++) {
            JSONObject entry = players.optJSONObject(i);
            int index = entry.optInt("pI");
            int hop = entry.optInt("hI");
            // Turns the fraction back into pixels of this screen's width.
            float level = (float) (entry.optDouble("tR") * width);
            boolean gap = gaps.get(hop);
            if (index == playerId) {
                scoreCounter.setValue(entry.optInt("sc"));
                coinCounter.setValue(entry.optInt("cC"));
                currentHop.setValue(hop);
                displayedLevel = targetLevel = level;
                jumping = false;
                // A pet on a gap is put at fallLimit with input off.
                player.setPosition(hop * hopWidth, gap ? fallLimit : restY);
                player.velocityY = 0;
                inputEnabled = !gap;
                // The view follows the local pet's hop only while no other player is followed.
                if (leader == null) {
                    targetScroll = -hop * hopWidth;
                }
                requestSent = false;
            } else {
                SkyHopObstacle other = (SkyHopObstacle) findPlayerById(index);
                if (other != null) {
                    other.pieces.setValue(entry.optInt("sc"));
                    other.hand.setValue(entry.optInt("cC"));
                    other.gravity.setValue(hop);
                    other.level = other.targetY = level;
                    other.landed = true;
                    other.view.setPosition(hop * hopWidth, gap ? fallLimit : other.baseY);
                    other.view.velocityY = 0;
                    if (leader == other) {
                        targetScroll = -hop * hopWidth;
                        scoreText.setText(titleText + ": " + other.pieces.getValue());
                        setCoinText(other.hand.getValue());
                    }
                }
            }
        }
    }
}
