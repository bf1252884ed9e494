/*
 * Base view for a mini-game that keeps the round clock, draws the score, coins, pause and camera
 * buttons, and moves between play, menus, results and the multiplayer lobby. Subclasses supply
 * updateGame and optional hooks. gameTime advances only while no overlay screen is shown:
 * setScreen freezes it into pausedTime, and clearScreen restarts it from a new resumeRealtime.
 * startOnlineGame takes the host side (singlePlayer set true) and registers handlers on every
 * player's connection, while startReplayGame talks only to the host over localPlayer's connection.
 * sendRoundResults and applyRoundData end a round on each side by opening the LobbyScreen.
 */
package me.pou.appa.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.games.GameType;
import me.pou.appa.games.Plot;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.Counter;
import me.pou.appa.ui.view.Control;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.util.graphics.TextLabel;
import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.game.multiplayer.LobbyScreen;
import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.h.SnapshotDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class GameView extends AppView {
    protected TextLabel hintLabel;
    protected boolean started;
    protected boolean singlePlayer;
    protected boolean finished;
    public int playerId;
    protected GamePlayer localPlayer;
    protected GamePlayer spectatorPlayer;
    protected ArrayList playerList;
    protected ArrayList<PageItem> allPlayers;
    protected MultiplayerGame game;
    /**
     * Client only: the game time after which the next sync message goes to the host. It is set to
     * 1.0 at round start and moved 0.95 s past each send.
     */
    private double nextSyncTime;
    /**
     * Seconds of play this round, computed in update as pausedTime plus the real time since
     * resumeRealtime, so time spent behind an overlay is not counted.
     */
    public double gameTime;
    protected double pausedTime;
    protected long resumeRealtime;
    /**
     * True while a round is running or waiting to resume. clearScreen resumes play only when it is
     * set. showResultWithData, sendRoundResults, applyRoundData and updateHealthColor clear it, so
     * a later clearScreen backs out instead of resuming.
     */
    protected boolean pendingStart;
    protected Plot session;
    protected GameType config;
    protected double timeStep;
    protected Sprite pauseButton;
    private boolean hasCamera;
    protected Sprite cameraButton;
    protected Counter scoreCounter;
    protected Counter coinCounter;
    protected String titleText;
    protected TextLabel scoreText;
    protected TextLabel coinText;
    protected Sprite coinIcon2;
    protected boolean hasCoins;
    private TextLabel bonusText;
    protected boolean firstFrame;

    public GameView(App app2, PetState state, Plot session2) {
        super(app2, state);
        this.session = session2;
        this.config = session2.getType();
        // Fixed step of one sixtieth of a second.
        this.timeStep = 0.016666666666666666d;
        this.pauseButton = new Sprite(AppUtils.loadImage("icons/pause.png"));
        // hasCamera and hasCoins gate the creation of the camera button and the bonus label.
        this.hasCamera = session2.getType().hasFoodReward();
        if (this.hasCamera) {
            this.cameraButton = new Sprite(AppUtils.loadImage("icons/camera.png"));
        }
        this.scoreCounter = new Counter();
        this.titleText = App.getString2(R.string.game_title);
        this.scoreText = new TextLabel("", 33.0f, -1, 6.0f, -16777216, app2.typeface, 225.0f * uiScale);
        this.coinCounter = new Counter();
        this.coinText = new TextLabel("", 20.0f, -256, 3.0f, -16777216, app2.typeface);
        this.coinIcon2 = new Sprite(AppUtils.loadImage("coin/coin_tiny.png"));
        this.hasCoins = this.config.isWaterGame();
        if (this.hasCoins) {
            this.bonusText = new TextLabel(App.getString2(R.string.game_info), 100.0f, -1, 30.0f, -16777216, app2.typeface, 450.0f * uiScale);
            this.bonusText.setAlign(Paint.Align.CENTER);
        }
        this.firstFrame = true;
        // Tilt games switch to landscape (0) here and back to portrait (1) in onReady.
        if (this.config.usesTilt()) {
            app2.setRequestedOrientation(0);
        }
    }

    /**
     * Host side: sends the subclass's buildResult payload to every player as message 352. The
     * client registers a DataHandler for 352.
     */
    private void sendFinishResult() {
        broadcastToPlayers(352, buildResult(null).toString());
    }

    /**
     * Client side: sends createEndData to the host as message 351, which the host handles with its
     * ProfileRequestHandler.
     */
    private void sendResultToRemote() {
        this.localPlayer.connection.send(351, createEndData().toString());
    }

    public boolean isSinglePlayer() {
        return this.singlePlayer;
    }

    /**
     * Restarts a host round with the same game, local player and player list.
     */
    public void restartGame() {
        startOnlineGame(this.game, this.localPlayer, this.playerList);
    }

    /**
     * The pause button mirrors the score label's left margin on the right edge, and the camera
     * button sits 15 units to its left. The first layout also opens the game's start screen with
     * no result; firstFrame is then cleared so this happens only once.
     */
    @Override
    protected void layoutWidgets() {
        super.layoutWidgets();
        this.scoreText.setPosition(15.0f * uiScale, uiScale * 37.0f);
        this.coinIcon2.snapTo(this.scoreText.x, this.scoreText.y + (9.0f * uiScale));
        this.coinText.setPosition(this.coinIcon2.x + this.coinIcon2.width + (5.0f * uiScale), this.coinIcon2.y + (18.0f * uiScale));
        this.pauseButton.snapTo((this.width - this.scoreText.x) - this.pauseButton.width, uiScale * 10.0f);
        if (this.hasCamera) {
            this.cameraButton.snapTo((this.pauseButton.x - (15.0f * uiScale)) - this.cameraButton.width, this.pauseButton.y);
        }
        if (this.hasCoins) {
            this.bonusText.setPosition(this.centerX, this.centerY + (uiScale * 40.0f));
        }
        if (this.firstFrame) {
            setScreen(this.config.createScreen(this.app, this.gameState, this, this.session, null));
            this.firstFrame = false;
        }
    }

    /**
     * The clock, the game update and the sync run only while no overlay screen is shown.
     */
    @Override
    public void update(double dt) {
        super.update(dt);
        if (this.currentScreen == null) {
            this.gameTime = this.pausedTime + (((double) (SystemClock.elapsedRealtime() - this.resumeRealtime)) / 1000.0d);
            updateGame(this.gameTime);
            this.gameState.updateIdle();
            // Send a periodic sync message to the host.
            if (this.started && !this.singlePlayer && this.gameTime > this.nextSyncTime) {
                // A send at gameTime 3.2 sets the next one for after 4.15. The message carries
                // localPlayer.zoom under key l, and the send time is stored in localPlayer.weight.
                this.nextSyncTime = this.gameTime + 0.95d;
                this.localPlayer.weight = this.gameTime;
                this.localPlayer.connection.send(221, "{\"l\":" + this.localPlayer.zoom + "}");
            }
        }
    }

    protected abstract void updateGame(double d);

    /**
     * Adds n to the round's coin counter and label. Only outside a multiplayer round are the coins
     * also credited to the session and to the pet's coin total.
     */
    protected void onScoreAdded(int n) {
        this.coinCounter.addValue(n);
        setCoinText(this.coinCounter.getValue());
        if (!this.started) {
            this.session.cows.addValue(n);
            this.gameState.coins.total.addValue(n);
        }
    }

    protected void onPlayerJoin(PageItem player) {
    }

    protected void onPlayerLeave(PageItem player) {
    }

    /**
     * On the host, allPlayers is the whole player list. On a client it holds the local player and
     * the inactive players, so these broadcasts reach different sets on each side.
     */
    protected void broadcastToPlayers(int typeId, String data) {
        Iterator it = this.allPlayers.iterator();
        while (it.hasNext()) {
            ((PageItem) it.next()).connection.send(typeId, data);
        }
    }

    /**
     * Skips the excluded player by identity comparison.
     */
    protected void broadcastExcept(int typeId, String data, PageItem except) {
        Iterator it = this.allPlayers.iterator();
        while (it.hasNext()) {
            PageItem player = (PageItem) it.next();
            if (player != except) {
                player.connection.send(typeId, data);
            }
        }
    }

    /**
     * Registers the listener for typeId on every connection; nothing is sent.
     */
    protected void broadcastMessage(int typeId, MessageListener message) {
        Iterator it = this.allPlayers.iterator();
        while (it.hasNext()) {
            ((PageItem) it.next()).connection.setHandler(typeId, message);
        }
    }

    protected void drawOverlay(Canvas canvas) {
    }

    /**
     * The HUD is drawn only during play, and the bonus label only while a multiplayer round is
     * unfinished.
     */
    @Override
    public void draw(Canvas canvas, float alpha) {
        super.draw(canvas, alpha);
        if (this.currentScreen == null) {
            this.scoreText.draw(canvas);
            this.coinIcon2.drawTransformed(canvas);
            this.coinText.draw(canvas);
            this.pauseButton.drawTransformed(canvas);
            if (this.hasCamera) {
                this.cameraButton.drawTransformed(canvas);
            }
            if (this.started && !this.finished) {
                this.bonusText.draw(canvas);
            }
        }
    }

    /**
     * Host start: one shared set of listeners is registered on each player's connection for types
     * 321, 351 and 221. The handleSingleTapUp hook then runs, stopRenderThread zeroes the clock
     * and counters, and handleSecondTapUp builds the start payload that is broadcast as 341. A
     * failure while sending is ignored so the round still starts. pendingStart must be set before
     * clearScreen, because that is what makes clearScreen resume play. A KeepAliveTask runs once
     * on a new Timer after 2000 ms.
     */
    public final void startOnlineGame(MultiplayerGame netGame, GamePlayer lp, ArrayList ap) {
        this.started = true;
        this.singlePlayer = true;
        this.playerId = 0;
        this.localPlayer = lp;
        this.playerList = ap;
        this.allPlayers = ap;
        this.game = netGame;
        GameStartCallback startListener = new GameStartCallback(this, this);
        ResponseWrapper parser = new ResponseWrapper(this, startListener);
        ProfileRequestHandler profileListener = new ProfileRequestHandler(this);
        ValueSyncHandler realtimeListener = new ValueSyncHandler(this);
        Iterator it = ap.iterator();
        while (it.hasNext()) {
            PageItem player = (PageItem) it.next();
            player.connection.reset();
            player.connection.listener = startListener;
            player.connection.setHandler(321, parser);
            player.connection.setHandler(351, profileListener);
            player.connection.setHandler(221, realtimeListener);
        }
        handleSingleTapUp();
        stopRenderThread();
        JSONObject data = handleSecondTapUp();
        try {
            broadcastToPlayers(341, data.toString());
        } catch (Exception e) {
        }
        this.pendingStart = true;
        clearScreen();
        this.app.soundManager.play(Sounds.GAME_START);
        new Timer().schedule(new KeepAliveTask(this), 2000);
    }

    /**
     * Client start: the active player in the list becomes spectatorPlayer and supplies playerId,
     * and the other players join the local player in allPlayers. applyStartData runs after
     * stopRenderThread so the reset does not wipe the host's start data.
     */
    public final void startReplayGame(MultiplayerGame netGame, GamePlayer lp, ArrayList ap, JSONObject data) {
        this.started = true;
        this.singlePlayer = false;
        this.localPlayer = lp;
        this.playerList = ap;
        this.game = netGame;
        this.allPlayers = new ArrayList();
        this.allPlayers.add(lp);
        Iterator it = ap.iterator();
        while (it.hasNext()) {
            GamePlayer player = (GamePlayer) it.next();
            if (player.active) {
                this.spectatorPlayer = player;
                this.playerId = player.index;
            } else {
                this.allPlayers.add(player);
            }
        }
        // Only the link to the host is used; each setHandler registers a handler for one message type.
        this.localPlayer.connection.reset();
        this.localPlayer.connection.listener = new RematchListener(this, this);
        this.localPlayer.connection.setHandler(321, new SellListener(this, this));
        this.localPlayer.connection.setHandler(323, new ClearListener(this, this));
        this.localPlayer.connection.setHandler(322, new PurchaseListener(this, this));
        this.localPlayer.connection.setHandler(342, new RefreshHandler(this));
        this.localPlayer.connection.setHandler(352, new DataHandler(this));
        this.localPlayer.connection.setHandler(341, new StateHandler(this));
        this.localPlayer.connection.setHandler(391, new ParamHandler(this));
        this.localPlayer.connection.setHandler(222, new LatencyHandler(this));
        onRoundStart();
        stopRenderThread();
        applyStartData(data);
        this.pendingStart = true;
        clearScreen();
        this.app.musicManager.resume();
        this.app.soundManager.play(Sounds.GAME_START);
    }

    @Override
    public void setScreen(Control screen) {
        this.app.musicManager.stop();
        setShowingDefaultTopBar(true);
        if (this.config.isTimed()) {
            this.app.stopSensors();
        }
        this.pausedTime = this.gameTime;
        super.setScreen(screen);
    }

    protected void applyStartData(JSONObject data) {
    }

    protected void showResult(boolean finished2, String achievement) {
        showResultWithData(finished2, achievement, null);
    }

    /**
     * Plays the win or lose sound and clears pendingStart so play will not resume. It then opens
     * the game's screen with a GameHost that carries the outcome, achievement, score, coins and
     * extra data.
     */
    protected void showResultWithData(boolean finished2, String achievement, Object resultData) {
        this.app.soundManager.play(finished2 ? Sounds.WIN : Sounds.LOSE);
        this.pendingStart = false;
        setScreen(this.config.createScreen(this.app, this.gameState, this, this.session, new GameHost(finished2, achievement, this.scoreCounter.getValue(), this.coinCounter.getValue(), resultData)));
    }

    protected JSONObject buildResult(JSONObject data) {
        return null;
    }

    protected void setCoinText(int value) {
        this.coinText.setText(new StringBuilder().append(value).toString());
    }

    /**
     * Linear search of allPlayers by index; returns null when no player matches.
     */
    public GamePlayer findPlayerById(int id) {
        Iterator it = this.allPlayers.iterator();
        while (it.hasNext()) {
            GamePlayer player = (GamePlayer) it.next();
            if (player.index == id) {
                return player;
            }
        }
        return null;
    }

    protected void applyResult(JSONObject data) {
    }

    @Override
    public void clearScreen() {
        Control lobby;
        if (this.pendingStart) {
            if (this.started) {
                if (this.finished) {
                    if (this.singlePlayer) {
                        sendFinishResult();
                    } else {
                        sendResultToRemote();
                    }
                    this.app.musicManager.pause();
                }
            } else {
                this.app.musicManager.pause();
            }
            setShowingDefaultTopBar(false);
            if (this.config.isTimed()) {
                this.app.startSensors();
            }
            // pausedTime already holds the frozen gameTime, so restarting the reference lets the
            // clock continue: paused at 12.5 s, it reads 14.5 s two seconds after resuming.
            this.resumeRealtime = SystemClock.elapsedRealtime();
            super.clearScreen();
        } else if (this.currentScreen != null) {
            // Walk up to the lobby screen, or to the top-most screen.
            lobby = this.currentScreen;
            while (lobby.parent != null && !(lobby instanceof LobbyScreen)) {
                lobby = lobby.parent;
            }
            setScreen(lobby);
        } else {
            this.app.postSectionCallback(4, this.gameState, null);
        }
    }

    protected void onRoundStart() {
    }

    /**
     * Marks the round finished so the next resuming clearScreen reports results. The host side
     * also starts the config's music, and the session's magicPalms count goes up.
     */
    protected void onRoundEnd() {
        this.finished = true;
        this.app.soundManager.play(Sounds.ROUND_END);
        if (this.singlePlayer) {
            this.app.musicManager.play(this.config.getIconRes());
        }
        this.session.magicPalms.increment();
    }

    protected JSONObject createEndData() {
        return new JSONObject();
    }

    /**
     * Host: the local player's entry is sent first with index 0, then one entry per other player.
     * Each winner's win count goes up before the counts are sent. The results go once a round: a
     * second call after the lobby has opened finds pendingStart cleared and does nothing.
     */
    protected void sendRoundResults() {
        if (!this.pendingStart) {
            return;
        }
        try {
            // The local score and coins are copied into the local player so that its stats entry
            // below matches the counters.
            this.localPlayer.pieces.setValue(this.scoreCounter.getValue());
            this.localPlayer.hand.setValue(this.coinCounter.getValue());
            ArrayList winners = collectLeaders();
            JSONArray winnerArr = new JSONArray();
            Iterator it = winners.iterator();
            while (it.hasNext()) {
                GamePlayer player = (GamePlayer) it.next();
                winnerArr.put(player.index);
                player.stats.increment();
            }
            JSONArray statsArr = new JSONArray();
            JSONObject stat = new JSONObject();
            stat.put("pI", 0);
            stat.put("sc", this.localPlayer.pieces.getValue());
            stat.put("cC", this.localPlayer.hand.getValue());
            stat.put("nW", this.localPlayer.stats.getValue());
            statsArr.put(stat);
            Iterator it2 = this.allPlayers.iterator();
            while (it2.hasNext()) {
                GamePlayer player2 = (GamePlayer) it2.next();
                JSONObject stat2 = new JSONObject();
                stat2.put("pI", player2.index);
                stat2.put("sc", player2.pieces.getValue());
                stat2.put("cC", player2.hand.getValue());
                stat2.put("nW", player2.stats.getValue());
                statsArr.put(stat2);
            }
            JSONObject payload = new JSONObject();
            payload.put("pS", statsArr);
            payload.put("wI", winnerArr);
            broadcastToPlayers(391, payload.toString());
            // The lobby gets a fresh start screen from config.createScreen, the player list and
            // the winners. pendingStart is cleared only after the lobby opens.
            setScreen(new LobbyScreen(this.app, this.gameState, this, this.config.createScreen(this.app, this.gameState, this, this.session, null), this.game, this.localPlayer, this.playerList, true, winners));
            this.pendingStart = false;
            this.app.musicManager.resume();
        } catch (Exception e) {
        }
    }

    /**
     * Starts with the local player at the current score, then scans playerList: a tie joins the
     * leaders and a higher score replaces them. For example, a local score of 10 and others of 12,
     * 12 and 8 give the two players with 12.
     */
    protected ArrayList collectLeaders() {
        ArrayList leaders = new ArrayList();
        leaders.add(this.localPlayer);
        int topScore = this.scoreCounter.getValue();
        Iterator it = this.playerList.iterator();
        while (it.hasNext()) {
            GamePlayer player = (GamePlayer) it.next();
            int score = player.pieces.getValue();
            if (score == topScore) {
                leaders.add(player);
            } else if (score > topScore) {
                leaders.clear();
                leaders.add(player);
                topScore = score;
            }
        }
        return leaders;
    }

    /**
     * Client side of round end. Each pS entry updates spectatorPlayer when its pI equals playerId,
     * and otherwise the player returned by findPlayerById. Unknown indices are skipped, and
     * missing numbers read as 0 through optInt. The wI indices are resolved the same way into the
     * winners list that the lobby shows.
     */
    protected void applyRoundData(JSONObject data) {
        JSONArray statsData = data.optJSONArray("pS");
        if (statsData != null) {
            int size = statsData.length();
            for (int i = 0; i < size; i++) {
                JSONObject entry = statsData.optJSONObject(i);
                int idx = entry.optInt("pI");
                if (idx == this.playerId) {
                    this.spectatorPlayer.pieces.setValue(entry.optInt("sc"));
                    this.spectatorPlayer.hand.setValue(entry.optInt("cC"));
                    this.spectatorPlayer.stats.setValue(entry.optInt("nW"));
                } else {
                    GamePlayer otherPlayer = findPlayerById(idx);
                    if (otherPlayer != null) {
                        otherPlayer.pieces.setValue(entry.optInt("sc"));
                        otherPlayer.hand.setValue(entry.optInt("cC"));
                        otherPlayer.stats.setValue(entry.optInt("nW"));
                    }
                }
            }
        }
        ArrayList leaders = new ArrayList();
        JSONArray winnerData = data.optJSONArray("wI");
        if (winnerData != null) {
            int winnerCount = winnerData.length();
            for (int i2 = 0; i2 < winnerCount; i2++) {
                int winnerId = winnerData.optInt(i2);
                if (winnerId == this.playerId) {
                    leaders.add(this.spectatorPlayer);
                } else {
                    GamePlayer winner = findPlayerById(winnerId);
                    if (winner != null) {
                        leaders.add(winner);
                    }
                }
            }
        }
        setScreen(new LobbyScreen(this.app, this.gameState, this, this.config.createScreen(this.app, this.gameState, this, this.session, null), this.game, this.localPlayer, this.playerList, true, leaders));
        this.pendingStart = false;
        this.app.musicManager.resume();
    }

    @Override
    public boolean onTap(float tapX, float tapY) {
        boolean consumed;
        if (super.onTap(tapX, tapY)) {
            consumed = true;
        } else if (this.currentScreen != null) {
            consumed = false;
        } else if (this.hasCamera && this.cameraButton.checkTouch(tapX, tapY, false)) {
            this.app.soundManager.play(Sounds.CAMERA);
            // The buttons go to alpha 0 for the capture and back to 255 afterwards, and the
            // updateFunColor and updateEnergyColor hooks bracket the capture the same way. The
            // hint label is built once with the game name, right-aligned at the top right, and the
            // dialog label is restyled beneath it.
            this.pauseButton.setAlpha(0);
            this.cameraButton.setAlpha(0);
            updateFunColor();
            if (this.hintLabel == null) {
                this.hintLabel = new TextLabel(this.config.getName(), 30.0f, -1, 6.0f, -16777216, this.app.typeface);
                this.hintLabel.setAlign(Paint.Align.RIGHT);
                this.hintLabel.setPosition(this.width - (15.0f * uiScale), uiScale * 35.0f);
            }
            updateMessage();
            this.dialogLabel.setTextSize(26);
            this.dialogLabel.setStrokeWidth(6);
            this.dialogLabel.setPosition(this.hintLabel.x, this.hintLabel.y + (uiScale * 30.0f));
            this.dialogLabel.setAlign(Paint.Align.RIGHT);
            try {
                // An RGB_565 bitmap takes 2 bytes per pixel, so a 1080 by 1920 view needs
                // 4,147,200 bytes. Running out of memory shows a toast instead of the snapshot
                // dialog.
                Bitmap ss = Bitmap.createBitmap((int) this.width, (int) this.height, Bitmap.Config.RGB_565);
                Canvas sc = new Canvas(ss);
                draw(sc, 0.0f);
                this.hintLabel.draw(sc);
                this.dialogLabel.draw(sc);
                drawOverlay(sc);
                setScreen(new SnapshotDialog(this.app, this.gameState, this, ss));
            } catch (OutOfMemoryError e) {
                this.app.postToast("Oups, not enough memory! Try again");
            } catch (Exception e2) {
            }
            this.pauseButton.setAlpha(255);
            this.cameraButton.setAlpha(255);
            updateEnergyColor();
            consumed = true;
        } else if (this.pauseButton.checkTouch(tapX, tapY, false)) {
            this.app.soundManager.play(Sounds.CLICK);
            setScreen(new GameMenu(this.app, this.gameState, this));
            consumed = true;
        } else {
            consumed = false;
        }
        return consumed;
    }

    @Override
    public void pauseCurrentScreen() {
        super.pauseCurrentScreen();
        this.app.soundManager.play(Sounds.CLICK);
        if (this.currentScreen == null) {
            setScreen(new GameMenu(this.app, this.gameState, this));
        } else if ((this.currentScreen instanceof GamePanel) || (this.currentScreen instanceof GameMenu) || (this.currentScreen instanceof GameSelectMenu)) {
            this.app.postSectionCallback(4, this.gameState, null);
        } else if (this.currentScreen.parent != null) {
            setScreen(this.currentScreen.parent);
        } else {
            setScreen(new GameMenu(this.app, this.gameState, this));
        }
    }

    @Override
    public void onStart() {
        if (this.currentScreen == null) {
            this.app.soundManager.play(Sounds.CLICK);
            setScreen(new GameMenu(this.app, this.gameState, this));
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        if (this.currentScreen == null) {
            setScreen(new GameMenu(this.app, this.gameState, this));
        }
    }

    @Override
    public void onReady() {
        super.onReady();
        PaletteColors.listener = null;
        if (this.config.usesTilt()) {
            this.app.setRequestedOrientation(1);
        }
        this.app.musicManager.resume();
        if (this.hasCoins) {
            this.app.lan.stopAll();
            if (this.app.isBillingActive()) {
                this.app.receiverManager.stop();
            }
            if (this.pendingStart) {
                // Tell the peers the session is over and close the connections.
                if (this.localPlayer != null && this.localPlayer.connection != null) {
                    this.localPlayer.connection.listener = null;
                    this.localPlayer.connection.send(321, "{}");
                    this.localPlayer.connection.close();
                }
                if (this.playerList != null) {
                    Iterator it = this.playerList.iterator();
                    while (it.hasNext()) {
                        GamePlayer player = (GamePlayer) it.next();
                        if (player.connection != null) {
                            player.connection.listener = null;
                            player.connection.send(321, "{}");
                            player.connection.close();
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the round: the clock and reference time, the sensors, and the score and coins back to
     * 0. In a multiplayer round it also clears finished and calls getValue on the local or
     * spectator player and on every player. Clients restart the sync timer at 1.0 s.
     */
    protected void stopRenderThread() {
        this.pausedTime = 0.0d;
        this.gameTime = 0.0d;
        this.resumeRealtime = SystemClock.elapsedRealtime();
        this.app.stopSensors();
        this.scoreCounter.setValue(0);
        this.coinCounter.setValue(0);
        this.coinText.setText("0");
        if (this.started) {
            this.finished = false;
            if (this.singlePlayer) {
                this.localPlayer.getValue();
            } else {
                this.spectatorPlayer.getValue();
            }
            Iterator it = this.allPlayers.iterator();
            while (it.hasNext()) {
                ((PageItem) it.next()).getValue();
            }
            if (!this.singlePlayer) {
                this.nextSyncTime = 1.0d;
                return;
            }
            return;
        }
    }

    /**
     * Starts a round outside multiplayer. started is cleared before the reset, so only the clock
     * and counters are reset. The music starts, pendingStart with clearScreen resumes play, and
     * the session's palms count goes up.
     */
    public void updateFullnessColor() {
        this.started = false;
        stopRenderThread();
        this.app.musicManager.play(this.config.getIconRes());
        this.resumeRealtime = SystemClock.elapsedRealtime();
        this.pendingStart = true;
        clearScreen();
        this.session.palms.increment();
    }

    /**
     * Leaves a multiplayer round: the host sends 321 with an empty object to all players, while a
     * client sends it to the host and closes that link. The start screen then opens and
     * pendingStart is cleared.
     */
    public void updateHealthColor() {
        if (this.started) {
            if (this.singlePlayer) {
                broadcastToPlayers(321, "{}");
            } else {
                this.localPlayer.connection.send(321, "{}");
                this.localPlayer.connection.close();
            }
        }
        setScreen(this.config.createScreen(this.app, this.gameState, this, this.session, null));
        this.pendingStart = false;
        this.app.musicManager.resume();
    }

    protected void updateFunColor() {
    }

    protected void updateEnergyColor() {
    }

    protected void handleSingleTapUp() {
    }

    /**
     * Refreshes the coin label whenever the default top bar is shown.
     */
    @Override
    public void setShowingDefaultTopBar(boolean showing) {
        super.setShowingDefaultTopBar(showing);
        if (showing) {
            updateCoinLabel();
        }
    }

    /**
     * Default start payload, which startOnlineGame broadcasts as message 341.
     */
    protected JSONObject handleSecondTapUp() {
        return new JSONObject();
    }

    public boolean isStarted() {
        return this.started;
    }
}
