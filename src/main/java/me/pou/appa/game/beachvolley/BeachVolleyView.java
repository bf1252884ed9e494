/*
 * Runs a beach volleyball match on a JBox2D world, either against a computer opponent or, when
 * started is set, against one remote peer. layoutWidgets fixes the court size in pixels and metres
 * and flags the static bodies for rebuilding. updateGame then rebuilds them, creates fresh player
 * and ball bodies when a pending serve comes due, moves the opponent from the AI or from received
 * messages, steps the world and ends the match. onBallHit and onPlayerCollision take the user-data
 * tag of the touched body, count touches per side and call endRally, which updates both scores and
 * arms the serveTime or scoreTime deadline that updateGame waits for. Online, the side with
 * singlePlayer set decides points and sends snapshots, while the other side applies them and
 * replays the delay.
 */
package me.pou.appa.game.beachvolley;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.SensorEvent;

import java.util.Iterator;

import me.pou.appa.App;
import me.pou.appa.character.Avatar;
import me.pou.appa.game.GameView;
import me.pou.appa.game.PhysicsSprite;
import me.pou.appa.balls.Ball;
import me.pou.appa.games.Plot;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.json.JSONException;
import org.json.JSONObject;

public class BeachVolleyView extends GameView {
    /**
     * Set once a side has won the match; updateGame ends the match when gameTime passes scoreTime,
     * and while it is set no further rally is scored.
     */
    private boolean pointPending;
    private double scoreTime;
    private Sprite netSprite;
    /**
     * Net height in pixels; the net sprite is raised by it and the net body in updateGame spans
     * from the sand up to this height.
     */
    private float netOffsetY;
    private Bitmap ballBitmap;
    /**
     * Magnitude of the world gravity in metres per second squared; the world pulls along negative
     * y, so physics y grows upward from the sand at 0.
     */
    private float gravity;
    /**
     * Height of a standing player's body centre, equal to the body circle radius in metres; the
     * delayed-jump catch-up in updateGame starts from it.
     */
    private float groundLevel;
    /**
     * An impulse rather than a speed: jumpSpeed times the player body mass, so applying it raises
     * the vertical speed by exactly jumpSpeed.
     */
    private float jumpVelocity;
    private float moveSpeed;
    /**
     * Take-off speed of a jump; at gravity 20 a speed of about 10.74 reaches a peak of v*v/(2g),
     * about 2.89 metres, after v/g, about 0.54 seconds.
     */
    private float jumpSpeed;
    /**
     * These three objects carry no data; they are set as body user data so a contact can be
     * matched by identity to the left wall, the right wall or the sand.
     */
    private Object leftTag;
    private Object rightTag;
    private Object groundTag;
    private float horizonY;
    /**
     * Court width in world units; 855 pixels divided by 60 pixels per unit gives 14.25 at every
     * uiScale, since both scale alike.
     */
    private float courtWidthMeters;
    /**
     * Court width in pixels, 855 times uiScale, set in layoutWidgets.
     */
    private float courtWidthLimit;
    /**
     * Horizontal offset that centres the court when the screen is wider than courtWidthLimit; zero
     * otherwise.
     */
    private float viewOffsetX;
    /**
     * Court drawing scale, below 1 only when the screen is narrower than courtWidthLimit.
     */
    private float viewScale;
    /**
     * A quarter of the screen width; touches left of it move the local player left, touches
     * between it and centerX move right.
     */
    private float netX;
    /**
     * Screen y of the sand line; the court layer is drawn translated to it.
     */
    private float courtTopY;
    private float halfCourtUnits;
    /**
     * Raised by layoutWidgets so the next updateGame rebuilds the ground, ceiling, walls and net
     * at the new size.
     */
    private boolean needsBodyInit;
    /**
     * True from a serve until the first counted touch; the ball floats with gravity scale 0
     * meanwhile, and the first touch skips the 0.2 second repeat check.
     */
    private boolean serveWaiting;
    /**
     * Height in metres above which the computer opponent re-aims at the ball even on the lowest
     * touchCount setting.
     */
    private float minBallHeight;
    private BeachVolleyDifficulty settings;
    /**
     * The local side's match state, built with active set; touch counts, the repeat timer and the
     * finished side flag live here.
     */
    private BeachVolleyMatchState playerOne;
    /**
     * The opponent's match state: the first entry of allPlayers online, or playerTwoDefault
     * offline, chosen in stopRenderThread.
     */
    private BeachVolleyMatchState playerTwo;
    private BeachVolleyMatchState playerTwoDefault;
    private boolean inputEnabled;
    private double lastSyncTime;
    /**
     * Whether the local side serves the next rally; endRally sets it to the rally winner.
     */
    boolean serverIsLocal;
    /**
     * Set by endRally when the match goes on; updateGame sets up the next serve once gameTime
     * reaches serveTime, and no rally is scored meanwhile.
     */
    boolean rallyPending;
    private double serveTime;
    private Sprite arrowSprite;
    /**
     * Offline, when the computer serves, the time at which it makes its serve jump, two seconds
     * after the point.
     */
    private double resumeTime;
    private double aiTimer;
    private double idleTimer;
    private boolean awaitingFollowUp;
    /**
     * Reaction window of the computer opponent, jumpSpeed divided by gravity, about 0.537 seconds;
     * computed once at the first offline serve.
     */
    private double bounceTimeout;
    /**
     * Game time of the first touch after a serve; endRally turns the rally length into bonus
     * coins.
     */
    double rallyStartTime;
    private TextLabel leftLabel;
    private TextLabel rightLabel;
    /**
     * True when the local player stands on the left half; offline and on the scoring side it is
     * set true in stopRenderThread.
     */
    private boolean sideSwapped;
    /**
     * The state of whichever side stands on the left half at this serve; its label is drawn at a
     * quarter width, and its finished flag is true.
     */
    private BeachVolleyMatchState activePlayer;
    private BeachVolleyMatchState idlePlayer;
    /**
     * Negative court height, 480 pixels above the sand; while the ball's sprite y is above it, the
     * arrow is drawn to show where the ball is.
     */
    private float hoopY;
    /**
     * Snapshots, movement messages and jump notices are stored by the setters below and consumed,
     * then cleared, by the next updateGame.
     */
    private JSONObject pendingState;
    private JSONObject pendingAction;
    private JSONObject pendingSetup;
    /**
     * Offline, the computer opponent only runs its chase logic after the local side has touched
     * the ball in the current rally.
     */
    private boolean hasTouchedBall;
    /**
     * Set once the computer has predicted a landing point, so the aim is not replaced by a plain
     * follow of the ball.
     */
    private boolean inPosition;
    private boolean reachedTarget;
    /**
     * Difficulty value from settings; the computer's jump and aiming rules change at values 1, 2
     * and 4.
     */
    private int touchCount;
    private float targetX;
    /**
     * Offline home spot of the computer, three quarters across the court.
     */
    private float leftTarget;
    /**
     * Dividing line at 0.48 of the court width that decides whether the ball is on the computer's
     * half.
     */
    private float rightTarget;
    /**
     * Pixels per world unit, 60 times uiScale.
     */
    private float worldScale;
    private org.jbox2d.dynamics.World world;
    /**
     * Static bodies rebuilt in updateGame: the sand box, a matching ceiling box, the two side
     * walls and the net.
     */
    private Body centerSensor;
    private Body leftSensor;
    private Body rightSensor;
    private Body courtSensor;
    Player leftPlayer;
    Player rightPlayer;
    /**
     * Height in metres at which the computer aims to meet the falling ball.
     */
    private float minNetHeight;
    private Sprite leftLamp;
    private Sprite rightLamp;
    private Sprite upperSprite;
    private Sprite beachLeft;
    private Sprite beachRight;
    /**
     * Left limit for wave2, its own width left of the screen, so it wraps only once fully off
     * screen.
     */
    private float waveLimitX;
    private Sprite wave1;
    private Sprite wave2;
    private float cloudSpeed;
    /**
     * Despite its name, an x limit: the cloud wraps to the right edge once fully past the left
     * edge.
     */
    private float cloudResetY;
    private Sprite cloud;
    private TextLabel scoreText2;
    private TextLabel leftWinText;
    private TextLabel rightWinText;
    PhysicsSprite ball;
    /**
     * frameCount and frameDuration come from the equipped ball item and are passed to the sound
     * manager on each counted touch.
     */
    private float frameDuration;
    private int frameCount;
    private Paint skyPaint;
    private Paint groundPaint;
    /**
     * showResult shows a result text after a point; showResultRight picks the touch-limit text
     * over the ball-down text.
     */
    private boolean showResult;
    private boolean showResultRight;
    private Body netCenterSensor;

    public BeachVolleyView(App app, PetState petState, Plot plot) {
        super(app, petState, plot);
        // The plot must be a BeachVolleyDifficulty; any other Plot fails this cast.
        this.settings = (BeachVolleyDifficulty) plot;
        this.skyPaint = new Paint();
        this.skyPaint.setColor(-12265473);
        this.groundPaint = new Paint();
        this.groundPaint.setColor(-16384);
        this.horizonY = 200.0F * this.uiScale;
        this.gravity = 20.0F;
        this.minNetHeight = 4.5F;
        this.minBallHeight = 4.0F;
        this.jumpSpeed = 10.742958F;
        this.moveSpeed = 6.0F;
        // At uiScale 1 one world unit is 60 pixels, so a 40 pixel body circle has a radius of
        // about 0.67 units.
        this.worldScale = 60.0F * this.uiScale;
        this.world = new org.jbox2d.dynamics.World(new org.jbox2d.common.Vec2(0.0F, -this.gravity));
        this.world.setAllowSleep(true);
        this.world.setSleepingAllowed(true);
        this.world.setSubStepping(false);
        this.world.setWarmStarting(true);
        // Display flags are set on the copy so the avatar in play is shown content, clean, healthy
        // and awake; petState itself is not written here.
        PetState playerState = petState.copy();
        playerState.overallMood = 100.0D;
        playerState.isDirty = false;
        playerState.sick = false;
        playerState.tired = false;
        playerState.sleeping = false;
        playerState.lightOn = true;
        Avatar avatar = new Avatar(app, playerState);
        avatar.setScale(0.4F);
        this.leftPlayer = new Player(this.worldScale);
        this.leftPlayer.spriteBody = avatar;
        // Keeps the local player out of the timed re-show in updatePlayer; it is shown again when
        // it stops or jumps.
        this.leftPlayer.wasTouched = true;
        // The fourth argument marks this state active; registerHit, endRally and the result text
        // placement check that flag.
        this.playerOne = new BeachVolleyMatchState(0, "", null, true);
        me.pou.appa.character.avatar.Avatar opponentAvatar = new me.pou.appa.character.avatar.Avatar();
        opponentAvatar.applyAppearance(petState.collectibles.pet);
        opponentAvatar.setZoom(0.75F);
        opponentAvatar.setStance(1.0F);
        this.rightPlayer = new Player(this.worldScale);
        this.rightPlayer.simpleSprite = opponentAvatar;
        this.playerTwoDefault = new BeachVolleyMatchState(0, "", null, false);
        this.groundTag = new Object();
        this.leftTag = new Object();
        this.rightTag = new Object();
        this.netSprite = (new Sprite(AppUtils.loadImage("games/beachvolley/net.png"))).enableFiltering();
        this.netOffsetY = 200.0F * this.uiScale;
        // The equipped ball supplies the bitmap, and its getColor and getScale values are kept for
        // the hit sound.
        Ball ballItem = petState.toilet.ball.getBall();
        this.ballBitmap = ballItem.getImage();
        this.frameCount = ballItem.getColor();
        this.frameDuration = ballItem.getScale();
        this.arrowSprite = new Sprite(AppUtils.loadImage("games/hoops/arrow.png"));
        Bitmap lampBitmap = AppUtils.loadImage("games/beachvolley/l.png");
        this.leftLamp = new Sprite(lampBitmap);
        this.rightLamp = new Sprite(lampBitmap);
        // A horizontal scale of -1 draws the same lamp bitmap mirrored.
        this.rightLamp.scaleX = -1.0F;
        Bitmap upperBitmap = AppUtils.loadImage("games/beachvolley/u.png");
        this.upperSprite = new Sprite(upperBitmap);
        Bitmap beachBitmap = AppUtils.loadImage("games/beachvolley/beach.png");
        this.beachLeft = new Sprite(beachBitmap);
        this.beachRight = new Sprite(beachBitmap);
        this.wave1 = new Sprite(AppUtils.loadImage("games/beachvolley/b1.png"));
        this.wave2 = new Sprite(AppUtils.loadImage("games/beachvolley/b2.png"));
        this.wave1.velocityX = 0.3F * this.uiScaleY;
        this.wave2.velocityX = -0.4F * this.uiScaleY;
        // wave2 moves left, so it wraps once its x falls below minus its width.
        this.waveLimitX = -this.wave2.width;
        this.cloud = new Sprite(AppUtils.loadImage("games/fall/cloud.png"));
        this.cloudSpeed = 0.2F * this.uiScaleY;
        this.cloudResetY = -this.cloud.width;
        this.scoreText2 = new TextLabel("", 33.0F, -1, 6.0F, -16777216, app.typeface);
        this.scoreText2.setAlign(Paint.Align.CENTER);
        // Win texts are resource strings with a trailing exclamation mark; the two differ only in
        // text and fill colour.
        this.leftWinText = new TextLabel(App.getString2(2131231276) + "!", 30.0F, -16711936, 6.0F, -16777216, app.typeface);
        this.leftWinText.setAlign(Paint.Align.CENTER);
        this.rightWinText = new TextLabel(App.getString2(2131231277) + "!", 30.0F, -34953, 6.0F, -16777216, app.typeface);
        this.rightWinText.setAlign(Paint.Align.CENTER);
    }

    /**
     * One simulation tick: applies each player's movement flags as velocities, then steps the
     * world by timeStep with 4 velocity and 1 position iterations; updateGame calls it once per
     * frame and several times when replaying a received snapshot.
     */
    private void sendFinishResult() {
        this.updatePlayer(this.leftPlayer);
        this.updatePlayer(this.rightPlayer);
        this.world.step((float) this.timeStep, 4, 1);
    }

    /**
     * Installs a new contact listener built with this view; stopRenderThread calls it at each
     * match setup.
     */
    private void sendResultToRemote() {
        this.world.setContactListener(new CollisionListener(this));
    }

    /**
     * Sends a full snapshot under code 411 and records the time, so updateGame resends only after
     * a second without one.
     */
    private void sendState() {
        this.playerTwo.connection.send(411, this.buildState().toString());
        this.lastSyncTime = this.gameTime;
    }

    /**
     * Keys starting with m hold the sender's own player, o the opponent, b the ball; the receiver
     * applies m to its rightPlayer and o to its leftPlayer, since each side's leftPlayer is its
     * own avatar. bGS is the ball gravity scale, 0 while the serve waits.
     */
    private JSONObject buildState() {
        JSONObject state = new JSONObject();

        try {
            state.put("mX", this.leftPlayer.body.m_xf.p.x);
            state.put("mY", this.leftPlayer.body.m_xf.p.y);
            state.put("mVX", this.leftPlayer.body.m_linearVelocity.x);
            state.put("mVY", this.leftPlayer.body.m_linearVelocity.y);
            state.put("oX", this.rightPlayer.body.m_xf.p.x);
            state.put("oY", this.rightPlayer.body.m_xf.p.y);
            state.put("oVX", this.rightPlayer.body.m_linearVelocity.x);
            state.put("oVY", this.rightPlayer.body.m_linearVelocity.y);
            state.put("bX", this.ball.body.m_xf.p.x);
            state.put("bY", this.ball.body.m_xf.p.y);
            state.put("bVX", this.ball.body.m_linearVelocity.x);
            state.put("bVY", this.ball.body.m_linearVelocity.y);
            state.put("bA", this.ball.body.m_xf.q.getAngle());
            state.put("bAV", this.ball.body.m_angularVelocity);
            state.put("bGS", this.serveWaiting ? 0 : 1);
        } catch (JSONException ignored) {
        }

        return state;
    }

    /**
     * Sent under code 422 with an empty body each time the local player jumps in an online match.
     */
    private void sendIdle() {
        try {
            this.playerTwo.connection.send(422, "{}");
        } catch (Exception ignored) {
        }
    }

    /**
     * iT 1 is moving left, 2 moving right, 3 stopping; only a stop carries x, which the receiver's
     * pendingAction switch uses to place the remote player exactly.
     */
    private void sendTouch(int touchType, boolean withPosition) {
        try {
            JSONObject message = new JSONObject();
            message.put("iT", touchType);
            if (withPosition) {
                message.put("x", this.leftPlayer.body.m_xf.p.x);
            }

            this.playerTwo.connection.send(421, message.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * Called with the user-data tag of what the ball touched; a player tag counts a touch, walls
     * and net only trigger a resend, and the sand ends the rally.
     */
    void onBallHit(Object tag) {
        if (tag == this.leftPlayer) {
            this.registerHit(this.playerOne);
        } else if (tag == this.rightPlayer) {
            this.registerHit(this.playerTwo);
        } else if (tag == this.netSprite) {
            if (this.started && this.singlePlayer) {
                this.sendState();
            }
        } else if (tag == this.leftTag) {
            // A wall contact clears the touch count of the side named for this wall: idlePlayer
            // for the left wall, activePlayer for the right.
            if (this.idlePlayer.points > 0) {
                this.idlePlayer.points = 0;
            }

            if (!this.started) {
                // Offline, the left wall kicks the ball rightward at a quarter of its horizontal
                // speed plus 2; a ball arriving at -8 leaves at 4.
                this.ball.body.setLinearVelocity(new org.jbox2d.common.Vec2(Math.abs(this.ball.body.m_linearVelocity.x) / 4.0F + 2.0F, this.ball.body.m_linearVelocity.y));
            }

            if (this.started && this.singlePlayer) {
                this.sendState();
            }
        } else if (tag == this.rightTag) {
            if (this.activePlayer.points > 0) {
                this.activePlayer.points = 0;
            }

            if (!this.started) {
                // Offline, the right wall sends the ball left at -5 minus a quarter of its
                // horizontal speed; a ball arriving at 8 leaves at -7.
                this.ball.body.setLinearVelocity(new org.jbox2d.common.Vec2(-5.0F - Math.abs(this.ball.body.m_linearVelocity.x) / 4.0F, this.ball.body.m_linearVelocity.y));
            }

            if (this.started && this.singlePlayer) {
                this.sendState();
            }
        } else if (tag == this.groundTag && (!this.started || this.singlePlayer) && !this.rallyPending && !this.pointPending) {
            // The ball touched the sand: the other side wins the rally
            boolean onLeftHalf = this.ball.body.m_xf.p.x < this.courtWidthMeters / 2.0F;

            BeachVolleyMatchState winner;
            // With the local player on the right (sideSwapped false), a landing on the left half
            // is the opponent's side and scores for playerOne; sideSwapped flips the test.
            if (this.sideSwapped && !onLeftHalf || !this.sideSwapped && onLeftHalf) {
                winner = this.playerOne;
            } else {
                winner = this.playerTwo;
            }

            this.endRally(winner, false);
            // finished is true for the left-half side, so the text is centred over the winner's
            // half at a quarter or three quarters of the width.
            this.leftWinText.x = (winner.finished ? 0.25F : 0.75F) * this.width;
            this.showResult = true;
            this.app.soundManager.play(Sounds.ballDown);
        }
    }

    /**
     * hit means moving left and bounced moving right; inPlay allows leftward moves and ready
     * allows rightward moves. stopLeftMove clears inPlay, stopRightMove clears ready, and each
     * move re-enables the other direction. scored stops the player once and clears itself.
     */
    private void updatePlayer(Player player) {
        if (player.hit) {
            if (player.inPlay) {
                this.applyHorizontalVelocity(player.body, -this.moveSpeed);
                if (!player.ready) {
                    player.ready = true;
                }

                // A vertical speed of exactly 0 means the body is resting on the sand, so the
                // running look is applied only on the ground; angle holds the time of that
                // grounded move.
                if (player.body.m_linearVelocity.y == 0.0F) {
                    if (!player.hidden) {
                        player.hide(true);
                    }

                    if (!player.wasTouched) {
                        player.angle = this.gameTime;
                    }
                }
            }
        } else if (player.bounced) {
            if (player.ready) {
                this.applyHorizontalVelocity(player.body, this.moveSpeed);
                if (!player.inPlay) {
                    player.inPlay = true;
                }

                if (player.body.m_linearVelocity.y == 0.0F) {
                    if (!player.hidden) {
                        player.hide(true);
                    }

                    if (!player.wasTouched) {
                        player.angle = this.gameTime;
                    }
                }
            }
        } else if (player.scored) {
            player.scored = false;
            this.applyHorizontalVelocity(player.body, 0.0F);
            // Online every stop re-shows the player; offline only the local player, which has
            // wasTouched set, is shown here.
            if (this.started || player.wasTouched && player.hidden) {
                player.show();
            }
        }

        // Offline, the computer player is shown again 0.1 seconds after its last grounded move,
        // since it never receives the wasTouched path above.
        if (!this.started && !player.wasTouched && player.hidden && this.gameTime > player.angle + 0.1D) {
            player.show();
        }
    }

    /**
     * Player contacts: the ball counts a touch for that player's side, while the net and walls
     * stop movement toward them.
     */
    void onPlayerCollision(Player player, Object tag) {
        if (tag == this.ball) {
            this.registerHit(player == this.leftPlayer ? this.playerOne : this.playerTwo);
        } else if (tag == this.netSprite) {
            // touched is true for the player on the left half, so the net lies to its right and
            // rightward movement is blocked.
            if (player.touched) {
                this.stopRightMove(player);
            } else {
                this.stopLeftMove(player);
            }
        } else if (tag == this.leftTag) {
            this.stopLeftMove(player);
        } else if (tag == this.rightTag) {
            this.stopRightMove(player);
        }
    }

    private void registerHit(BeachVolleyMatchState hitter) {
        // A side's touches closer than 0.2 seconds apart count once, since a bounce can report
        // several contacts; the first touch after a serve passes regardless.
        if (this.serveWaiting || this.gameTime > hitter.timer + 0.2D) {
            hitter.timer = this.gameTime;
            if (this.serveWaiting) {
                this.serveWaiting = false;
                // Releases the floating served ball and starts the rally clock used for bonus
                // coins.
                this.ball.body.setGravityScale(1.0F);
                this.rallyStartTime = this.gameTime;
            }

            if (!this.started || this.singlePlayer) {
                if (!this.rallyPending && !this.pointPending) {
                    // Touches count up per side and the other side's count resets, so points holds
                    // consecutive touches of one side.
                    ++hitter.points;
                    if (hitter.active) {
                        if (this.playerTwo.points > 0) {
                            this.playerTwo.points = 0;
                        }
                    } else if (this.playerOne.points > 0) {
                        this.playerOne.points = 0;
                    }

                    // A fourth touch in a row gives the point to the other side
                    if (hitter.points == 4) {
                        this.endRally(hitter == this.playerOne ? this.playerTwo : this.playerOne, true);
                        this.rightWinText.x = (hitter.finished ? 0.25F : 0.75F) * this.width;
                        this.showResultRight = true;
                        this.showResult = true;
                        this.app.soundManager.play(Sounds.fault);
                    }

                    // The hit sound plays for every counted touch, including the fourth.
                    this.app.soundManager.play(this.frameCount, this.frameDuration);
                    // Only the active state, playerOne, unlocks the computer opponent for this
                    // rally.
                    if (!this.hasTouchedBall && hitter.active) {
                        this.hasTouchedBall = true;
                    }

                    if (this.started && !this.rallyPending && !this.pointPending) {
                        this.sendState();
                    }
                }
            }
        }
    }

    /**
     * Scores a finished rally: awards coins, bumps the winner's score, refreshes the left-right
     * score text, then either arms the match end or the next serve; online it also announces the
     * point.
     */
    private void endRally(BeachVolleyMatchState winner, boolean fault) {
        // Longer rallies are worth more coins, capped at five extra steps
        int rallyBonus = (int) Math.max(0.0D, Math.min((this.gameTime - this.rallyStartTime - 1.0D) / 2.0D, 5.0D));
        int coins = 0;
        if (this.started) {
            // Online a rally is worth 1 coin plus the bonus; offline only a local win pays, the
            // difficulty level plus the bonus times the speed multiplier, and a computer win pays
            // 0.
            coins = rallyBonus * 1 + 1;
        } else if (winner.active) {
            coins = this.settings.getDifficultyLevel() + (int) (rallyBonus * this.settings.getSpeedMultiplier());
        }

        if (winner.active) {
            this.onScoreAdded(coins);
            this.spawnSprite(this.leftPlayer.spriteBody.posX, this.leftPlayer.spriteBody.posY + this.courtTopY);
            this.app.soundManager.play(Sounds.coins);
        } else if (this.started) {
            // hand holds the opponent's coin total; buildResult reports it as oCC.
            this.playerTwo.hand.increment();
        }

        if (winner.active) {
            this.scoreCounter.increment();
        } else {
            winner.pieces.increment();
        }

        int localScore = this.scoreCounter.getValue();
        int remoteScore = this.playerTwo.pieces.getValue();
        // The text reads left side then right side, so the local score goes first only when the
        // local player stands on the left.
        int leftScore = this.sideSwapped ? localScore : remoteScore;
        int rightScore = this.sideSwapped ? remoteScore : localScore;
        this.scoreText2.setText(leftScore + " - " + rightScore);

        // A match is won at 10 points or more with a lead of at least two
        boolean localWon = false;
        boolean remoteWon = false;
        if (localScore > remoteScore) {
            if (localScore >= 10 && localScore - remoteScore > 1) {
                localWon = true;
            }
        } else if (remoteScore >= 10 && remoteScore - localScore > 1) {
            remoteWon = true;
        }

        if (remoteWon || localWon) {
            this.scoreTime = this.gameTime + 1.0D;
            this.pointPending = true;
        } else {
            // The next serve comes one second later, served by the rally winner.
            this.serveTime = this.gameTime + 1.0D;
            this.rallyPending = true;
            this.serverIsLocal = winner.active;
            // When the computer will serve offline, its serve jump is scheduled two seconds out.
            if (!this.started && !this.serverIsLocal) {
                this.resumeTime = this.gameTime + 2.0D;
                this.awaitingFollowUp = true;
            }
        }

        if (this.started) {
            this.sendPoint(winner.active, fault, coins);
        }
    }

    /**
     * The impulse is the speed change times the mass, so the body's horizontal speed becomes
     * exactly the target while its vertical speed is kept; a mass of 2 moving at 1 toward a target
     * of 6 gets an impulse of 10.
     */
    private void applyHorizontalVelocity(Body body, float velocity) {
        float impulse = (velocity - body.m_linearVelocity.x) * body.m_mass;
        body.applyLinearImpulse(new org.jbox2d.common.Vec2(impulse, 0.0F), body.getWorldCenter());
    }

    /**
     * pI is 0 when the local side won, else the opponent's index; the receiver's onRemoteScore
     * compares it with its own playerId. cC, the coins earned, is sent only when the receiving
     * side won.
     */
    private void sendPoint(boolean localWon, boolean fault, int coins) {
        try {
            JSONObject message = new JSONObject();
            message.put("pI", localWon ? 0 : this.playerTwo.index);
            message.put("iF", fault ? 1 : 0);
            if (!localWon) {
                message.put("cC", coins);
            }

            this.broadcastToPlayers(431, message.toString());
        } catch (Exception ignored) {
        }
    }

    /**
     * The jump: only a body with vertical speed exactly 0, resting on the sand, gets the impulse,
     * so a player cannot jump again in mid-air. Online the jump is also announced with code 422.
     */
    private void handleLanding(Player player) {
        if (player.body.m_linearVelocity.y == 0.0F) {
            if (this.started) {
                this.sendIdle();
            }

            player.body.applyLinearImpulse(new org.jbox2d.common.Vec2(0.0F, this.jumpVelocity), player.body.getWorldCenter());
            if (player.hidden) {
                player.show();
            }
        }
    }

    /**
     * Stops horizontal motion and blocks further leftward moves until the player moves right
     * again.
     */
    private void stopLeftMove(Player player) {
        this.applyHorizontalVelocity(player.body, 0.0F);
        player.inPlay = false;
        if (player.hidden) {
            player.show();
        }
    }

    /**
     * Stops horizontal motion and blocks further rightward moves until the player moves left
     * again.
     */
    private void stopRightMove(Player player) {
        this.applyHorizontalVelocity(player.body, 0.0F);
        player.ready = false;
        if (player.hidden) {
            player.show();
        }
    }

    final void setPendingState(JSONObject state) {
        this.pendingState = state;
    }

    final void setPendingAction(JSONObject action) {
        this.pendingAction = action;
    }

    final void setPendingSetup(JSONObject setup) {
        this.pendingSetup = setup;
    }

    /**
     * Receiving side of sendPoint: updates both scores from the announced winner, pays the
     * announced coins when the local side won, and shows the result text; serves are not armed
     * here.
     */
    final void onRemoteScore(JSONObject message) {
        boolean localWon = message.optInt("pI") == this.playerId;

        BeachVolleyMatchState winner;
        if (localWon) {
            winner = this.playerOne;
        } else {
            winner = this.playerTwo;
        }

        if (localWon) {
            this.scoreCounter.increment();
        } else {
            this.playerTwo.pieces.increment();
        }

        int localScore = this.scoreCounter.getValue();
        int remoteScore = this.playerTwo.pieces.getValue();
        int leftScore = this.sideSwapped ? localScore : remoteScore;
        // Written as a negated test but gives the same ordering as endRally: local score on the
        // right unless sideSwapped.
        int rightScore = !this.sideSwapped ? localScore : remoteScore;
        this.scoreText2.setText(leftScore + " - " + rightScore);
        if (localWon) {
            this.onScoreAdded(message.optInt("cC"));
            this.spawnSprite(this.leftPlayer.spriteBody.posX, this.leftPlayer.spriteBody.posY + this.courtTopY);
            this.app.soundManager.play(Sounds.coins);
        }

        // iF 1 marks a point lost on the touch limit and picks the right text and sound; any other
        // value is a ball landing.
        if (message.optInt("iF") == 1) {
            this.showResultRight = true;
            this.rightWinText.x = (winner.finished ? 0.75F : 0.25F) * this.width;
            this.app.soundManager.play(Sounds.fault);
        } else {
            this.leftWinText.x = this.width * (!winner.finished ? 0.75F : 0.25F);
            this.app.soundManager.play(Sounds.ballDown);
        }

        this.showResult = true;
    }

    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();
        // Touch zones come from here: the left quarter of the screen moves left, the second
        // quarter moves right.
        this.netX = this.centerX / 2.0F;
        this.courtWidthLimit = 855.0F * this.uiScale;
        // Screens at least 855 scaled pixels wide centre the court at scale 1; narrower ones
        // shrink it, e.g. width 700 with limit 855 gives a scale of about 0.82 and no offset.
        if (this.width >= this.courtWidthLimit) {
            this.viewOffsetX = (this.width - this.courtWidthLimit) / 2.0F;
            this.viewScale = 1.0F;
        } else {
            this.viewOffsetX = 0.0F;
            this.viewScale = this.width / this.courtWidthLimit;
        }

        this.needsBodyInit = true;
        this.courtWidthMeters = this.courtWidthLimit / this.worldScale;
        this.halfCourtUnits = this.courtWidthMeters / 2.0F;
        this.courtTopY = this.height - 60.0F * this.uiScale;
        // Court coordinates have the sand at y 0 and negative y upward, so the net sprite sits
        // centred on the court with its top netOffsetY above the sand.
        this.netSprite.snapTo(this.courtWidthLimit / 2.0F - this.netSprite.halfWidth, -this.netOffsetY);
        this.beachLeft.snapTo(this.centerX - this.beachLeft.width, this.uiScale * 150.0F);
        this.beachRight.snapTo(this.centerX, this.beachLeft.y);
        this.wave1.y = 160.0F * this.uiScale;
        this.wave2.y = this.uiScale * 150.0F;
        this.hoopY = -480.0F * this.uiScale;
        this.arrowSprite.y = this.hoopY + 135.0F * this.uiScale;
        float lampY = this.height - 30.0F * this.uiScale;
        this.leftLamp.setPosition(0.125F * this.width, lampY);
        this.rightLamp.setPosition(0.375F * this.width, lampY);
        this.upperSprite.setPosition(0.75F * this.width, lampY);
        this.scoreText2.setPosition(this.centerX, 65.0F * this.uiScale);
        this.leftWinText.setPosition(this.centerX, 100.0F * this.uiScale);
        this.rightWinText.setPosition(this.centerX, this.leftWinText.y);
    }

    @Override
    public void update(double time) {
        super.update(time);
        this.leftPlayer.spriteBody.update(time);
        if (this.started) {
            Iterator iterator = this.allPlayers.iterator();

            while (iterator.hasNext()) {
                ((PageItem) iterator.next()).view.update(time);
            }
        } else {
            this.rightPlayer.simpleSprite.update(time);
        }
    }

    @Override
    protected void drawOverlay(Canvas canvas) {
        // The side labels exist only online; updateFunColor creates them.
        if (this.started) {
            this.leftLabel.draw(canvas);
            this.rightLabel.draw(canvas);
        }
    }

    /**
     * Draws the sky and, when no screen overlays the game, the beach scenery, then the court layer
     * shifted down to the sand line and either scaled or offset, then the score and result texts
     * in screen space.
     */
    @Override
    public void draw(Canvas canvas, float interpolation) {
        canvas.drawRect(0.0F, 0.0F, this.width, this.height, this.skyPaint);
        if (this.currentScreen == null) {
            canvas.drawRect(0.0F, this.horizonY, this.width, this.height, this.groundPaint);
            this.beachLeft.drawTransformed(canvas);
            this.beachRight.drawTransformed(canvas);
            this.cloud.drawTransformed(canvas);
            this.wave1.drawTransformed(canvas);
            this.wave2.drawTransformed(canvas);
            this.leftLamp.drawTransformed(canvas);
            this.rightLamp.drawTransformed(canvas);
            this.upperSprite.drawTransformed(canvas);
            canvas.save();
            if (this.viewScale != 1.0F) {
                canvas.translate(0.0F, this.courtTopY);
                canvas.scale(this.viewScale, this.viewScale);
            } else {
                canvas.translate(this.viewOffsetX, this.courtTopY);
            }

            this.leftPlayer.draw(canvas, interpolation);
            this.rightPlayer.draw(canvas, interpolation);
            this.ball.drawInterpolated(canvas, interpolation);
            this.netSprite.drawTransformed(canvas);
            // The ball is above the visible court, so an arrow tracks its x along the top, nudged
            // by the ball's horizontal speed times the interpolation.
            if (this.ball.y < this.hoopY) {
                canvas.save();
                canvas.translate(this.ball.body.m_linearVelocity.x * interpolation, 0.0F);
                this.arrowSprite.drawTransformed(canvas);
                canvas.restore();
            }

            canvas.restore();
            this.scoreText2.draw(canvas);
            if (this.showResult) {
                if (this.showResultRight) {
                    this.rightWinText.draw(canvas);
                } else {
                    this.leftWinText.draw(canvas);
                }
            }
        }

        super.draw(canvas, interpolation);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    protected void applyStartData(JSONObject state) {
    }

    /**
     * Adds the scores to a full snapshot: mSc and mCC are this side's score and coins, oSc and oCC
     * the opponent's; the peer's applyResult reads them crosswise.
     */
    @Override
    protected JSONObject buildResult(JSONObject data) {
        JSONObject result = this.buildState();

        try {
            result.put("mSc", this.scoreCounter.getValue());
            result.put("mCC", this.coinCounter.getValue());
            result.put("oSc", this.playerTwo.pieces.getValue());
            result.put("oCC", this.playerTwo.hand.getValue());
        } catch (Exception ignored) {
        }

        return result;
    }

    @Override
    public void updateGame(double time) {
        // Runs once after each layout: old static bodies are destroyed so only one set exists at
        // the current court size.
        if (this.needsBodyInit) {
            this.needsBodyInit = false;
            if (this.centerSensor != null) {
                this.world.destroyBody(this.centerSensor);
                this.world.destroyBody(this.netCenterSensor);
                this.world.destroyBody(this.leftSensor);
                this.world.destroyBody(this.rightSensor);
                this.world.destroyBody(this.courtSensor);
            }

            BodyDef bodyDef = new BodyDef();
            // Density 0 and STATIC type keep these bodies fixed; each keeps its user-data tag so
            // contacts can be identified.
            bodyDef.type = org.jbox2d.dynamics.BodyType.STATIC;
            float halfWidth = this.courtWidthLimit / 2.0F;
            float halfThickness = 5.0F * this.uiScale;
            // The sand box spans the court width and sits just below y 0, so its top face is the
            // ground.
            bodyDef.position.set(halfWidth / this.worldScale, -halfThickness / this.worldScale);
            this.centerSensor = this.world.createBody(bodyDef);
            org.jbox2d.collision.shapes.PolygonShape boxShape = new org.jbox2d.collision.shapes.PolygonShape();
            boxShape.setAsBox(halfWidth / this.worldScale, halfThickness / this.worldScale);
            org.jbox2d.dynamics.FixtureDef fixtureDef = new org.jbox2d.dynamics.FixtureDef();
            fixtureDef.shape = boxShape;
            fixtureDef.density = 0.0F;
            fixtureDef.friction = 0.05F;
            fixtureDef.restitution = 0.0F;
            // createFixture copies the shape, so boxShape and fixtureDef can be resized and reused
            // for the next bodies.
            this.centerSensor.createFixture(fixtureDef);
            this.centerSensor.m_userData = this.groundTag;

            // Same shape placed far above the court as a ceiling
            bodyDef.position.y = 5.0F * this.height / this.worldScale;
            this.netCenterSensor = this.world.createBody(bodyDef);
            this.netCenterSensor.createFixture(fixtureDef);

            float wallHalfHeight = 2.5F * this.height;
            // A wall 2 pixels half-wide centred 2 pixels left of 0, so its inner face is at the
            // court's left edge.
            bodyDef.position.set(-2.0F * this.uiScale / this.worldScale, wallHalfHeight / this.worldScale);
            this.leftSensor = this.world.createBody(bodyDef);
            boxShape.setAsBox(2.0F * this.uiScale / this.worldScale, wallHalfHeight / this.worldScale);
            fixtureDef.friction = 0.5F;
            fixtureDef.restitution = 0.0F;
            this.leftSensor.createFixture(fixtureDef);
            this.leftSensor.m_userData = this.leftTag;

            // Moves from the left wall's centre by the court width plus 4 pixels, which places the
            // right wall's inner face at the right court edge; this depends on bodyDef still
            // holding the left wall position.
            bodyDef.position.x += (this.courtWidthLimit + 4.0F * this.uiScale) / this.worldScale;
            this.rightSensor = this.world.createBody(bodyDef);
            this.rightSensor.createFixture(fixtureDef);
            this.rightSensor.m_userData = this.rightTag;

            // The net is 5 pixels half-wide, centred on the court, reaching from the sand up to
            // netOffsetY; its high friction slows a ball sliding on it.
            float netHalfHeight = this.netOffsetY / 2.0F;
            bodyDef.position.set(halfWidth / this.worldScale, netHalfHeight / this.worldScale);
            this.courtSensor = this.world.createBody(bodyDef);
            boxShape.setAsBox(5.0F * this.uiScale / this.worldScale, netHalfHeight / this.worldScale);
            fixtureDef.friction = 2.0F;
            this.courtSensor.createFixture(fixtureDef);
            this.courtSensor.m_userData = this.netSprite;
        }

        // Serve setup: every serve gets new player bodies and a new ball, rebuilt from the current
        // sides and server.
        if (this.rallyPending && time >= this.serveTime) {
            this.rallyPending = false;
            // The player on the left half gets touched set, which onPlayerCollision uses to decide
            // which direction the net blocks.
            this.leftPlayer.touched = this.sideSwapped;
            this.rightPlayer.touched = !this.sideSwapped;
            this.activePlayer = this.sideSwapped ? this.playerOne : this.playerTwo;
            this.idlePlayer = this.sideSwapped ? this.playerTwo : this.playerOne;
            this.activePlayer.finished = true;
            this.idlePlayer.finished = false;

            // Each player is two 40 pixel circles, the second centred one radius higher, with
            // rotation fixed so the pair stays upright.
            float bodyRadius = 40.0F * this.uiScale;
            float headRadius = 40.0F * this.uiScale;
            org.jbox2d.collision.shapes.CircleShape bodyShape = new org.jbox2d.collision.shapes.CircleShape();
            bodyShape.m_radius = bodyRadius / this.worldScale;
            org.jbox2d.dynamics.FixtureDef bodyFixture = new org.jbox2d.dynamics.FixtureDef();
            bodyFixture.shape = bodyShape;
            bodyFixture.restitution = 0.0F;
            bodyFixture.density = 10.0F;
            bodyFixture.friction = 0.05F;
            org.jbox2d.collision.shapes.CircleShape headShape = new org.jbox2d.collision.shapes.CircleShape();
            headShape.m_radius = headRadius / this.worldScale;
            headShape.m_p.set(0.0F, bodyRadius / this.worldScale);
            org.jbox2d.dynamics.FixtureDef headFixture = new org.jbox2d.dynamics.FixtureDef();
            headFixture.shape = headShape;
            headFixture.restitution = 0.3F;
            headFixture.density = 10.0F;
            headFixture.friction = 0.05F;
            this.groundLevel = bodyRadius / this.worldScale;
            if (this.leftPlayer.body != null) {
                this.world.destroyBody(this.leftPlayer.body);
            }

            BodyDef playerDef = new BodyDef();
            playerDef.type = org.jbox2d.dynamics.BodyType.DYNAMIC;
            playerDef.fixedRotation = true;
            // The local player starts at a quarter of the court when on the left, three quarters
            // when on the right; the opponent takes the other spot.
            playerDef.position.set((this.sideSwapped ? 1 : 3) * this.courtWidthLimit / 4.0F / this.worldScale, this.groundLevel);
            this.leftPlayer.body = this.world.createBody(playerDef);
            this.leftPlayer.body.createFixture(bodyFixture);
            this.leftPlayer.body.createFixture(headFixture);
            this.leftPlayer.body.m_userData = this.leftPlayer;
            if (this.rightPlayer.body != null) {
                this.world.destroyBody(this.rightPlayer.body);
            }

            playerDef.position.set((this.sideSwapped ? 3 : 1) * this.courtWidthLimit / 4.0F / this.worldScale, playerDef.position.y);
            this.rightPlayer.body = this.world.createBody(playerDef);
            this.rightPlayer.body.createFixture(bodyFixture);
            this.rightPlayer.body.createFixture(headFixture);
            this.rightPlayer.body.m_userData = this.rightPlayer;
            // The mass is known only after both fixtures exist, so the jump impulse is computed
            // here.
            this.jumpVelocity = this.jumpSpeed * this.leftPlayer.body.m_mass;

            boolean serveOnLeft = this.sideSwapped && this.serverIsLocal || !this.sideSwapped && !this.serverIsLocal;
            // The ball starts 185 pixels above the sand over the server's half, at 0.292 or 0.708
            // of the court width.
            float ballX = (serveOnLeft ? 1.168F : 2.832F) * this.courtWidthLimit / 4.0F;
            float ballY = -185.0F * this.uiScale;
            if (this.ball != null) {
                this.ball.destroyBody();
            }

            this.ball = new PhysicsSprite(this.ballBitmap, this.world, this.worldScale, 0.7F, ballX, ballY, 0.0F, 0.0F, 0.5769F, 0.1F, 0.6F);
            // The served ball floats until the first counted touch restores gravity.
            this.ball.body.setGravityScale(0.0F);
            this.serveWaiting = true;
            this.playerOne.increment();
            this.playerTwo.increment();
            this.leftPlayer.reset();
            this.rightPlayer.reset();
            if (!this.started) {
                // If the computer serves, its chase logic stays off until the local side touches
                // the ball; only its timed serve jump runs.
                this.hasTouchedBall = this.serverIsLocal;
                this.inPosition = false;
                this.reachedTarget = false;
                // -(impulse / mass) / -gravity reduces to jumpSpeed / gravity, about 10.743 / 20 =
                // 0.537 seconds.
                if (this.bounceTimeout == 0.0D) {
                    this.bounceTimeout = -(this.jumpVelocity / this.rightPlayer.body.m_mass) / -this.gravity;
                }
            }

            this.showResultRight = false;
            this.showResult = false;
            if (this.started && this.singlePlayer) {
                // The deciding side tells the peer who serves, as mSB 1 when it serves itself.
                this.playerTwo.connection.send(441, "{\"mSB\":" + (this.serverIsLocal ? 1 : 0) + "}");
            }
        }

        if (this.started) {
            if (this.singlePlayer) {
                // The deciding side resends a snapshot whenever a second has passed without one,
                // even if no contact triggered it.
                if (time - this.lastSyncTime > 1.0D) {
                    this.sendState();
                }
            } else if (this.pendingState != null && this.ball.body != null) {
                JSONObject state = this.pendingState;
                this.pendingState = null;
                this.rightPlayer.body.setTransform(new org.jbox2d.common.Vec2((float) state.optDouble("mX"), (float) state.optDouble("mY")), 0.0F);
                this.rightPlayer.body.setLinearVelocity(new org.jbox2d.common.Vec2((float) state.optDouble("mVX"), (float) state.optDouble("mVY")));
                this.leftPlayer.body.setTransform(new org.jbox2d.common.Vec2((float) state.optDouble("oX"), (float) state.optDouble("oY")), 0.0F);
                this.leftPlayer.body.setLinearVelocity(new org.jbox2d.common.Vec2((float) state.optDouble("oVX"), (float) state.optDouble("oVY")));
                this.ball.body.setTransform(new org.jbox2d.common.Vec2((float) state.optDouble("bX"), (float) state.optDouble("bY")), (float) state.optDouble("bA"));
                this.ball.body.setLinearVelocity(new org.jbox2d.common.Vec2((float) state.optDouble("bVX"), (float) state.optDouble("bVY")));
                this.ball.body.setAngularVelocity((float) state.optDouble("bAV"));
                this.ball.body.setGravityScale(state.optInt("bGS"));

                // Replay the steps lost to latency so the received state catches up
                for (double replayTime = this.gameTime - this.localPlayer.zoom; replayTime <= this.gameTime; replayTime += this.timeStep) {
                    this.sendFinishResult();
                }
            }

            if (this.pendingAction != null) {
                JSONObject action = this.pendingAction;
                this.pendingAction = null;
                switch (action.optInt("iT")) {
                    case 1:
                        this.rightPlayer.hit = true;
                        this.rightPlayer.bounced = false;
                        // Remote movement is shifted by moveSpeed times playerTwo.zoom to cover
                        // the delay; with zoom 0.05 the remote player jumps 0.3 units ahead.
                        this.rightPlayer.body.setTransform(new org.jbox2d.common.Vec2(-this.moveSpeed * this.playerTwo.zoom + this.rightPlayer.body.m_xf.p.x, this.rightPlayer.body.m_xf.p.y), 0.0F);
                        break;
                    case 2:
                        this.rightPlayer.bounced = true;
                        this.rightPlayer.hit = false;
                        this.rightPlayer.body.setTransform(new org.jbox2d.common.Vec2(this.moveSpeed * this.playerTwo.zoom + this.rightPlayer.body.m_xf.p.x, this.rightPlayer.body.m_xf.p.y), 0.0F);
                        break;
                    case 3:
                        this.rightPlayer.bounced = false;
                        this.rightPlayer.hit = false;
                        this.rightPlayer.scored = true;
                        // A stop snaps the remote player to the x the peer reported, removing any
                        // drift from the shifted start.
                        this.rightPlayer.body.setTransform(new org.jbox2d.common.Vec2((float) action.optDouble("x"), this.rightPlayer.body.m_xf.p.y), 0.0F);
                        break;
                    default:
                        break;
                }
            }

            if (this.pendingSetup != null) {
                this.pendingSetup = null;
                // Advance the remote jump by the connection delay
                float jumpY = 0.5F * -this.gravity * this.playerTwo.zoom * this.playerTwo.zoom + this.jumpSpeed * this.playerTwo.zoom + this.groundLevel;
                float jumpVelocityY = -this.gravity * this.playerTwo.zoom + this.jumpSpeed;
                this.rightPlayer.body.setTransform(new org.jbox2d.common.Vec2(this.rightPlayer.body.m_xf.p.x, jumpY), 0.0F);
                this.rightPlayer.body.setLinearVelocity(new org.jbox2d.common.Vec2(this.rightPlayer.body.m_linearVelocity.x, jumpVelocityY));
                if (this.rightPlayer.hidden) {
                    this.rightPlayer.show();
                }
            }
        } else if (this.awaitingFollowUp) {
            if (time > this.resumeTime) {
                this.awaitingFollowUp = false;
                this.handleLanding(this.rightPlayer);
            }
        } else if (this.hasTouchedBall) {
            // Computer opponent: follow the ball and jump when it comes within reach
            if (!this.pointPending && !this.rallyPending) {
                boolean ballOnOwnSide;
                // When sideSwapped is true the computer plays the right half, so the ball is on
                // its side past the 0.48 line; offline stopRenderThread sets sideSwapped true.
                if (this.sideSwapped) {
                    ballOnOwnSide = this.ball.body.m_xf.p.x > this.rightTarget;
                } else {
                    ballOnOwnSide = this.ball.body.m_xf.p.x < this.rightTarget;
                }

                if (ballOnOwnSide) {
                    // Until a landing point is locked, the target follows the ball with a small
                    // offset, 0.3 when the player is left of the ball and 0.2 otherwise;
                    // touchCount 1 follows only a ball above minBallHeight.
                    if (!this.inPosition && (this.touchCount > 1 || this.ball.body.m_xf.p.y > this.minBallHeight)) {
                        float ballX = this.ball.body.m_xf.p.x;
                        this.targetX = (this.rightPlayer.body.m_xf.p.x < this.ball.body.m_xf.p.x ? 0.3F : 0.2F) + ballX;
                        if (this.reachedTarget) {
                            this.reachedTarget = false;
                        }
                    }
                } else if (this.targetX != this.leftTarget) {
                    this.targetX = this.leftTarget;
                }

                if (ballOnOwnSide) {
                    // A ball already below reach height makes the computer jump at once, except at
                    // touchCount 1.
                    if (this.ball.body.m_xf.p.y < this.minNetHeight) {
                        if (this.touchCount > 1) {
                            this.handleLanding(this.rightPlayer);
                        }
                    } else if (this.ball.body.m_linearVelocity.y < 3.0F) {
                        // Time until the ball drops to the reach height
                        double fallTime = (this.ball.body.m_linearVelocity.y + Math.sqrt(this.ball.body.m_linearVelocity.y * this.ball.body.m_linearVelocity.y - 2.0F * this.gravity * (this.minNetHeight - this.ball.body.m_xf.p.y)))
                                / this.gravity;
                        if (fallTime < this.bounceTimeout) {
                            // At touchCount 2 or less the computer jumps as soon as the drop is
                            // within its window, without predicting where the ball falls.
                            if (this.touchCount <= 2) {
                                this.handleLanding(this.rightPlayer);
                            } else {
                                // Higher settings predict the x where the ball reaches reach
                                // height and jump only if that point lies inside the court.
                                float landingX = (float) fallTime * this.ball.body.m_linearVelocity.x + this.ball.body.m_xf.p.x;
                                if (landingX < this.courtWidthMeters) {
                                    this.handleLanding(this.rightPlayer);
                                }

                                // A predicted point past the right edge is mirrored back as off a
                                // wall, e.g. 15 on a 14.25 court becomes 13.5, then the usual
                                // offset is added and the aim is locked.
                                this.targetX = (landingX > this.courtWidthMeters ? this.courtWidthMeters - (landingX - this.courtWidthMeters) : landingX)
                                        + (this.rightPlayer.body.m_xf.p.x < this.ball.body.m_xf.p.x ? 0.3F : 0.2F);
                                if (!this.inPosition) {
                                    this.inPosition = true;
                                }

                                // At touchCount 4 the margin is 40 world units; on a 14.25 court
                                // the first comparison holds for any in-court target, so the lock
                                // is released on each pass.
                                if (this.touchCount == 4 && this.inPosition && (this.targetX < this.halfCourtUnits + 40.0F || this.targetX > this.courtWidthMeters - 40.0F)) {
                                    this.inPosition = false;
                                }
                            }
                        }
                    }
                }
            }

            // Steers toward targetX through the same flags that touch input sets; within 0.1 units
            // the computer stops and releases its lock.
            if (!this.reachedTarget) {
                float distance = this.targetX - this.rightPlayer.body.m_xf.p.x;
                if (Math.abs(distance) < 0.1D) {
                    this.rightPlayer.scored = true;
                    this.rightPlayer.bounced = false;
                    this.rightPlayer.hit = false;
                    this.reachedTarget = true;
                    if (this.inPosition) {
                        this.inPosition = false;
                    }
                } else if (distance > 0.0F) {
                    this.rightPlayer.bounced = true;
                    this.rightPlayer.hit = false;
                } else {
                    this.rightPlayer.hit = true;
                    this.rightPlayer.bounced = false;
                }
            }
        }

        // The world step runs after all remote and AI changes so they take effect in the same
        // frame; sprites are then synced from the bodies.
        this.sendFinishResult();
        this.leftPlayer.syncPosition();
        this.rightPlayer.syncPosition();
        this.ball.syncFromBody();
        // The match ends a second after the winning point so the result text is seen first.
        if (this.pointPending && time > this.scoreTime) {
            this.pointPending = false;
            if (!this.started) {
                // At least 10 coins are paid out per match
                int coins = this.coinCounter.getValue();
                // Offline pays out at least 10 coins per match, e.g. 6 earned adds 4.
                if (coins < 10) {
                    this.onScoreAdded(10 - coins);
                }

                // A local win means a higher local score; the opponent's score is passed along
                // with the result.
                boolean won = this.scoreCounter.getValue() > this.playerTwo.pieces.getValue();
                this.showResultWithData(won, App.getString2(won ? 2131231242 : 2131231243), new Level(this.playerTwo.pieces.getValue()));
            } else if (this.singlePlayer) {
                // Online only the deciding side sends the round results.
                this.sendRoundResults();
            }
        }

        this.leftPlayer.moveTo(this.ball.getCenterX(), this.ball.getCenterY());
        this.rightPlayer.moveTo(this.ball.getCenterX(), this.ball.getCenterY());
        if (this.ball.y < this.hoopY) {
            this.arrowSprite.setX(this.ball.getCenterX());
        }

        this.wave1.moveX();
        // wave1 drifts right and reappears from the left once past the right edge; wave2 and the
        // cloud drift left and wrap to the right.
        if (this.wave1.x > this.width) {
            this.wave1.x = -this.wave1.width;
        }

        this.wave2.moveX();
        if (this.wave2.x < this.waveLimitX) {
            this.wave2.x = this.width;
        }

        this.cloud.x -= this.cloudSpeed;
        if (this.cloud.x < this.cloudResetY) {
            this.cloud.x = this.width;
        }
    }

    @Override
    protected void onPointerMove(float x, float y) {
        // Input is ignored while a screen is open, while input is disabled and on the top bar.
        if (this.currentScreen == null && this.inputEnabled && y > this.topBarHeight) {
            if (x < this.netX) {
                // Messages are sent only when the direction changes, since a held finger reports
                // moves repeatedly.
                if (!this.leftPlayer.hit) {
                    this.leftPlayer.hit = true;
                    this.leftPlayer.bounced = false;
                    if (this.started) {
                        this.sendTouch(1, false);
                    }
                }
            } else if (x < this.centerX) {
                if (!this.leftPlayer.bounced) {
                    this.leftPlayer.bounced = true;
                    this.leftPlayer.hit = false;
                    if (this.started) {
                        this.sendTouch(2, false);
                    }
                }
            } else {
                // The right half of the screen is the jump zone.
                this.handleLanding(this.leftPlayer);
            }
        }
    }

    /**
     * Applies the peer's final result: its own score and coins (mSc, mCC) belong to the opponent
     * here and its opponent's (oSc, oCC) to the local side; the snapshot keys in the same object
     * are applied to the bodies on the next updateGame.
     */
    @Override
    protected void applyResult(JSONObject result) {
        this.setPendingState(result);
        this.playerTwo.pieces.setValue(result.optInt("mSc"));
        this.playerTwo.hand.setValue(result.optInt("mCC"));
        this.scoreCounter.setValue(result.optInt("oSc"));
        this.coinCounter.setValue(result.optInt("oCC"));
        int localScore = this.scoreCounter.getValue();
        int remoteScore = this.playerTwo.pieces.getValue();
        int leftScore = this.sideSwapped ? localScore : remoteScore;
        int rightScore = !this.sideSwapped ? localScore : remoteScore;
        this.scoreText2.setText(leftScore + " - " + rightScore);
    }

    @Override
    protected boolean releaseDrag(float x, float y) {
        // Lifting a finger on the left half stops the local player; online the stop carries the
        // current x so the peer can snap to it.
        boolean handled = super.releaseDrag(x, y);
        if (!handled && this.currentScreen == null && this.inputEnabled && x < this.centerX) {
            this.leftPlayer.scored = true;
            this.leftPlayer.bounced = false;
            this.leftPlayer.hit = false;
            if (this.started) {
                this.sendTouch(3, true);
            }
        }

        // Reports the release as handled whether or not anything was done.
        return true;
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
    protected void stopRenderThread() {
        // Resets the match: picks the opponent state, clears scores and flags and arms the first
        // serve with serveTime 0 so the next updateGame sets it up.
        super.stopRenderThread();
        this.scoreText.setText(this.started ? "PvP" : this.settings.getDifficultyName());
        this.scoreText2.setText("0 - 0");
        this.playerTwo = this.started ? (BeachVolleyMatchState) this.allPlayers.get(0) : this.playerTwoDefault;
        this.playerTwo.getValue();
        // Online the remote player's view is drawn through spriteBody; offline it is cleared and
        // the computer's simpleSprite is used.
        this.rightPlayer.spriteBody = this.started ? this.playerTwo.view : null;
        this.inputEnabled = !this.started;
        this.pointPending = false;
        boolean localStarts;
        // Offline and on the deciding side the local player serves first and stands on the left;
        // the receiving side starts as the right-hand, receiving side.
        if (this.started && !this.singlePlayer) {
            localStarts = false;
        } else {
            localStarts = true;
        }

        this.serverIsLocal = localStarts;
        this.sideSwapped = localStarts;
        this.rallyPending = true;
        this.serveTime = 0.0D;
        if (!this.started) {
            // The computer's spots are derived from courtWidthMeters, which layoutWidgets must
            // already have set.
            this.touchCount = this.settings.difficultyValue.getValue();
            this.awaitingFollowUp = false;
            this.leftTarget = this.courtWidthMeters * 0.75F;
            this.rightTarget = this.courtWidthMeters * 0.48F;
            this.aiTimer = 0.0D;
            this.idleTimer = 0.0D;
        }

        this.sendResultToRemote();
        this.wave1.x = 30.0F * this.uiScaleY;
        this.wave2.x = this.width - 60.0F * this.uiScaleY;
        this.cloud.setPosition(this.centerX, 0.5F * this.centerY);
        if (this.started) {
            this.pendingState = null;
            if (this.singlePlayer) {
                this.lastSyncTime = 0.0D;
            }

            // The local label comes from localPlayer on the deciding side and from spectatorPlayer
            // otherwise.
            this.playerOne.label = this.singlePlayer ? this.localPlayer.label : this.spectatorPlayer.label;
        }
    }

    @Override
    protected void updateFunColor() {
        // Negating x moves each decoration to the mirrored position left of the screen and back
        // again on the next call.
        this.leftLamp.x = -this.leftLamp.x;
        this.rightLamp.x = -this.rightLamp.x;
        this.upperSprite.x = -this.upperSprite.x;
        if (this.started) {
            // Side labels are created on first use online; the left one carries the left-half
            // side's label, the right one the other side's.
            if (this.leftLabel == null) {
                this.leftLabel = new TextLabel("", 30.0F, -1, 6.0F, -16777216, this.app.typeface);
                this.leftLabel.setAlign(Paint.Align.CENTER);
                this.rightLabel = new TextLabel("", 30.0F, -1, 6.0F, -16777216, this.app.typeface);
                this.rightLabel.setAlign(Paint.Align.CENTER);
            }

            this.leftLabel.setText(this.activePlayer.label);
            this.rightLabel.setText(this.idlePlayer.label);
            this.leftLabel.setPosition(0.25F * this.width, this.height - 20.0F * this.uiScale);
            this.rightLabel.setPosition(0.75F * this.width, this.leftLabel.y);
        }
    }

    @Override
    protected void updateEnergyColor() {
        this.leftLamp.x = -this.leftLamp.x;
        this.rightLamp.x = -this.rightLamp.x;
        this.upperSprite.x = -this.upperSprite.x;
    }

    @Override
    protected void handleSingleTapUp() {
        // Registers handlers for 421 and 422, the codes sendTouch and sendIdle use for movement
        // and jumps.
        this.broadcastMessage(421, new PlayerJoinListener(this));
        this.broadcastMessage(422, new PlayerLeaveListener(this));
    }

    @Override
    protected JSONObject handleSecondTapUp() {
        return new JSONObject();
    }

    @Override
    protected void onRoundStart() {
        // Registers a handler for each code this class sends: 411 snapshots, 421 movement, 422
        // jumps, 431 points and 441 serve notices.
        this.localPlayer.connection.setHandler(411, new GameStartListener(this));
        this.localPlayer.connection.setHandler(421, new GameEndListener(this));
        this.localPlayer.connection.setHandler(422, new BallHitListener(this));
        this.localPlayer.connection.setHandler(431, new ServeListener(this));
        this.localPlayer.connection.setHandler(441, new RoundResetListener(this));
    }

    @Override
    protected void onRoundEnd() {
        super.onRoundEnd();
        // Touch input is turned back on once the round is over.
        this.inputEnabled = true;
    }

    @Override
    protected JSONObject createEndData() {
        return new JSONObject();
    }
}
