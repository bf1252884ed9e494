/*
 * Room lobby for a multiplayer match, working both on the host and on joined clients. host.active
 * marks the hosting side, which draws the start, password, Wi-Fi and Bluetooth icons, accepts
 * joins through JoinRequestHandler and keeps players and slots matched through addPlayer and
 * removePlayer. Clients register host message handlers in dismiss. players and slots are changed
 * from message handlers, so changes lock them. When joining is true, dismiss first applies the
 * finished match's coins and win count before the lobby rewires its connections.
 */
package me.pou.appa.game.multiplayer;

import android.graphics.Canvas;
import android.os.SystemClock;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.game.GameView;
import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.game.online.RoomReadyListener;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.StringListener;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

import org.json.JSONObject;

/**
 * Room lobby listing the players of a multiplayer match
 */
public class LobbyScreen extends ScrollList {
    /**
     * Next time the status icons are refreshed
     */
    double animTime;
    /**
     * The other players in the room
     */
    ArrayList players;
    /**
     * Set once the host starts the match
     */
    boolean launching;
    /**
     * The multiplayer game settings
     */
    MultiplayerGame game;
    /**
     * True when the lobby is shown after a match; createItems then marks players and dismiss
     * applies the result.
     */
    private boolean joining;
    /**
     * Players of the finished match who won; it decides the win or lose sound, the rank marks and
     * whether wells is incremented.
     */
    private ArrayList favorites;
    /**
     * The player on this device
     */
    GamePlayer host;
    /**
     * Touches are ignored until this time
     */
    long nextClickTime;
    /**
     * The available player slots in the game room
     */
    private ArrayList slots;
    private Sprite startIcon;
    private Sprite passwordIcon;
    private Sprite wifiIcon;
    private Sprite bluetoothIcon;

    /**
     * Used for a fresh room: no match result and no touch lockout.
     */
    public LobbyScreen(App app, PetState pouState, AppView view, Control parent, MultiplayerGame go, GamePlayer room, ArrayList users) {
        this(app, pouState, view, parent, go, room, users, false, null);
    }

    public LobbyScreen(App app, PetState pouState, AppView view, Control parent, MultiplayerGame go, GamePlayer room, ArrayList users, boolean show, ArrayList favoriteIds) {
        super(app, pouState, view, parent, false, go.gameName);

        game = go;
        host = room;
        players = users;
        joining = show;
        favorites = favoriteIds;
        // Only the host gets the bottom icon row; bottomPadding leaves room for it.
        if (host.active) {
            bottomPadding = 70f * scale;
            // Button to start multiplayer game
            startIcon = new Sprite(AppUtils.loadImage("icons/multiplayer/start.png"));
            // Button to set the room password
            passwordIcon = new Sprite(null);
            // Must run after passwordIcon is created, since setPassword sets its bitmap.
            setPassword(go.password);
            // Wi-Fi status icon
            wifiIcon = new Sprite(null);
            updateWifiIcon();
            // Bluetooth status icon
            bluetoothIcon = new Sprite(null);
            updateBluetoothIcon();
        }
        // After a match, touches are ignored for one second.
        if (show) {
            // Ignore touches for a moment
            nextClickTime = SystemClock.elapsedRealtime() + 1000;
        }
    }

    /**
     * Sets the room password for other players to join
     * and updates its icon
     */
    void setPassword(String password) {
        // null is treated as no password, so game.password is never left null by this method.
        if (password == null) {
            password = "";
        }
        boolean isPasswordProtected = !password.equals("");
        // The icon file name ends in "password_on" when a password is set and "password_off" when
        // it is empty.
        passwordIcon.setBitmap(AppUtils.loadImage(new StringBuilder("icons/multiplayer/password_o").append(isPasswordProtected ? "n" : "ff").append(".png").toString()));
        game.password = password;
    }

    /**
     * Client side of joining: the request carries game id, team size and player data under "gI",
     * "gV" and "pD", which are the fields JoinRequestHandler checks.
     */
    public static void joinRoom(PageItem sceneItem, MultiplayerGame go, RoomReadyListener handler, StringListener callback) {
        JSONObject roomInfo;
        try {
            roomInfo = new JSONObject();
            roomInfo.put("gI", go.rules.getCounter());
            roomInfo.put("gV", go.getTeamSize());
            roomInfo.put("pD", go.buildParams());
        } catch (Exception ex) {
            // If the request can't be built, nothing is sent and no callback is ever called.
            return;
        }
        // The 312 handler is registered before 311 is sent, so the host's reply can't arrive
        // first.
        sceneItem.connection.setHandler(312, new JoinResponseHandler(callback, go, handler, roomInfo));
        sceneItem.connection.send(311, roomInfo.toString());
    }

    /**
     * Called when a new player session is opened
     */
    void addPlayer(GamePlayer player) {
        // Clearing any entry with the same index first stops a player who joins twice from filling
        // two slots.
        removePlayer(player.index);
        synchronized (players) {
            players.add(player);
        }
        synchronized (slots) {
            // Fill an existing slot
            PlayerSlot slotItem = null;
            {
                for (Object item : slots) {
                    slotItem = (PlayerSlot) item;
                    // Picks the first slot without a player; slotItem is reset on each taken slot,
                    // so null after the loop means all are taken.
                    if (slotItem.player == null) break;
                    slotItem = null;
                }
            }
            if (slotItem != null) {
                slotItem.setPlayer(player);
            }
            // Add a new slot to the screen
            else {
                // Rooms can grow past the slots made in createItems; the new slot is added both to
                // the list on screen and to slots.
                slotItem = new PlayerSlot(this, player, false, false, false);
                addItem(slotItem);
                slots.add(slotItem);
            }
        }
    }

    /**
     * Called when a player session is closed
     */
    void removePlayer(int playerId) {
        synchronized (players) {
            // Matches are collected first and removed afterwards, because removing inside the
            // for-each loop would break the iteration.
            ArrayList itemsToRemove = new ArrayList();
            for (Object item : players) {
                PageItem player = (PageItem) item;
                if (player.index == playerId) {
                    itemsToRemove.add(player);
                }
            }
            for (Object item : itemsToRemove) {
                players.remove(item);
            }
        }
        synchronized (slots) {
            for (Object item : slots) {
                PlayerSlot slotItem = (PlayerSlot) item;
                if (slotItem.player != null) {
                    if (slotItem.player.index == playerId) {
                        // Only the first matching slot is emptied; the slot stays on screen for
                        // the next player.
                        slotItem.setPlayer((PageItem) null);
                        break;
                    }
                }
            }
        }
    }

    void sendGameInfo(PageItem player) {
        // Makes this player's 311 messages go to JoinRequestHandler.
        player.connection.setHandler(311, new JoinRequestHandler(this));
    }

    /**
     * Registers message events for a specific user
     */
    final void setupPlayer(PageItem newPlayer) {
        // Called before the player's handlers are set, both for new players and for everyone again
        // in dismiss.
        newPlayer.connection.reset();
        // Handle the player connection closing
        newPlayer.connection.listener = new LeaveHandler(this);
        // A 321 message from the player is handled like a closed connection
        newPlayer.connection.setHandler(321, new ForwardMessageHandler(this));
    }

    /**
     * Host-initiated kick: 323 goes to the player (DisconnectHandler on that client) and 324 with
     * "pI" to everyone else. Each step has its own try, so a failed send still leads to removal
     * and close.
     */
    public void disconnectPlayer(PageItem player) {
        try {
            player.connection.send(323, "{}");
        } catch (Exception ex) {
        }
        try {
            synchronized (players) {
                String message = new JSONObject().put("pI", player.index).toString();
                for (Object item : players) {
                    PageItem oldPlayer = (PageItem) item;
                    if (oldPlayer != player) {
                        oldPlayer.connection.send(324, message);
                    }
                }
            }
        } catch (Exception ex) {
        }
        removePlayer(player.index);
        player.connection.close();
    }

    /**
     * Updates the Wi-Fi icon
     */
    private void updateWifiIcon() {
        // Shows "on" only when the game can start and the device has a Wi-Fi SSID or an active
        // hotspot.
        boolean enabled = game.canStart() && (((app.lan.getWifiSsid() != null)) || app.lan.isHotspotEnabled());
        wifiIcon.setBitmap(AppUtils.loadImage(new StringBuilder("icons/multiplayer/wifi_o").append(enabled ? "n" : "ff").append(".png").toString()));
    }

    /**
     * Updates the Bluetooth icon
     */
    private void updateBluetoothIcon() {
        // Three states: off when billing is inactive or the receiver is off, "hidden" when it is
        // on but not paired, and "on" otherwise.
        boolean enabled = app.isBillingActive() && app.receiverManager.isEnabled(),
                hidden = app.isBillingActive() && !app.receiverManager.isPaired();
        bluetoothIcon.setBitmap(AppUtils.loadImage(new StringBuilder("icons/multiplayer/bluetooth_").append(enabled ? (hidden ? "hidden" : "on") : "off").append(".png").toString()));
    }

    /**
     * Notifies all players in the room that it's closing
     */
    private void broadcastClose() {
        // The host sends 321 to each player, whose FailHandler takes it. A client clears its
        // connection listener first, so its own close is not handled by ErrorHandler, then sends
        // 321 and requests the close.
        if (host.active) {
            synchronized (players) {
                for (Object item : players) {
                    PageItem player = (PageItem) item;
                    player.connection.send(321, "{}");
                }
            }
        } else {
            host.connection.listener = null;
            host.connection.send(321, "{}");
            host.connection.requestClose();
        }
    }

    @Override
    protected ArrayList createItems() {
        ArrayList items = new ArrayList();
        // The device's player may join after a match, or when stats is above zero.
        boolean canJoin = joining || host.stats.getValue() > 0;
        boolean showCheckmark = joining, showRank = joining && favorites.contains(host);
        items.add(new PlayerSlot(this, host, canJoin, showCheckmark, showRank));
        int count = players.size();
        // There is always at least getMaxPlayers() - 1 slot, or one per existing player if that is
        // more. Example: max 2 with no players gives one empty slot; three players give three
        // slots.
        int size = Math.max(count, game.getMaxPlayers() - 1);
        slots = new ArrayList(size);

        for (int i = 0; i < size; ++i) {
            GamePlayer player = i < count ? (GamePlayer) players.get(i) : null;
            canJoin = player != null && (joining || player.stats.getValue() > 0);
            showCheckmark = player != null && joining;
            showRank = player != null && joining && favorites.contains(player);

            PlayerSlot slotItem = new PlayerSlot(this, player, canJoin, showCheckmark, showRank);
            slots.add(slotItem);
            items.add(slotItem);
        }
        return items;
    }

    @Override
    public void update(double time) {
        super.update(time);
        // Refreshes the status icons at most once per time unit, since animTime is moved to time +
        // 1.
        if (host.active && time > animTime) {
            animTime = time + 1;
            updateWifiIcon();
            updateBluetoothIcon();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (host.active) {
            startIcon.drawTransformed(canvas);
            passwordIcon.drawTransformed(canvas);
            wifiIcon.drawTransformed(canvas);
            bluetoothIcon.drawTransformed(canvas);
        }
    }

    @Override
    public boolean onTouch(float areaX, float areaY) {
        // Inside the lockout the touch is consumed by returning true, and neither the icons nor
        // the list see it.
        if (SystemClock.elapsedRealtime() >= nextClickTime) {
            // Check specific controls
            if (host.active) {
                if (passwordIcon.checkTouch(areaX, areaY, false)) {
                    // Ask for the room password
                    app.soundManager.play(Sounds.click);
                    app.showDialogWithCallback(app.getString(R.string.password), null, false, game.password, true, new NameInputHandler(this));
                } else if (wifiIcon.checkTouch(areaX, areaY, false)) {
                    app.soundManager.play(Sounds.click);
                    String message;
                    if (game.canStart()) {
                        String name = app.lan.getWifiSsid();
                        if (name != null) {
                            // The "#" in share_network is replaced by the SSID; hotspot and
                            // unknown-network messages are only used when no SSID is known.
                            message = new StringBuilder(app.getString(R.string.share_network).replace("#", name)).append(" ").append(app.getString(R.string.remember_join)).toString();
                        }
                        else if (app.lan.isHotspotEnabled()) {
                            message = new StringBuilder(app.getString(R.string.share_hotspot)).append(" ").append(app.getString(R.string.remember_hotspot)).toString();
                        }
                        else {
                            message = new StringBuilder(app.getString(R.string.unknown_network)).append(" ").append(app.getString(R.string.connect_wifi)).toString();
                        }
                    }
                    else {
                        message = app.getString(R.string.host_lan);
                    }
                    app.showDialog((String) null, message);
                } else if (bluetoothIcon.checkTouch(areaX, areaY, false)) {
                    app.soundManager.play(Sounds.click);
                    if (app.isBillingActive()) {
                        // Check if the phone has an active Bluetooth adapter
                        if (app.receiverManager.isEnabled()) {
                            String deviceName = app.receiverManager.getDeviceName();
                            if (!app.receiverManager.isPaired()) {
                                app.showTextDialog(null, app.getString(R.string.bluetooth_prompt).replace("#", deviceName), new ConfirmStopHandler(this));
                            }
                            else {
                                app.showTextDialog(null, app.getString(R.string.discovered_devices).replace("#", deviceName), new ConfirmResetHandler(this));
                            }
                        }
                        else {
                            app.showTextDialog(null, app.getString(R.string.bluetooth_disabled), new ConfirmSwitchHandler(this));
                        }
                    }
                    else {
                        app.showDialog((String) null, app.getString(R.string.bluetooth_feature));
                    }
                } else if (startIcon.checkTouch(areaX, areaY, false)) {
                    app.soundManager.play(Sounds.click);
                    // Check that enough players have joined the room
                    if (players.size() + 1 < game.getMinPlayers()) {
                        app.showDialog((String) null, app.getString(R.string.needs_players).replace("#", "" + game.getMinPlayers()));
                    } else {
                        // Set before the match starts, so any later join request gets "gS" from
                        // JoinRequestHandler.
                        launching = true;
                        // Start the multiplayer game
                        ((GameView) view).startOnlineGame(game, host, players);
                    }
                }
            }
            return super.onTouch(areaX, areaY);
        }
        return true;
    }

    @Override
    protected void onBack() {
        // During the lockout, back presses are ignored.
        if (SystemClock.elapsedRealtime() >= nextClickTime) {
            broadcastClose();
        }
    }

    @Override
    public void dismiss() {
        // The dismissed check makes the result and connection rewiring run only once.
        if (!dismissed) {
            if (joining) {
                // Apply the match result of the player on this device
                if (!host.active) {
                    GamePlayer winner;
                    for (Object item : players) {
                        winner = (GamePlayer) item;
                        if (winner.active) {
                            app.soundManager.play(favorites.contains(winner) ? Sounds.win : Sounds.lose);
                            // The player's hand value is added to both settings.cows and
                            // state.coins.health before the coin label is refreshed.
                            int coins = winner.hand.getValue();
                            game.settings.cows.addValue(coins);
                            state.coins.health.addValue(coins);
                            view.updateCoinLabel();
                            if (favorites.contains(winner)) {
                                game.settings.wells.increment();
                            }
                            break;
                        }
                    }
                } else {
                    app.soundManager.play(favorites.contains(host) ? Sounds.win : Sounds.lose);
                    int coins = host.hand.getValue();
                    game.settings.cows.addValue(coins);
                    state.coins.health.addValue(coins);
                    view.updateCoinLabel();
                    if (favorites.contains(host)) {
                        game.settings.wells.increment();
                    }
                }
                // Only called when a match result was applied.
                app.throttledUpdate();
            }
            if (host.active) {
                if (players != null) {
                    for (Object item : players) {
                        // Listen to each player's connection
                        PageItem player = (PageItem) item;
                        // Handlers are rewired for players who were already in the room.
                        setupPlayer(player);
                    }
                }
                if (game.canStart()) {
                    // LAN discovery and the server are used when the game can start; otherwise,
                    // with billing active, the room is offered through receiverManager.
                    app.lan.startListening(new NameQueryHandler(this));
                    app.lan.startServer(game, new SendResultHandler(this));
                }
                // Otherwise offer the room over Bluetooth
                if (app.isBillingActive()) {
                    if (!game.canStart()) {
                        app.receiverManager.post(new ReceiveHandler(this));
                    }
                }
            } else {
                // Client: host messages 313, 322, 324 and 341 and the leave codes 321 and 323 get
                // their lobby handlers, and ErrorHandler handles a closed connection.
                host.connection.reset();
                host.connection.setHandler(313, new ConnectHandler(this));
                host.connection.setHandler(322, new RemovePlayerHandler(this));
                host.connection.setHandler(324, new RemoveOtherPlayerHandler(this));
                host.connection.setHandler(341, new ShowGameHandler(this));
                // The player connection to the host closed
                host.connection.listener = new ErrorHandler(this);
                host.connection.setHandler(321, new FailHandler(this));
                host.connection.setHandler(323, new DisconnectHandler(this));
            }
            super.dismiss();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Only the host started the LAN and receiver services, so only the host stops them.
        if (host.active) {
            app.lan.stopListening();
            app.lan.stopServer();
            if (app.isBillingActive()) {
                app.receiverManager.stop();
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        // Showing the screen also sends the close messages from broadcastClose.
        broadcastClose();
    }

    public boolean isHost() {
        return host.active;
    }

    @Override
    public void layout() {
        super.layout();
        if (host.active) {
            // Icons share one row: start sits at the bottom-right corner, and password, Wi-Fi and
            // Bluetooth follow from the left margin, each placed after the previous one's width
            // and taking start's y.
            startIcon.snapTo(right - largeMargin - startIcon.width, bottom - 10f * scale - startIcon.height);
            // Password options
            passwordIcon.snapTo(left + largeMargin, startIcon.y);
            // Wi-Fi options
            wifiIcon.snapTo(passwordIcon.x + passwordIcon.width + largeMargin, startIcon.y);
            // Bluetooth options
            bluetoothIcon.snapTo(wifiIcon.x + wifiIcon.width + largeMargin, startIcon.y);
        }
    }
}
