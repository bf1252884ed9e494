/*
 * Runs a side-scrolling hopping game over water. The pet jumps one or two floats to the right,
 * collects coins and clocks while a level bar drains, and sinks when it lands on a gap. Hops are
 * numbered: gapHops, coinHops and clockHops mark indices, spawnHops fills them in batches, and
 * updateGame moves a pool of seven Floater objects onto whichever hops scroll into view.
 * updateGame is the per-tick driver: it generates hops, eases the camera, recycles floats, applies
 * a confirmed hop, moves the local avatar, drains the level, processes a scheduled end and then
 * steps every other player through updatePlayer. Offline, or when started with singlePlayer set,
 * this view decides each hop's outcome itself and broadcasts it; when started without
 * singlePlayer, a tap only sends a direction and the outcome arrives later. Results handed in
 * through storeRemoteState and applyRemoteHop are queued in a player's state or in
 * pendingRemoteHop under locks, and the tick applies them.
 */
package me.pou.appa.game.waterhop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.SensorEvent;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.game.GameView;
import me.pou.appa.games.Plot;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterHopGameView
        extends
        GameView {
    /**
     * Current horizontal camera offset, moved a fifth of the way toward targetScroll each tick. A
     * world point is drawn at screen x focusX + scrollX + worldX, and hop i sits at worldX = i *
     * hopWidth.
     */
    private float scrollX;
    /**
     * Screen x where the followed hop appears: 20% of the width while playing, and the centre once
     * sendFinishResult switches to following another player.
     */
    private float focusX;
    /**
     * Horizontal distance between neighbouring hops, 150 * uiScaleY; with uiScaleY 1, hop 4 is at
     * worldX 600.
     */
    private float hopWidth;
    /**
     * Pixels of the float bitmap that layoutWidgets lets sit below waterY when it computes baseY.
     */
    private float bitmapOffset;
    /**
     * Fixed pool of poolSize (7) floats, moved from hop to hop rather than created per hop. Each
     * float's index says which hop it currently shows, and is -1 after a round reset.
     */
    private Floater[] pool;
    private int poolSize;
    /**
     * Round-robin slot updateGame tries next when it reuses a float; stopRenderThread sets it to 1
     * so the float already on hop 0 is not the first candidate.
     */
    private int poolCursor;
    /**
     * Farthest hop reached by any player, counting hops that were gaps. It sets how far spawnHops
     * generates, and a last remaining player must pass it when stopAtNextHop is set.
     */
    private int maxHop;
    /**
     * Hops that are gaps; landing on one sinks the player and ends their run. Entries are only
     * ever set true and the map is cleared only by stopRenderThread.
     */
    private SparseBooleanArray gapHops;
    /**
     * Hops holding a coin. This map is also the lock under which a hop's coin and clock flags are
     * read and cleared together; a taken pickup is stored as false rather than removed, so
     * buildHopState leaves it out.
     */
    private SparseBooleanArray coinHops;
    /**
     * Hops holding a clock, which refills the level by levelGain when taken; spawnHops never gives
     * one hop both a coin and a clock.
     */
    private SparseBooleanArray clockHops;
    /**
     * Counts of non-gap hops left until the next coin (reset to 5) or clock (reset to 20) is
     * placed.
     */
    private Counter coinCooldown;
    private Counter clockCooldown;
    /**
     * Added to a jumping avatar's vertical velocity each tick, pulling it back down; with uiScale
     * 1 a jump that starts at -10 turns round after 7 additions of 1.5.
     */
    private float riseSpeed;
    /**
     * Upward (negative) starting velocity every hop is given.
     */
    private float jumpVelocity;
    /**
     * Amount by which a bobbing float or avatar's velocity is nudged toward its rest line each
     * tick; alignItem and placeOnHop start a bob with this as the upward velocity.
     */
    private float verticalSpeed;
    /**
     * Screen y of the water line, at 85% of the height; sunk avatars bob around it and splashes
     * are placed on it.
     */
    private float waterY;
    /**
     * Drawn width of the filled part of the level bar. It eases a fifth of the way toward
     * targetLevel each tick, and the run ends when it drops below 0; while another player is
     * spectated it mirrors that player's level.
     */
    private float displayedLevel;
    /**
     * Level the bar is heading for, in pixels from 0 to width: it starts at width, loses
     * drainSpeed per tick and gains levelGain per clock, capped at width.
     */
    private float targetLevel;
    /**
     * Paint for the filled part, recoloured from the level ratio each tick; deficitPaint fills the
     * empty remainder of the bar.
     */
    private Paint levelPaint;
    private Paint deficitPaint;
    private TextLabel scoreLabel;
    /**
     * Top and bottom screen y of the level bar, set in layoutWidgets directly below the base
     * view's top bar.
     */
    private float barTop;
    private float barBottom;
    /**
     * Level added per clock, 30 * uiScaleY. With uiScaleY 1 and width 1080, drainSpeed 0.25
     * empties a full bar in 4320 ticks, and one clock buys back 120 ticks.
     */
    private float levelGain;
    private float drainSpeed;
    /**
     * Depth below its rest line at which a float or avatar is set to start a bob upward, 4 *
     * uiScale.
     */
    private float jumpHeight;
    private Bitmap waveBitmap;
    /**
     * Background wave sprites, reused round robin. Each is placed at nextWaveX with a random y
     * between waveMinY and waveMaxY, after which nextWaveX moves on by waveSpacing; this repeats
     * while nextWaveX is below -scrollX + waveEndX.
     */
    private Sprite[] waves;
    private int waveCount;
    private int waveCursor;
    private float waveSpacing;
    private float nextWaveX;
    private float waveMinY;
    private float waveMaxY;
    private float waveEndX;
    /**
     * Bitmap of the selected float rather than of the avatar; its height fixes baseY in
     * layoutWidgets.
     */
    private Bitmap playerBitmap;

    // ─── Coordinate helpers ───
    private float baseY;
    /**
     * Rest lines: baseY, set in layoutWidgets, is the float top, and playerBaseY, set in
     * stopRenderThread to waterY minus the avatar height, is the local avatar's. Bobbing and jump
     * landings are both measured against these lines.
     */
    private float playerBaseY;

    // ─── Game state ───
    private Avatar player;
    /**
     * Hop the local player stands on or is jumping to; landAt changes it at take-off, not on
     * landing.
     */
    private Counter currentHop;
    /**
     * Camera value that puts the followed hop at focusX: minus that hop's index times hopWidth.
     */
    private float targetScroll;
    /**
     * First hop index not generated yet; every hop below it already has its gap, coin and clock
     * flags.
     */
    private int spawnedUpTo;
    /**
     * Batch size for hop generation, and the margin that generation keeps ahead of maxHop.
     */
    private int spawnAhead;
    /**
     * Whether the last generated hop was a gap, which keeps spawnHops from placing two gaps in a
     * row.
     */
    private boolean prevSpawnedObstacle;
    /**
     * Splash sprites shared by all players; showSplash reuses them oldest first.
     */
    private Sprite[] splashes;
    private int splashPoolSize;
    private int splashCursor;
    /**
     * Float carrying the first visible coin or clock, which the local avatar looks toward. It is
     * cleared when that pickup is taken or when the float is moved to another hop.
     */
    private Floater focusedItem;
    /**
     * Hop window [firstVisibleIndex, endVisibleIndex) handled by the previous updateGame pass;
     * only hops that newly enter the window get a float assigned.
     */
    private int firstVisibleIndex;
    private int endVisibleIndex;
    /**
     * Local taps count only while this is true: it is cleared at take-off and set again on landing
     * unless the run has finished.
     */
    private boolean inputEnabled;

    /**
     * Once true, every unfinished player's level drains each tick; the first offline tap or
     * onRoundEnd sets it, and stopRenderThread clears it.
     */
    private boolean levelDraining;
    /**
     * True from take-off until the local avatar reaches its rest line or the water; playerSunk
     * then stays true after a fall into a gap.
     */
    private boolean playerJumping;
    private boolean playerSunk;
    /**
     * Set while a direction has been sent and no confirmed hop has come back, so a client has at
     * most one unconfirmed hop.
     */
    private boolean requestSent;
    /**
     * Confirmed hop for the local player, written by applyRemoteHop under syncLock and taken once
     * by updateGame.
     */
    private HopState pendingRemoteHop;
    private final Object syncLock = new Object();
    /**
     * Set when a single player is left who is behind maxHop; that player's run then ends on the
     * first landing beyond maxHop.
     */
    private boolean stopAtNextHop;
    /**
     * Player being spectated after the local run ended; while set, the score and coin text, hop
     * label and camera follow that player.
     */
    private PageItem focusedPlayer;

    /**
     * Fills the whole view with one colour each frame before anything else is drawn.
     */
    private Paint backgroundPaint;
    /**
     * Centre-aligned label at the bottom that shows the spectated player's label text.
     */
    private TextLabel hopLabel;

    /**
     * Local run is over: the level stops draining and input stays off after landing.
     */
    boolean finished;
    /**
     * Game time after which a scheduled end is processed, set 0.5 or 0.8 after the event that
     * ended the run.
     */
    double endTime;
    /**
     * Cleared when the scheduled end is processed, so that step runs once.
     */
    boolean endPending;

    /**
     * Creates everything that lasts across rounds: the avatar, float pool, hop maps, splash and
     * wave sprites, labels and scale-dependent speeds. Per-round positions come later from
     * layoutWidgets and stopRenderThread.
     */
    public WaterHopGameView(App app, PetState petState,
                            Plot eventData) {
        super(app, petState,
                eventData);

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(0xff44d7ff);

        // The local avatar is built from petState.copy() with its condition fields overridden, so
        // its look here does not depend on those fields in petState.
        PetState localPetState =
                petState.copy();
        localPetState.overallMood =
                100;
        localPetState.isDirty =
                false;
        localPetState.sick =
                false;
        localPetState.tired =
                false;
        localPetState.sleeping =
                false;
        localPetState.lightOn =
                true;

        this.player =
                new Avatar(
                        app,
                        localPetState
                );
        this.player.setScale(0.30f);

        // The one selected float design supplies the image for every pool float and the bitmap
        // that baseY is computed from.
        me.pou.appa.store.playground.floaters.Floater floatData =
                petState.floaters.selected;

        this.playerBitmap =
                floatData.getBitmap(
                        app
                );
        // Coin and clock images go to every float, which shows them according to its hasCoin and
        // hasClock flags.
        Bitmap coinBitmap =
                AppUtils.loadImage(
                        "coin/coin_sm.png"
                );
        Bitmap clockBitmap =
                AppUtils.loadImage(
                        "games/fall/clock.png"
                );

        // Seven floats cover the seven-hop window updateGame keeps filled, because lastIndex there
        // is firstIndex plus poolSize.
        this.poolSize = 7;
        int state =
                0;
        this.pool =
                new Floater[this.poolSize];

        while (state < this.poolSize) {
            this.pool[state] =
                    new Floater(
                            floatData,
                            this.playerBitmap,
                            coinBitmap,
                            clockBitmap
                    );
            state++;
        }

        // Scaled float spacing; layoutWidgets subtracts it from the float height so that part of
        // the float lies below waterY.
        this.bitmapOffset =
                floatData.getSpacing() * this.uiScale;

        this.spawnAhead = 25;

        this.gapHops =
                new SparseBooleanArray();
        this.coinHops =
                new SparseBooleanArray();
        this.clockHops =
                new SparseBooleanArray();

        this.clockCooldown =
                new Counter();
        this.coinCooldown =
                new Counter();

        this.hopWidth =
                150f * this.uiScaleY;

        Bitmap bitmap =
                AppUtils.loadImage(
                        "games/hop/water.png"
                );
        // Four splashes can be shown at once; a fifth splash reuses the oldest sprite.
        this.splashPoolSize = 4;
        this.splashes =
                new Sprite[this.splashPoolSize];
        int splashIndex = 0;

        while (splashIndex < this.splashPoolSize) {
            this.splashes[splashIndex] =
                    new Sprite(
                            bitmap
                    );
            ++splashIndex;
        }

        // With uiScale 1 these come to a bob step of 0.1, a bob depth of 4, a fall of 1.5 per tick
        // and a jump start of -10.
        this.verticalSpeed =
                0.1f * this.uiScale;
        this.jumpHeight =
                4f * this.uiScale;
        this.riseSpeed =
                1.5f * this.uiScale;
        this.jumpVelocity =
                10f * this.uiScale;

        // Starts at 0xFF00FF00, the colour the level formula gives for a full bar (red 0, green
        // 255).
        this.levelPaint = new Paint();

        this.levelPaint.setColor(0xFF00FF00);

        this.deficitPaint = new Paint();
        this.deficitPaint.setColor(0xFF444444);

        // Caption drawn at the left end of the level bar; its text comes from a string resource.
        this.scoreLabel =
                new TextLabel(
                        App.getStringById(
                                2131231257
                        ),
                        30f,
                        0xFFFFFFFF,
                        6f,
                        0xFF000000,
                        app.typeface
                );
        this.drainSpeed =
                0.25f * this.uiScaleY;
        this.levelGain =
                30f * this.uiScaleY;
        this.waveBitmap =
                AppUtils.loadImage(
                        "games/hop/wave.png"
                );
        // Four wave sprites; layoutWidgets spaces them at the width divided by three.
        this.waveCount = 4;
        this.waves =
                new Sprite[this.waveCount];
        int count = 0;

        while (count < this.waveCount) {
            this.waves[count] =
                    new Sprite(
                            this.waveBitmap
                    );
            ++count;
        }

        this.hopLabel =
                new TextLabel(
                        "",
                        30f,
                        0xffffffff,
                        6f,
                        0xff000000,
                        app.typeface
                );
        this.hopLabel
                .setAlign(Paint.Align.CENTER);

    }

    // ════════════════════════════════════════════════
    // LOGIC METHODS
    // ════════════════════════════════════════════════

    private void sendFinishResult() {
        // Chooses whom to spectate. The first choice is the player on the highest hop among those
        // whose ready flag is clear; if every player is ready, it is the one who got farthest.
        // Ties go to the player listed first. Example: unfinished players on hops 8 and 11 lead to
        // following the one on 11, with the camera centred on hop 11.
        WaterHopPlayer leader = null;
        WaterHopPlayer item;

        for (PageItem entry : (ArrayList<PageItem>) this.allPlayers) {
            item =
                    (WaterHopPlayer) entry;

            if (!item.ready) {
                if (leader == null) {
                    leader = item;
                } else if (item.sprite.get() > leader.sprite.get()) {
                    leader = item;
                }
            }
        }

        if (leader == null) {
            for (PageItem entry : (ArrayList<PageItem>) this.allPlayers) {
                WaterHopPlayer candidate =
                        (WaterHopPlayer) entry;

                if (leader == null) {
                    leader = candidate;
                } else if (candidate.sprite.get() > leader.sprite.get()) {
                    leader = candidate;
                }
            }

            // The local player is ahead of everyone: spectating stops, the text shows the local
            // totals again and the camera returns to the local hop.
            if (this.currentHop.get() > leader.sprite
                    .get()) {
                this.focusedPlayer = null;
                this.hopLabel.text = "";
                this.targetScroll =
                        -this.currentHop
                                .get()
                                * this.hopWidth;
                this.focusX =
                        (float) this.width * 0.50f;
                this.scoreText.setText(
                        this.titleText
                                + ": "
                                + this.scoreCounter
                                .get()
                );
                this.setCoinText(
                        this.coinCounter.get()
                );
                this.player.playIdle();

                return;
            }

            // Otherwise the farthest finished player is shown standing idle before being followed.
            leader.view.playIdle();
        }

        // Follows the chosen player: the camera centres on its hop, and the hop label, score and
        // coin text switch to its values.
        if (leader != null) {
            this.focusedPlayer = leader;
            this.hopLabel
                    .setText(leader.label);
            this.targetScroll =
                    -leader.sprite.get()
                            * this.hopWidth;
            this.focusX =
                    (float) this.width * 0.50f;
            this.scoreText.setText(
                    this.titleText
                            + ": "
                            + leader.pieces.get()
            );
            this.setCoinText(
                    leader.hand.get()
            );
        }
    }

    /**
     * Called after a run ends when singlePlayer is set, to count the runs still going: the local
     * one unless finished, plus each remote whose ready flag is clear. With none left,
     * sendRoundResults is called. With one left, that player is ended 0.5 later if it is at or
     * beyond maxHop; otherwise stopAtNextHop lets it keep hopping. Example: the others stopped
     * with maxHop 15 and the survivor is on hop 10, so it ends on landing at 16 or 17.
     */
    private void sendResultToRemote() {
        WaterHopPlayer lastPlayer =
                null;
        int remaining =
                0;

        if (!this.finished) {
            lastPlayer =
                    (WaterHopPlayer) this.localPlayer;
            remaining =
                    1;
        }

        for (PageItem entry : (ArrayList<PageItem>) this.allPlayers) {
            WaterHopPlayer remotePlayer =
                    (WaterHopPlayer) entry;

            if (!remotePlayer.ready) {
                ++remaining;
                lastPlayer = remotePlayer;
            }
        }

        if (remaining == 1) {
            int hop =
                    lastPlayer == this.localPlayer
                            ? this.currentHop.get()
                            : lastPlayer.sprite.get();

            // Already at or past the farthest hop, so this last run ends after 0.5.
            if (hop >= this.maxHop) {
                if (lastPlayer ==
                        this.localPlayer) {
                    this.endTime =
                            this.gameTime + 0.5;
                    this.endPending = true;
                    this.finished = true;
                    this.player.playIdle();
                } else {
                    // A remote's end is scheduled through its fields: rating holds the end time,
                    // and connected marks the end as pending until updatePlayer processes it.
                    lastPlayer.rating =
                            this.gameTime + 0.5;
                    lastPlayer.connected = true;
                    lastPlayer.ready =
                            true;
                    lastPlayer.view.playIdle();
                }
            } else {
                // Still behind the farthest hop: landAt or applyHop ends this run once it lands
                // past maxHop.
                this.stopAtNextHop = true;
            }
        } else if (remaining == 0) {
            this.sendRoundResults();
        }
    }

    /**
     * Broadcasts one hop outcome under code 422: the player index, the hop it jumped from, the
     * direction, and whether a coin or a clock was taken; applyRemoteHop reads the same keys.
     * Exceptions are swallowed.
     */
    private void sendHopResult(int playerIndex,
                               int hopIndex, boolean isForward,
                               boolean hasCoin,
                               boolean hasClock) {
        try {
            JSONObject json =
                    new JSONObject();
            json.put("pI", playerIndex);
            json.put("fHI", hopIndex);
            json.put("sH", isForward);
            json.put("cCo", hasCoin);
            json.put("cCl", hasClock);
            this.broadcastToPlayers(
                    422,
                    json.toString()
            );
        } catch (Exception e) {
        }

    }

    /**
     * Puts an avatar in the water at a hop, for a player resting on a gap: a splash, x at the hop,
     * y jumpHeight below waterY, and an upward velocity that starts the bob around waterY.
     */
    private void placeOnHop(Avatar avatar,
                            int hopIndex) {
        this.showSplash(hopIndex);
        avatar.setPosition(
                hopIndex
                        * this.hopWidth,
                this.waterY + this.jumpHeight
        );
        avatar.velocityY =
                -this.verticalSpeed;
    }

    /**
     * Static entry point that forwards a player's direction message to storeRemoteState.
     */
    static void onRemoteDirection(
            WaterHopGameView view,
            WaterHopPlayer player,
            JSONObject json) {
        view.storeRemoteState(player, json);
    }

    /**
     * Static entry point that merges a hop layout message through restoreHops.
     */
    static void onRemoteHops(
            WaterHopGameView view,
            JSONObject json) {
        view.restoreHops(json);
    }

    /**
     * Starts a float bobbing by setting it jumpHeight below baseY with upward velocity; updateGame
     * then pulls it back toward baseY each tick. Anyone on that hop who is not mid-jump is moved
     * the same way so they ride the float, with remotes measured from the rest y in their speed
     * field. The local check depends on playerJumping being cleared before the call. A null float
     * does nothing.
     */
    private void alignItem(Floater floater) {
        if (floater != null) {
            synchronized (floater) {
                floater.y = this.baseY
                        + this.jumpHeight;
                floater.velocityY =
                        -this.verticalSpeed;

                if (!this.playerJumping
                        && this.currentHop
                        .get() == floater.index) {
                    this.player.posY =
                            this.playerBaseY
                                    + this.jumpHeight;
                    this.player.velocityY =
                            -this.verticalSpeed;
                }

                if (this.started) {
                    for (PageItem entry : (ArrayList<PageItem>) this.allPlayers) {
                        WaterHopPlayer player =
                                (WaterHopPlayer) entry;

                        if (player.sprite
                                .get() == floater.index
                                && !player.jumping) {
                            player.view.posY =
                                    player.speed
                                            + this.jumpHeight;
                            player.view.velocityY =
                                    -this.verticalSpeed;
                        }
                    }
                }

            }
        }
    }

    /**
     * Per-tick step for one remote that mirrors the local logic in updateGame: apply a queued hop,
     * move, land or sink, drain its level, and process its end when due. timeStep is the game time
     * passed to updateGame and is compared with the end time held in rating.
     */
    private void updatePlayer(
            WaterHopPlayer remotePlayer,
            double timeStep) {
        // The queued state is taken and cleared under the player's own lock, which
        // storeRemoteState and applyRemoteHop also write under, so each queued hop is applied
        // once.
        synchronized (remotePlayer) {
            if (remotePlayer.state != null) {
                this.applyHop(remotePlayer, remotePlayer.state);
                remotePlayer.state = null;
            }
        }

        Avatar remote =
                remotePlayer.view;
        remote.easeX();
        // When not jumping, the avatar bobs around waterY if sunk and otherwise around the rest y
        // in speed; velocity changes only after something has made it non-zero.
        if (remote.velocityY != 0f) {
            remote.stepY();
            if (!remotePlayer.jumping) {
                if (remotePlayer.sunk) {
                    if (remote.posY < this.waterY) {
                        remote.velocityY +=
                                this.verticalSpeed;
                    } else {
                        remote.velocityY -=
                                this.verticalSpeed;
                    }
                } else if (remote.posY < remotePlayer.speed) {
                    remote.velocityY +=
                            this.verticalSpeed;
                } else {
                    remote.velocityY -=
                            this.verticalSpeed;
                }
            }
        }

        // Landing on a float: the avatar falls while above its rest y, then stops jumping, may hop
        // again unless ready, and starts the float's bob, which carries it along. If no float
        // holds that hop, the avatar is simply set at rest.
        if (remotePlayer.jumping) {
            int level =
                    remotePlayer.sprite.get();
            if (!this.gapHops.get(level)) {
                if (remote.posY < remotePlayer.speed) {
                    remote.velocityY +=
                            this.riseSpeed;
                } else {
                    remotePlayer.jumping = false;
                    if (!remotePlayer.ready) {
                        remotePlayer.inputEnabled = true;
                    }

                    Floater item =
                            this.findItemAt(
                                    level
                            );
                    if (item != null) {
                        this.alignItem(
                                item
                        );
                    } else {
                        remotePlayer.view.posY =
                                remotePlayer.speed;
                        remotePlayer.view.velocityY =
                                0f;
                    }
                }
            } else if (remote.posY < this.waterY) {
                remote.velocityY +=
                        this.riseSpeed;
            } else {
                // Reached the water from a gap: from now on the avatar stays sunk and bobs around
                // waterY, with a quiet splash.
                remotePlayer.jumping = false;
                remotePlayer.sunk = true;
                remote.posY =
                        this.waterY
                                + this.jumpHeight;
                remote.velocityY =
                        -this.verticalSpeed;
                this.app.soundManager.playWithVolume(
                        Math.random() < 0.5
                                ? Sounds.splash1
                                : Sounds.splash2,
                        0.1f
                );
            }
        }

        // Each unfinished remote drains like the local player; when it is the one spectated, the
        // shared bar and its colour show its level.
        if (!remotePlayer.ready
                && this.levelDraining) {
            remotePlayer.targetLevel -= this.drainSpeed;
            remotePlayer.displayedLevel +=
                    (remotePlayer.targetLevel - remotePlayer.displayedLevel)
                            / 5f;
            if (this.focusedPlayer == remotePlayer) {
                this.displayedLevel =
                        remotePlayer.displayedLevel;
                float green =
                        remotePlayer.displayedLevel
                                / this.width;
                // Same colour rule as the local bar: ratio 0.25 gives red 255 and green 127, ratio
                // 0.75 gives red 127 and green 255, and ratio 0.5 gives both 255.
                int redValue =
                        green < 0.50f ? 255
                                : (int) (255.0
                                * (1.0 - 2.0
                                * (green - 0.5)));
                int greenValue =
                        green > 0.50f ? 255
                                : (int) (510f
                                * green);
                this.levelPaint
                        .setColor(
                                Color.rgb(
                                        redValue,
                                        greenValue,
                                        0
                                )
                        );
            }

            // When this side decides results, an empty bar ends the remote: code 432 is broadcast
            // with its index and its end is set 0.5 later.
            if (this.singlePlayer
                    && remotePlayer.displayedLevel < 0f) {
                this.sendItemCollected(
                        remotePlayer.index
                );
                remotePlayer.rating =
                        timeStep + 0.5;
                remotePlayer.connected = true;
                remotePlayer.ready = true;
            }
        }

        // Pending end reached: connected is cleared so this runs once, spectating moves on if this
        // player was followed, and when singlePlayer is set the remaining runs are counted.
        if (remotePlayer.ready
                && remotePlayer.connected
                && timeStep > remotePlayer.rating) {
            remotePlayer.connected = false;
            if (this.focusedPlayer == remotePlayer) {
                this.sendFinishResult();
            }

            if (this.singlePlayer) {
                this.sendResultToRemote();
            }
        }

        // Remote avatars face ahead, toward the point one screen width to the right of -scrollX.
        remote.lookAt(
                -this.scrollX
                        + (float) this.width,
                0f
        );
    }

    /**
     * Starts a remote's confirmed hop. The target is the start hop plus 1 or 2; its hop and score
     * counters take that value and its avatar jumps toward it. A gap ends its run 0.8 later.
     * Otherwise a coin adds to its coin counter and a clock refills its level, and the float's
     * pickup is removed at take-off. Sounds for remote hops play at volume 0.1.
     */
    private void applyHop(WaterHopPlayer remote,
                          HopState state) {
        Avatar view =
                remote.view;
        remote.inputEnabled = false;
        int hopIndex =
                state.index
                        + (state.forward ? 1
                        : 2);
        remote.sprite.set(hopIndex);
        view.targetX =
                (float) hopIndex
                        * this.hopWidth;
        if (this.focusedPlayer == remote) {
            this.targetScroll = -view.targetX;
        }

        view.posY = remote.speed;
        view.velocityY =
                -this.jumpVelocity;
        remote.pieces.set(hopIndex);
        if (this.focusedPlayer == remote) {
            this.scoreText.setText(
                    this.titleText
                            + ": "
                            + hopIndex
            );
        }

        if (this.gapHops.get(hopIndex)) {
            this.showSplash(hopIndex);
            remote.rating =
                    this.gameTime + 0.8;
            remote.connected = true;
            remote.ready = true;
        } else {
            // This check runs before maxHop is raised below, so landing past the old maxHop is
            // what ends the last run.
            if (hopIndex > this.maxHop
                    && this.stopAtNextHop) {
                remote.rating =
                        this.gameTime + 0.5;
                remote.connected = true;
                remote.ready = true;
                remote.view.playIdle();
            }

            Floater item =
                    this.findItemAt(hopIndex);
            if (state.coin) {
                remote.hand.add(1);
                if (this.focusedPlayer == remote) {
                    this.setCoinText(
                            remote.hand.get()
                    );
                }

                if (item != null) {
                    this.app.soundManager
                            .playWithVolume(
                                    Sounds.coin,
                                    0.1f
                            );
                    item.hasCoin = false;
                    if (item == this.focusedItem) {
                        this.focusedItem =
                                null;
                    }
                }
            } else if (state.gain) {
                // Clock: adds levelGain, but never beyond a full bar (width).
                remote.targetLevel += this.levelGain;
                if (remote.targetLevel > this.width) {
                    remote.targetLevel = this.width;
                }

                if (item != null) {
                    this.app.soundManager
                            .playWithVolume(
                                    Sounds.clock,
                                    0.1f
                            );
                    item.hasClock = false;
                    if (item == this.focusedItem) {
                        this.focusedItem =
                                null;
                    }
                }
            }
        }

        if (hopIndex > this.maxHop) {
            this.maxHop = hopIndex;
        }

        remote.jumping = true;
        this.app.soundManager
                .playWithVolume(
                        Math.random() > 0.5
                                ? Sounds.jump1
                                : Sounds.jump2,
                        0.1f
                );
    }

    /**
     * Resolves a remote's direction on the deciding side. From the remote's current hop it
     * computes the target, takes any coin or clock there so no other player can also receive it,
     * broadcasts the result, and queues the hop for updatePlayer. Messages for players whose ready
     * flag is set are ignored.
     */
    void storeRemoteState(
            WaterHopPlayer player,
            JSONObject json) {
        boolean forward =
                json.optBoolean("sH");

        if (!player.ready) {
            int playerIndex =
                    player.sprite.get();
            int hopIndex =
                    playerIndex
                            + (forward ? 1 : 2);
            boolean hasCoin;
            boolean hasClock;

            // Reading and clearing both flags inside one lock keeps a pickup from being granted
            // twice when landAt or another message examines the same hop.
            synchronized (this.coinHops) {
                hasCoin =
                        this.coinHops.get(
                                hopIndex
                        );
                hasClock =
                        this.clockHops.get(
                                hopIndex
                        );
                if (hasCoin) {
                    this.coinHops.put(
                            hopIndex,
                            false
                    );
                }

                if (hasClock) {
                    this.clockHops.put(
                            hopIndex,
                            false
                    );
                }
            }

            this.sendHopResult(
                    player.index,
                    playerIndex,
                    forward,
                    hasCoin,
                    hasClock
            );
            // The hop is queued only when none is already waiting for updatePlayer.
            synchronized (player) {
                if (player.state == null) {
                    player.state =
                            new HopState(
                                    playerIndex,
                                    forward,
                                    hasCoin,
                                    hasClock
                            );
                }
            }
        }
    }

    /**
     * Generates hop content in batches of spawnAhead until spawnedUpTo is more than spawnAhead
     * past maxHop; each batch covers [spawnedUpTo, spawnedUpTo + spawnAhead). Example: with maxHop
     * 0 and spawnedUpTo 0, one batch makes hops 0 to 24; once maxHop reaches 1, 26 > 25 and hops
     * 25 to 49 are added.
     */
    private void spawnHops(boolean shouldBroadcast) {
        while (this.maxHop + this.spawnAhead > this.spawnedUpTo) {
            int end =
                    this.spawnedUpTo
                            + this.spawnAhead;
            int index =
                    this.spawnedUpTo;

            while (index < end) {
                // gaps never follow each other; coins and clocks come from their cooldowns
                boolean isGap =
                        index > 5
                                && !this.prevSpawnedObstacle
                                && Math.random() < 0.30f;

                if (isGap) {
                    this.gapHops.put(
                            index,
                            true
                    );
                } else {
                    // Both cooldowns count only non-gap hops and keep running even when the other
                    // places an item. From 5 and 20, coins go on the 5th, 10th, 15th and 20th
                    // non-gap hops; on the 20th both are due, the coin wins, and the clock goes on
                    // the 21st.
                    this.coinCooldown.decrement();
                    this.clockCooldown.decrement();
                    if (this.coinCooldown
                            .get() <= 0) {
                        this.coinCooldown
                                .set(5);
                        this.coinHops.put(
                                index,
                                true
                        );
                    } else if (this.clockCooldown
                            .get() <= 0) {
                        this.clockCooldown
                                .set(20);
                        this.clockHops.put(
                                index,
                                true
                        );
                    }
                }

                this.prevSpawnedObstacle =
                        isGap;
                ++index;
            }

            this.spawnedUpTo = end;
            // Only the batch just made is sent, because the snapshot starts at spawnedUpTo -
            // spawnAhead.
            if (shouldBroadcast) {
                this.broadcastToPlayers(
                        411,
                        this.buildHopState(
                                this.spawnedUpTo
                                        - this.spawnAhead
                        ).toString()
                );
            }
        }
    }

    /**
     * Starts a local hop from currentIndex: 1 hop when forward, else 2. The avatar target, camera
     * and currentHop move now, and updateGame finishes the landing. When this side decides
     * (offline, or started with singlePlayer), it also sets the score, ends the run on a gap or
     * past maxHop under stopAtNextHop, takes any pickup and, once started, broadcasts the outcome
     * as player 0. Started without singlePlayer, the hop is only a prediction until
     * pendingRemoteHop confirms it.
     */
    private void landAt(boolean forward,
                        int currentIndex) {
        this.inputEnabled = false;
        int targetIndex =
                currentIndex
                        + (forward ? 1 : 2);
        this.currentHop
                .set(targetIndex);
        this.player.targetX =
                (float) targetIndex
                        * this.hopWidth;
        this.targetScroll =
                -this.player.targetX;
        this.player.posY =
                this.playerBaseY;
        this.player.velocityY =
                -this.jumpVelocity;
        if (!this.started
                || this.singlePlayer) {
            this.scoreCounter
                    .set(targetIndex);
            this.scoreText.setText(
                    this.titleText
                            + ": "
                            + targetIndex
            );
        }

        // A gap: when deciding, the run ends 0.8 later; the splash shows in every mode.
        if (this.gapHops
                .get(targetIndex)) {
            if (!this.started
                    || this.singlePlayer) {
                if (this.started) {
                    this.sendHopResult(
                            0,
                            currentIndex,
                            forward,
                            false,
                            false
                    );
                }

                this.endTime =
                        this.gameTime + 0.8;
                this.endPending = true;
                this.finished = true;
            }

            this.showSplash(
                    targetIndex
            );
        } else {
            // Checked before maxHop is raised at the end of this method.
            if (targetIndex
                    > this.maxHop
                    && this.stopAtNextHop) {
                this.endTime =
                        this.gameTime + 0.5;
                this.endPending = true;
                this.finished = true;
                this.player.playIdle();
            }

            if (!this.started
                    || this.singlePlayer) {
                boolean hasCoin;
                boolean hasClock;

                synchronized (this.coinHops) {
                    hasCoin =
                            this.coinHops
                                    .get(
                                            targetIndex
                                    );
                    hasClock =
                            this.clockHops
                                    .get(
                                            targetIndex
                                    );
                    this.coinHops.put(
                            targetIndex,
                            false
                    );
                    this.clockHops.put(
                            targetIndex,
                            false
                    );
                }

                if (this.started) {
                    this.sendHopResult(
                            0,
                            currentIndex,
                            forward,
                            hasCoin,
                            hasClock
                    );
                }

                Floater item =
                        this.findItemAt(
                                targetIndex
                        );
                // A coin adds to the score at once and a clock raises targetLevel up to width.
                // Online, the float is marked with playerId so that the landing code in updateGame
                // removes the pickup when this avatar lands.
                if (hasCoin) {
                    this.onScoreAdded(1);
                    if (this.started
                            && item != null) {
                        item.coinMark =
                                this.playerId;
                    }
                } else if (hasClock) {
                    this.targetLevel +=
                            this.levelGain;
                    if (this.targetLevel > this.width) {
                        this.targetLevel =
                                this.width;
                    }

                    if (this.started
                            && item != null) {
                        item.clockMark =
                                this.playerId;
                    }
                }
            }
        }

        // maxHop counts gap hops as well, so a player who fell in still sets the mark the others
        // must pass.
        if (targetIndex > this.maxHop) {
            this.maxHop = targetIndex;
        }

        this.playerJumping = true;
        this.app.soundManager
                .play(Math.random() > 0.5
                        ? Sounds.jump1
                        : Sounds.jump2);
    }

    static void onRemoteHop(
            WaterHopGameView view,
            JSONObject json) {
        view.applyRemoteHop(json);
    }

    /**
     * Client side of a tap: sends only the direction, under code 421 on the local connection;
     * exceptions are swallowed.
     */
    private void sendDirection(boolean forward) {
        try {
            JSONObject json =
                    new JSONObject();
            json.put("sH", forward);
            this.localPlayer.connection
                    .send(
                            421,
                            json.toString()
                    );
        } catch (Exception e) {
        }

    }

    /**
     * Snapshots the flags for hops from fromIndex up to spawnedUpTo (exclusive) as index arrays
     * ga, co and cl, plus nDH = spawnedUpTo. Taken pickups are stored as false and so are left
     * out. If a JSONException occurs, the object is returned with whatever had been added before
     * it.
     */
    private JSONObject buildHopState(
            int fromIndex) {
        JSONObject snapshot =
                new JSONObject();

        try {
            JSONArray gaps =
                    new JSONArray();
            JSONArray coins =
                    new JSONArray();
            JSONArray clocks =
                    new JSONArray();
            int index =
                    fromIndex;

            while (index < this.spawnedUpTo) {
                if (this.gapHops.get(index)) {
                    gaps.put(index);
                }

                if (this.coinHops
                        .get(index)) {
                    coins.put(index);
                }

                if (this.clockHops
                        .get(index)) {
                    clocks.put(index);
                }

                ++index;
            }

            snapshot.put("ga", gaps);
            snapshot.put("co", coins);
            snapshot.put("cl", clocks);
            snapshot.put(
                    "nDH",
                    this.spawnedUpTo
            );
        } catch (JSONException e) {
        }

        return snapshot;
    }

    /**
     * Broadcasts code 432 with a player index when that player's level has run out.
     */
    private void sendItemCollected(
            int playerIndex) {
        try {
            JSONObject json =
                    new JSONObject();
            json.put("pI", playerIndex);
            this.broadcastToPlayers(
                    432,
                    json.toString()
            );
        } catch (Exception e) {
        }

    }

    /**
     * Merges a hop snapshot into the local flags. Entries are only ever set true, so existing
     * flags, including taken pickups, are never cleared. If any of the three arrays is missing,
     * code 321 with an empty object goes out on the local connection instead. In either case
     * spawnedUpTo is then set from nDH, becoming 0 when the key is absent.
     */
    private void restoreHops(JSONObject json) {
        JSONArray gaps =
                json.optJSONArray("ga");
        JSONArray coins =
                json.optJSONArray("co");
        JSONArray clocks =
                json.optJSONArray("cl");
        if (gaps != null
                && coins != null
                && clocks != null) {
            int length = gaps.length();

            int index;
            for (index = 0; index < length; ++index) {
                this.gapHops.put(
                        gaps.optInt(index),
                        true
                );
            }

            length = coins.length();

            for (index = 0; index < length; ++index) {
                this.coinHops.put(
                        coins.optInt(index),
                        true
                );
            }

            length = clocks.length();

            for (index = 0; index < length; ++index) {
                this.clockHops
                        .put(
                                clocks.optInt(index),
                                true
                        );
            }
        } else {
            this.localPlayer.connection
                    .send(321, "{}");
        }

        this.spawnedUpTo =
                json.optInt(
                        "nDH"
                );
    }

    /**
     * Shows a splash centred on a hop at the water line, using the next of the four splash sprites
     * and cycling back to the first after the last.
     */
    private void showSplash(int index) {
        Sprite splash =
                this.splashes[this.splashCursor++];
        if (this.splashCursor == this.splashPoolSize) {
            this.splashCursor = 0;
        }

        splash.snapTo(
                index * this.hopWidth
                        - splash.halfWidth,
                this.waterY
        );
    }

    /**
     * Takes a confirmed hop result with the keys sendHopResult writes. For the local player it
     * goes into pendingRemoteHop, and for any other player into that player's state, each under
     * its lock and replacing a hop not yet applied; unknown player indexes are dropped. The
     * target's pickup flags are cleared so floats placed later do not show them. Example: fHI 7
     * with sH false targets hop 9.
     */
    void applyRemoteHop(JSONObject json) {
        int playerIndex =
                json.optInt("pI");
        boolean forward =
                json.optBoolean("sH");
        int startIndex =
                json.optInt("fHI");
        int targetIndex =
                startIndex
                        + (forward ? 1 : 2);
        boolean hasCoin =
                json.optBoolean("cCo");
        boolean hasClock =
                json.optBoolean("cCl");
        if (playerIndex == this.playerId) {
            synchronized (this.syncLock) {
                this.pendingRemoteHop =
                        new HopState(
                                startIndex,
                                forward,
                                hasCoin,
                                hasClock
                        );
            }
        } else {
            WaterHopPlayer remote =
                    (WaterHopPlayer) this
                            .findPlayerById(
                                    playerIndex
                            );
            if (remote != null) {
                synchronized (remote) {
                    remote.state =
                            new HopState(
                                    startIndex,
                                    forward,
                                    hasCoin,
                                    hasClock
                            );
                }
            }
        }

        if (hasCoin) {
            this.coinHops.put(
                    targetIndex,
                    false
            );
        }

        if (hasClock) {
            this.clockHops.put(
                    targetIndex,
                    false
            );
        }
    }

    /**
     * Linear search of the seven pooled floats for the one now on the given hop. It returns null
     * when no float holds that hop, as for gaps, which never get a float, or for hops whose float
     * has been moved elsewhere.
     */
    private Floater findItemAt(int index) {
        Floater[] items = this.pool;
        int length = items.length;

        for (int position = 0; position < length; ++position) {
            Floater key = items[position];
            if (key.index == index) {
                return key;
            }
        }

        return null;
    }

    /**
     * Derives screen positions from the new size. The water line is at 85% of the height, and
     * baseY is chosen so the float bitmap's bottom ends bitmapOffset below waterY (baseY + height
     * = waterY + bitmapOffset). The level bar is 45 * uiScale tall under the top bar; the wave
     * band runs from 10 below the bar to 20 above the water. Waves are generated to half a wave
     * past the right edge. Example: height 1920 gives waterY 1632.
     */
    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();
        this.waterY = this.height * 0.85f;
        this.baseY =
                this.waterY
                        - (
                        (float) this.playerBitmap
                                .getHeight()
                                - this.bitmapOffset);
        float barHeight = 45f * this.uiScale;
        this.barTop =
                this.topBarHeight;
        this.barBottom =
                this.barTop + barHeight;
        this.scoreLabel.setPosition(
                15f * this.uiScale,
                this.barTop
                        + barHeight / 2f
                        + 11f
                        * this.uiScale
        );
        this.waveMinY =
                this.barBottom
                        + 10f * this.uiScale;
        this.waveMaxY =
                this.waterY
                        - 20f * this.uiScale;
        this.waveEndX =
                this.width
                        + this.waveBitmap
                        .getWidth()
                        / 2;
        // Four waves spaced over three gaps: with width 1080 they are 360 apart.
        this.waveSpacing =
                this.width
                        / (this.waveCount - 1);
        this.hopLabel.setPosition(
                this.centerX,
                (float) this.height
                        - 10f
                        * this.uiScale
        );
    }

    @Override
    public void update(double elapsed) {
        super.update(elapsed);
        this.player.update(elapsed);
        if (this.started) {
            Iterator iterator =
                    this.allPlayers.iterator();

            while (iterator.hasNext()) {
                PageItem remote =
                        (PageItem) iterator.next();
                remote.view.update(elapsed);
            }
        }

    }

    /**
     * Draws back to front: the background, then, when no overlay screen is open, the level bar
     * split at displayedLevel, the score caption, the world layer and the hop label while
     * spectating; the base view draws last, on top.
     */
    @Override
    public void draw(Canvas canvas,
                     float interpolation) {
        canvas.drawRect(
                0f,
                0f,
                (float) this.width,
                (float) this.height,
                this.backgroundPaint
        );
        if (this.currentScreen == null) {
            canvas.drawRect(
                    0f,
                    this.barTop,
                    this.displayedLevel,
                    this.barBottom,
                    this.levelPaint
            );
            canvas.drawRect(
                    this.displayedLevel,
                    this.barTop,
                    (float) this.width,
                    this.barBottom,
                    this.deficitPaint
            );
            this.scoreLabel.draw(canvas);
            canvas.save();
            // Adding focusX + scrollX maps world x to screen x, so hop i lands on focusX when
            // scrollX is -i * hopWidth. Inside this shift the waves come first, then floats, other
            // players and the local avatar, with splashes on top of all.
            canvas.translate(
                    this.focusX
                            + this.scrollX,
                    0f
            );
            Sprite[] waveSprites = this.waves;
            int length = waveSprites.length;

            int index;
            for (index = 0; index < length; ++index) {
                Sprite wave = waveSprites[index];
                wave.drawTransformed(canvas);
            }

            Floater[] items = this.pool;
            length = items.length;

            for (index = 0; index < length; ++index) {
                Floater item = items[index];
                item.drawTransformed(canvas);
            }

            if (this.started) {
                Iterator iterator =
                        this.allPlayers
                                .iterator();

                while (iterator.hasNext()) {
                    PageItem remote =
                            (PageItem) iterator.next();
                    remote.view.draw(canvas);
                }
            }

            this.player.drawInterpolated(
                    canvas,
                    interpolation
            );
            Sprite[] splashSprites = this.splashes;
            length = splashSprites.length;

            for (index = 0; index < length; ++index) {
                Sprite splash = splashSprites[index];
                splash.drawTransformed(canvas);
            }

            canvas.restore();
            if (this.focusedPlayer != null) {
                this.hopLabel.draw(canvas);
            }
        }

        super.draw(
                canvas,
                interpolation
        );
    }

    /**
     * Tilt input is not used; play works by touch through onPointerMove.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    /**
     * A player who leaves is treated as finished: its end is scheduled 0.5 later through rating
     * and connected, and updatePlayer handles it from there.
     */
    @Override
    protected void onPlayerLeave(PageItem playerData) {
        WaterHopPlayer remotePlayer =
                (WaterHopPlayer) playerData;
        remotePlayer.rating =
                this.gameTime + 0.5;
        remotePlayer.connected = true;
        remotePlayer.ready = true;
    }

    /**
     * Start data is a hop snapshot in the format buildHopState writes.
     */
    @Override
    protected void applyStartData(JSONObject json) {
        this.restoreHops(json);
    }

    /**
     * Builds a state report: the hop snapshot from sHI (0 when json is null) plus pS, one record
     * per player with index, score, coins, hop and level as a fraction of width. Sending the
     * fraction lets applyResult rebuild the bar on any width. The local record is tagged index 0.
     * If any put fails, pS is left out.
     */
    @Override
    protected JSONObject buildResult(
            JSONObject json) {
        int snapshotStart =
                json != null
                        ? json.optInt("sHI")
                        : 0;
        JSONObject result =
                this.buildHopState(
                        snapshotStart
                );

        try {
            JSONArray players =
                    new JSONArray();
            JSONObject playerRecord =
                    new JSONObject();
            playerRecord.put("pI", 0);
            playerRecord.put(
                    "sc",
                    this.scoreCounter
                            .get()
            );
            playerRecord.put(
                    "cC",
                    this.coinCounter
                            .get()
            );
            playerRecord.put(
                    "hI",
                    this.currentHop
                            .get()
            );
            playerRecord.put(
                    "tR",
                    this.displayedLevel
                            / this.width
            );
            players.put(playerRecord);
            Iterator iterator =
                    this.allPlayers
                            .iterator();

            while (iterator.hasNext()) {
                PageItem item =
                        (PageItem) iterator.next();
                WaterHopPlayer remote =
                        (WaterHopPlayer) item;
                JSONObject entry =
                        new JSONObject();
                entry.put(
                        "pI",
                        remote.index
                );
                entry.put(
                        "sc",
                        remote.pieces.get()
                );
                entry.put(
                        "cC",
                        remote.hand.get()
                );
                entry.put(
                        "hI",
                        remote.sprite.get()
                );
                entry.put(
                        "tR",
                        remote.displayedLevel
                                / this.width
                );
                players.put(entry);
            }

            result.put("pS", players);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Per-tick game step; time is the game time compared with scheduled end times. Hops are
     * generated before floats are placed so that new floats see their flags, and a confirmed hop
     * is applied before the local avatar moves.
     */
    @Override
    public void updateGame(double time) {
        if (!this.started
                || this.singlePlayer) {
            // Only offline play, or a started game with singlePlayer set, generates hops here, and
            // it broadcasts them once started.
            this.spawnHops(this.started);
        }

        // Eases the camera a fifth of the remaining distance each tick: going from 0 toward -150,
        // scrollX passes -30, -54, -73.2 and so on.
        this.scrollX += (this.targetScroll
                - this.scrollX) / 5f;
        // The window starts at the hop under the screen's left edge, whose world x is -scrollX -
        // focusX. Example: hopWidth 150, focusX 216 and scrollX -900 give (900 - 216) / 150 =
        // 4.56, so hops 4 to 10 are covered.
        int firstIndex = Math.max(0,
                (int) ((0f - this.scrollX
                        - this.focusX)
                        / this.hopWidth));
        int lastIndex = firstIndex
                + this.poolSize;

        int i;
        for (
                i = firstIndex; i < lastIndex; ++i) {
            // Only hops newly inside the window need a float, and gaps never get one.
            if (i < this.firstVisibleIndex
                    || i >= this.endVisibleIndex) {
                if (!this.gapHops
                        .get(i)) {
                    int attempts =
                            0;

                    // reuse a pooled floater that is not on a visible hop
                    while (true) {
                        Floater firstItem =
                                this.pool[this.poolCursor++];
                        if (this.poolCursor == this.poolSize) {
                            this.poolCursor =
                                    0;
                        }

                        // A float qualifies if it already shows this hop or its hop has left the
                        // window; after more than poolSize tries any float is taken, so the loop
                        // always ends.
                        if (attempts > this.poolSize
                                || firstItem.index == i
                                || firstItem.index < firstIndex
                                || firstItem.index >= lastIndex) {
                            firstItem.index = i;
                            firstItem.snapTo(
                                    i
                                            * this.hopWidth
                                            - firstItem.halfWidth,
                                    this.baseY
                            );
                            firstItem.velocityY =
                                    0f;
                            if (firstItem == this.focusedItem) {
                                this.focusedItem =
                                        null;
                            }

                            // Flags are read under the coinHops lock. A coin hides any clock on
                            // the same float, and the first float given a pickup becomes the one
                            // the avatar looks at.
                            boolean hasCoin;
                            boolean hasClock;
                            synchronized (this.coinHops) {
                                hasCoin =
                                        this.coinHops
                                                .get(i);
                                hasClock =
                                        this.clockHops
                                                .get(i);
                            }

                            if (hasCoin) {
                                firstItem.hasCoin =
                                        true;
                                if (this.focusedItem == null) {
                                    this.focusedItem =
                                            firstItem;
                                }
                            } else {
                                firstItem.hasCoin =
                                        false;
                            }

                            if (!hasCoin
                                    && hasClock) {
                                firstItem.hasClock =
                                        true;
                                if (this.focusedItem == null) {
                                    this.focusedItem =
                                            firstItem;
                                }
                            } else {
                                firstItem.hasClock =
                                        false;
                            }
                            break;
                        }

                        ++attempts;
                    }
                }
            }
        }

        this.firstVisibleIndex = firstIndex;
        this.endVisibleIndex = lastIndex;
        Floater[] items = this.pool;
        int itemCount = items.length;

        // Bobbing floats are pulled back toward baseY by verticalSpeed each tick; a float placed
        // with velocity 0 stays still until alignItem starts it.
        for (int index = 0; index < itemCount;
             ++index) {
            Floater floater = items[index];
            if (floater.velocityY != 0f) {
                floater.update();
                if (floater.y < this.baseY) {
                    floater.velocityY +=
                            this.verticalSpeed;
                } else {
                    floater.velocityY -=
                            this.verticalSpeed;
                }
            }
        }

        HopState remoteHop;
        // Client mode only: the confirmed local hop, if any, is taken under syncLock and applied
        // once.
        if (this.started
                && !this.singlePlayer) {
            synchronized (this.syncLock) {
                if (this.pendingRemoteHop != null) {
                    remoteHop =
                            this.pendingRemoteHop;
                    this.pendingRemoteHop = null;
                } else {
                    remoteHop = null;
                }
            }

            if (remoteHop != null) {
                boolean forward =
                        remoteHop.forward;
                int currentHop =
                        this.currentHop.get();
                int nextHop =
                        remoteHop.index
                                + (forward ? 1
                                : 2);
                boolean hasCoin =
                        remoteHop.coin;
                boolean hasClock =
                        remoteHop.gain;
                // If the local prediction already went to nextHop, landAt is skipped; otherwise
                // the avatar is sent there now.
                if (currentHop != nextHop) {
                    this.landAt(forward,
                            remoteHop.index);
                }

                this.scoreCounter.set(nextHop);
                if (this.focusedPlayer == null) {
                    this.scoreText.setText(
                            this.titleText
                                    + ": "
                                    + nextHop
                    );
                }

                if (nextHop > this.maxHop) {
                    this.maxHop = nextHop;
                }

                // The confirmed outcome decides the end: a gap ends the run 0.8 later.
                if (this.gapHops.get(nextHop)) {
                    this.endTime =
                            this.gameTime + 0.8;
                    this.endPending = true;
                    this.finished = true;
                } else if (hasCoin
                        || hasClock) {
                    if (hasCoin) {
                        this.onScoreAdded(1);
                    }

                    if (hasClock) {
                        this.targetLevel +=
                                this.levelGain;
                        if (this.targetLevel > this.width) {
                            this.targetLevel =
                                    this.width;
                        }
                    }

                    Floater remoteItem =
                            this.findItemAt(
                                    nextHop
                            );
                    if (remoteItem != null) {
                        // The pickup is removed now if the avatar already stands on that hop or
                        // has passed it; otherwise the float is marked with playerId and the
                        // landing code below removes it. Example: currentHop 9, nextHop 9, still
                        // jumping means marked; currentHop 11, nextHop 9 means removed at once.
                        boolean isLocalTurn =
                                currentHop == nextHop
                                        && !this.playerJumping
                                        || currentHop > nextHop;
                        if (hasCoin) {
                            if (isLocalTurn) {
                                this.app.soundManager
                                        .play(Sounds.coin);
                                this.spawnSprite(
                                        this.focusX
                                                + this.scrollX
                                                + remoteItem.x
                                                + remoteItem.firstImage
                                                .getCenterX(),
                                        remoteItem.y
                                                + remoteItem.firstImage
                                                .getCenterY()
                                );
                                remoteItem.hasCoin =
                                        false;
                                if (remoteItem == this.focusedItem) {
                                    this.focusedItem =
                                            null;
                                }
                            } else {
                                remoteItem.coinMark =
                                        this.playerId;
                            }
                        } else if (hasClock) {
                            if (isLocalTurn) {
                                this.app.soundManager
                                        .play(Sounds.clock);
                                remoteItem.hasClock =
                                        false;
                                if (remoteItem == this.focusedItem) {
                                    this.focusedItem =
                                            null;
                                }
                            } else {
                                remoteItem.clockMark =
                                        this.playerId;
                            }
                        }
                    }
                }

                // Clearing requestSent lets onPointerMove send the next direction.
                this.requestSent = false;
                this.pendingRemoteHop =
                        null;
            }
        }

        // Local avatar: the same movement rules as updatePlayer, measured against playerBaseY.
        this.player.easeX();
        if (this.player.velocityY != 0f) {
            this.player.stepY();
            if (!this.playerJumping) {
                if (this.playerSunk) {
                    if (this.player.posY < this.waterY) {
                        this.player.velocityY +=
                                this.verticalSpeed;
                    } else {
                        this.player.velocityY -=
                                this.verticalSpeed;
                    }
                } else if (this.player.posY < this.playerBaseY) {
                    this.player.velocityY +=
                            this.verticalSpeed;
                } else {
                    this.player.velocityY -=
                            this.verticalSpeed;
                }
            }
        }

        // Landing on a float ends the jump, re-enables input unless finished and starts the
        // float's bob. playerJumping is cleared first because alignItem moves the avatar only when
        // it is not jumping. A coin or clock is collected here offline, or online when this
        // player's mark is on the float.
        if (this.playerJumping) {
            int index =
                    this.currentHop.get();
            if (!this.gapHops.get(index)) {
                if (this.player.posY < this.playerBaseY) {
                    this.player.velocityY +=
                            this.riseSpeed;
                } else {
                    this.playerJumping =
                            false;
                    if (!this.finished) {
                        this.inputEnabled =
                                true;
                    }

                    Floater localItem =
                            this.findItemAt(
                                    index
                            );
                    if (localItem != null) {
                        this.alignItem(
                                localItem
                        );
                        if (localItem.hasCoin
                                && (
                                !this.started
                                        || localItem.coinMark == this.playerId
                        )) {
                            this.app.soundManager
                                    .play(
                                            Sounds.coin
                                    );
                            this.spawnSprite(
                                    this.focusX
                                            + this.scrollX
                                            + localItem.x
                                            + localItem.firstImage
                                            .getCenterX(),
                                    localItem.y
                                            + localItem.firstImage
                                            .getCenterY()
                            );
                            localItem.hasCoin =
                                    false;
                            if (localItem == this.focusedItem) {
                                this.focusedItem =
                                        null;
                            }
                        } else if (localItem.hasClock
                                && (
                                !this.started
                                        || localItem.clockMark == this.playerId
                        )) {
                            this.app.soundManager
                                    .play(
                                            Sounds.clock
                                    );
                            localItem.hasClock =
                                    false;
                            if (localItem == this.focusedItem) {
                                this.focusedItem =
                                        null;
                            }
                        }
                    } else {
                        this.player.posY =
                                this.playerBaseY;
                        this.player.velocityY =
                                0f;
                    }
                }
            } else if (this.player.posY < this.waterY) {
                this.player.velocityY +=
                        this.riseSpeed;
            } else {
                // Reached the water from a gap: the end was scheduled when the hop began; here the
                // avatar switches to bobbing at waterY and a splash sound plays.
                this.playerJumping =
                        false;
                this.playerSunk = true;
                this.player.posY =
                        this.waterY
                                + this.jumpHeight;
                this.player.velocityY =
                        -this.verticalSpeed;
                this.app.soundManager
                        .play(
                                Math.random() < 0.5
                                        ? Sounds.splash1
                                        : Sounds.splash2
                        );
            }
        }

        // The bar loses drainSpeed per tick, and the shown level trails it by a fifth of the
        // difference.
        if (!this.finished
                && this.levelDraining) {
            this.targetLevel -=
                    this.drainSpeed;
            this.displayedLevel +=
                    (this.targetLevel
                            - this.displayedLevel)
                            / 5f;
            float ratio =
                    this.displayedLevel
                            / this.width;
            // Red stays 255 up to half full and falls to 0 at full; green rises from 0 when empty
            // to 255 at half. Ratio 0.75 gives red 127 and green 255.
            int red =
                    ratio < 0.50f
                            ? 255
                            : (int) (
                            255.0
                                    * (1.0 - 2.0
                                    * (ratio - 0.5)));
            int green =
                    ratio > 0.50f ? 255
                            : (int) (510f
                            * ratio);
            this.levelPaint.setColor(
                    Color.rgb(red, green,
                            0)
            );
            // An empty bar ends the run where this side decides: offline the result shows at once;
            // started with singlePlayer, code 432 goes out for player 0 and the end follows 0.5
            // later.
            if ((
                    !this.started
                            || this.singlePlayer
            ) && this.displayedLevel < 0f) {
                if (!this.started) {
                    this.showResult(
                            false,
                            this.app.getResources()
                                    .getString(2131231238)
                    );
                } else {
                    this.sendItemCollected(
                            0
                    );
                    this.endTime =
                            0.5 + time;
                    this.endPending = true;
                    this.finished = true;
                }
            }
        }

        // Processes a scheduled end once: offline it shows the result; online it moves spectating
        // on and, with singlePlayer set, counts the runs that remain.
        if (this.finished
                && this.endPending
                && time > this.endTime) {
            this.endPending = false;
            if (!this.started) {
                this.showResult(
                        false,
                        this.app.getResources()
                                .getString(2131231233)
                );
            } else {
                this.sendFinishResult();
                if (this.singlePlayer) {
                    this.sendResultToRemote();
                }
            }
        }

        if (this.started) {
            Iterator iterator =
                    this.allPlayers
                            .iterator();

            while (iterator.hasNext()) {
                PageItem entry =
                        (PageItem) iterator.next();
                WaterHopPlayer remotePlayer =
                        (WaterHopPlayer) entry;
                this.updatePlayer(remotePlayer,
                        time);
            }
        }

        // Keeps waves ahead of the camera: the next sprite in the cycle is moved to nextWaveX at a
        // random height in the wave band. stopRenderThread puts the first at a random x within one
        // spacing.
        while (this.nextWaveX
                < -this.scrollX
                + this.waveEndX) {
            int waveIndex =
                    this.waveCursor++;
            if (this.waveCursor == this.waveCount) {
                this.waveCursor = 0;
            }

            Sprite wave =
                    this.waves[waveIndex];
            wave.snapTo(
                    this.nextWaveX
                            - wave.halfWidth,
                    this.waveMinY
                            + (float) Math
                            .random()
                            * (this.waveMaxY
                            - this.waveMinY)
            );
            this.nextWaveX +=
                    this.waveSpacing;
        }

        // The local avatar looks at the centre of the first visible pickup, or straight ahead when
        // there is none.
        if (this.focusedItem == null) {
            this.player.lookAt(
                    -this.scrollX
                            + (float) this.width,
                    0f
            );
        } else {
            this.player.lookAt(
                    this.focusedItem.x
                            + this.focusedItem.firstImage
                            .getCenterX(),
                    this.focusedItem.y
                            + this.focusedItem.firstImage
                            .getCenterY()
            );
        }

    }

    /**
     * A pointer left of centre hops 1, right of centre hops 2. It is ignored over the top bar,
     * while a screen is open or while input is off. Offline, the first hop also starts the drain.
     * A client sends the direction and predicts the hop locally, but only when no earlier request
     * is still unanswered.
     */
    @Override
    protected void onPointerMove(float moveX,
                              float moveY) {
        if (this.currentScreen == null
                && moveY > this.topBarHeight
                && this.inputEnabled) {
            boolean forward =
                    moveX < this.centerX;
            if (!this.started) {
                this.landAt(forward,
                        this.currentHop.get());
                if (!this.levelDraining) {
                    this.levelDraining =
                            true;
                }
            } else if (this.singlePlayer) {
                this.landAt(forward,
                        this.currentHop.get());
            } else if (!this.requestSent) {
                this.requestSent = true;
                this.sendDirection(forward);
                this.landAt(forward,
                        this.currentHop.get());
            }

        }
    }

    /**
     * Handled like onPlayerLeave: the player's end is scheduled 0.5 later.
     */
    protected void onPlayerGone(
            PageItem playerData) {
        WaterHopPlayer remotePlayer =
                (WaterHopPlayer) playerData;
        remotePlayer.rating =
                this.gameTime + 0.5;
        remotePlayer.connected = true;
        remotePlayer.ready = true;
    }

    /**
     * Restores full state from a buildResult report. Hop flags come first so the gap checks below
     * see them, then each player's score, coins, hop and level. A player on a gap goes back in the
     * water with sunk set, and the local player also loses input; otherwise the player stands on
     * its hop and that float starts bobbing. The camera target moves only for the followed player,
     * or for the local one when nobody is spectated.
     */
    @Override
    protected void applyResult(JSONObject json) {
        this.restoreHops(json);
        JSONArray players =
                json.optJSONArray("pS");
        if (players != null) {
            int length = players.length();

            for (int i = 0; i < length; ++i) {
                JSONObject playerData =
                        players.optJSONObject(
                                i
                        );
                int playerIndex =
                        playerData
                                .optInt("pI");
                if (playerIndex == this.playerId) {
                    this.scoreCounter
                            .set(
                                    playerData
                                            .optInt("sc")
                            );
                    this.coinCounter
                            .set(
                                    playerData
                                            .optInt("cC")
                            );
                    int hopIndex =
                            playerData
                                    .optInt("hI");
                    this.currentHop
                            .set(hopIndex);
                    this.displayedLevel =
                            this.targetLevel =
                                    (float) (playerData
                                            .optDouble("tR") * this.width);
                    // Any jump in progress is dropped and the avatar is placed directly.
                    this.playerJumping =
                            false;
                    if (this.gapHops
                            .get(hopIndex)) {
                        this.playerSunk =
                                true;
                        this.placeOnHop(
                                this.player,
                                hopIndex
                        );
                        this.inputEnabled =
                                false;
                    } else {
                        this.playerSunk =
                                false;
                        this.player.setPosition(
                                (float) hopIndex
                                        * this.hopWidth,
                                this.playerBaseY
                        );
                        this.alignItem(
                                this.findItemAt(
                                        hopIndex
                                )
                        );
                        this.inputEnabled =
                                true;
                    }

                    if (this.focusedPlayer == null) {
                        this.targetScroll =
                                (float) (-hopIndex)
                                        * this.hopWidth;
                    }

                    // This full state counts as the answer to any pending request.
                    this.requestSent =
                            false;
                } else {
                    WaterHopPlayer remote =
                            (WaterHopPlayer) this
                                    .findPlayerById(
                                            playerIndex
                                    );
                    if (remote != null) {
                        remote.pieces
                                .set(
                                        playerData
                                                .optInt("sc")
                                );
                        if (this.focusedPlayer == remote) {
                            this.scoreText
                                    .setText(
                                            this.titleText
                                                    + ": "
                                                    + remote.pieces
                                                    .get()
                                    );
                        }

                        remote.hand
                                .set(
                                        playerData
                                                .optInt("cC")
                                );
                        if (this.focusedPlayer == remote) {
                            this.setCoinText(
                                    remote.hand
                                            .get()
                            );
                        }

                        int hopIndex =
                                playerData
                                        .optInt("hI");
                        remote.sprite
                                .set(hopIndex);
                        remote.displayedLevel =
                                remote.targetLevel =
                                        (float) (playerData
                                                .optDouble("tR") * this.width);
                        remote.jumping =
                                false;
                        if (this.gapHops
                                .get(hopIndex)) {
                            remote.sunk =
                                    true;
                            this.placeOnHop(
                                    remote.view,
                                    hopIndex
                            );
                        } else {
                            remote.sunk =
                                    false;
                            remote.view
                                    .setPosition(
                                            (float) hopIndex
                                                    * this.hopWidth,
                                            remote.speed
                                    );
                            this.alignItem(
                                    this.findItemAt(
                                            hopIndex
                                    )
                            );
                        }

                        if (this.focusedPlayer == remote) {
                            this.targetScroll =
                                    (float) (-hopIndex)
                                            * this.hopWidth;
                        }
                    }
                }
            }

        }
    }

    /**
     * One sprite image, the same small coin image the floats show.
     */
    @Override
    protected int getSpriteCount() {
        return 1;
    }

    @Override
    protected String getSpriteImagePath() {
        return "coin/coin_sm.png";
    }

    /**
     * Resets the round after the base class stops its render thread: score, full levels and bar
     * colour, a new hop counter, and avatars bobbing at hop 0. It also resets the camera to 0 with
     * hop focus at 20% of the width, empties the hop maps with cooldowns at 5 and 20, and parks
     * every float off screen with index -1 except the first, which bobs on hop 0. It relies on
     * waterY and baseY from layoutWidgets.
     */
    @Override
    protected void stopRenderThread() {
        super.stopRenderThread();
        this.scoreText.setText(this.titleText
                + ": 0");
        this.levelDraining = false;
        this.displayedLevel =
                this.targetLevel = this.width;
        // The same colour the level formula gives for a full bar.
        this.levelPaint
                .setColor(-16711936);
        this.currentHop = new Counter();
        this.finished = false;
        this.playerBaseY =
                this.waterY
                        - this.player
                        .height;
        this.player.setPosition(
                0f,
                this.playerBaseY
                        + this.jumpHeight
        );
        this.player.velocityY =
                -this.verticalSpeed;
        if (this.started) {
            Iterator iterator =
                    this.allPlayers
                            .iterator();

            while (iterator.hasNext()) {
                PageItem entry =
                        (PageItem) iterator.next();
                WaterHopPlayer remotePlayer =
                        (WaterHopPlayer) entry;
                remotePlayer.displayedLevel =
                        remotePlayer.targetLevel =
                                this.width;
                remotePlayer.speed =
                        this.waterY
                                - remotePlayer.view
                                .height;
                remotePlayer.view.setPosition(
                        0f,
                        remotePlayer.speed
                                + this.jumpHeight
                );
                remotePlayer.view.velocityY =
                        -this.verticalSpeed;
            }
        }

        this.focusedPlayer = null;
        this.scrollX = 0f;
        this.targetScroll = 0f;
        this.focusX =
                0.2f * this.width;
        this.maxHop = 0;
        this.spawnedUpTo = 0;
        this.gapHops.clear();
        this.coinHops.clear();
        this.clockHops.clear();
        this.coinCooldown.set(5);
        this.clockCooldown.set(20);
        this.prevSpawnedObstacle = false;
        Floater[] items = this.pool;
        int itemCount = items.length;

        for (int index = 0; index < itemCount; ++index) {
            Floater item = items[index];
            item.snapTo(-this.width,
                    0f);
            item.hasClock = false;
            item.hasCoin = false;
            item.index = -1;
        }

        Floater first = this.pool[0];
        first.snapTo(-first.halfWidth,
                this.baseY);
        first.y += this.jumpHeight;
        first.velocityY = -this.verticalSpeed;
        first.index = 0;
        // The window [0, 1) counts hop 0 as already placed, so the next updateGame assigns floats
        // only from hop 1 on, and the cursor starts past slot 0.
        this.firstVisibleIndex = 0;
        this.endVisibleIndex = 1;
        this.poolCursor = 1;
        // Offline play can start at once; online input waits for onRoundEnd.
        this.inputEnabled =
                !this.started;
        this.playerSunk = false;
        this.playerJumping = false;
        this.requestSent = false;
        this.pendingRemoteHop = null;
        this.stopAtNextHop = false;
        Sprite[] sprites = this.splashes;
        int spriteCount = sprites.length;

        int index;
        for (
                index = 0; index < spriteCount; ++index) {
            Sprite splash = sprites[index];
            splash.snapTo(-this.width,
                    0f);
        }

        sprites = this.waves;
        spriteCount = sprites.length;

        for (index = 0; index < spriteCount; ++index) {
            Sprite wave = sprites[index];
            wave.snapTo(-this.width,
                    0f);
        }

        this.nextWaveX =
                (float) Math.random()
                        * this.waveSpacing;
        this.focusedItem = null;
    }

    /**
     * Broadcasts code 421 with a PlayerJoinHandler bound to this view.
     */
    @Override
    protected void handleSingleTapUp() {
        this.broadcastMessage(421,
                new PlayerJoinHandler(
                        this));
    }

    /**
     * Generates the first batch of hops without broadcasting and returns the layout from hop 0 in
     * buildHopState's format.
     */
    @Override
    protected JSONObject handleSecondTapUp() {
        this.spawnHops(false);
        return this.buildHopState(0);
    }

    /**
     * Registers this view's handlers on the local connection for codes 411, 422, 431 and 432; 411,
     * 422 and 432 are the codes spawnHops, sendHopResult and sendItemCollected broadcast.
     */
    @Override
    protected void onRoundStart() {
        this.localPlayer.connection
                .setHandler(
                        411,
                        new PlayerLeaveHandler(
                                this
                        )
                );
        this.localPlayer.connection
                .setHandler(
                        422,
                        new PlayerUpdateHandler(
                                this
                        )
                );
        this.localPlayer.connection
                .setHandler(
                        431,
                        new PlayerMarkHandler(
                                this
                        )
                );
        this.localPlayer.connection
                .setHandler(
                        432,
                        new PlayerMarkHandlerAlt(
                                this
                        )
                );
    }

    /**
     * After the base handling, every player may hop and all levels start draining.
     */
    @Override
    protected void onRoundEnd() {
        super.onRoundEnd();
        this.inputEnabled = true;
        Iterator iterator =
                this.allPlayers
                        .iterator();

        while (iterator.hasNext()) {
            PageItem entry =
                    (PageItem) iterator.next();
            WaterHopPlayer remotePlayer =
                    (WaterHopPlayer) entry;
            remotePlayer.inputEnabled = true;
        }

        this.levelDraining = true;
    }

    /**
     * End data carries sHI = spawnedUpTo, the key buildResult reads as the start of its hop
     * snapshot.
     */
    @Override
    protected JSONObject createEndData() {
        JSONObject endData =
                new JSONObject();

        try {
            endData.put("sHI",
                    this.spawnedUpTo);
        } catch (Exception e) {
        }

        return endData;
    }
}
