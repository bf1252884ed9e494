/*
 * Runs on a joining client when the host's 312 reply arrives. Rejection flags become a message
 * through the dialogs listener, or a password prompt for "wP". An "ok" reply loads the host's
 * data, builds the other players and gives the room name and player list to the RoomReadyListener.
 */
package me.pou.appa.game.multiplayer;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.game.online.RoomReadyListener;
import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.ui.listener.StringListener;

import org.json.JSONArray;
import org.json.JSONObject;

class JoinResponseHandler implements MessageListener {
    private final MultiplayerGame game;
    private final JSONObject response;
    private final StringListener dialogs;

    /**
     * data is the original 311 request; it is kept so a password can be added to it and the
     * request sent again.
     */
    JoinResponseHandler(StringListener listener, MultiplayerGame go, RoomReadyListener handler, JSONObject data) {
        dialogs = listener;
        game = go;
        callback = handler;
        response = data;
    }

    private final RoomReadyListener callback;

    @Override
    public void onMessage(PageItem item, JSONObject data) {
        // The flags are checked in the same order the host sets them, and each branch returns, so
        // only one outcome is reported.
        if (data.optBoolean("wG")) {
            dialogs.onString(App.getString2(R.string.game_wrong));
            return;
        } else if (data.optBoolean("dGV") || data.optBoolean("bPD")) {
            dialogs.onString(App.getString2(R.string.multiplayer_fail));
            return;
        } else if (data.optBoolean("gS")) {
            dialogs.onString(App.getString2(R.string.game_started));
            return;
        }
        // The room needs a password
        else if (data.optBoolean("wP")) {
            // Loading is stopped before the prompt. PasswordInputHandler then resends the 311
            // request with "p", and this handler runs again on the next 312 reply.
            App.getInstance().setLoading(false);
            App.getInstance().showDialogWithCallback(App.getString2(R.string.enter_password), null, false, "", true, new PasswordInputHandler(this, response, item));
            return;
        } else if (data.optBoolean("gF")) {
            dialogs.onString(App.getString2(R.string.game_full));
            return;
        }
        // Joined: load the host data and the other players
        else if (data.optBoolean("ok")) {
            JSONObject playerData = data.optJSONObject("mD");
            // item is the host's player; its data must pass isValid before anything is loaded or
            // the room is reported ready.
            if (item.isValid(playerData)) {
                item.load(playerData);
                ((GamePlayer) item).stats.setValue(data.optInt("mNW"));
                ArrayList players = new ArrayList();
                JSONArray playerList = data.optJSONArray("oS");
                if (playerList != null) {
                    for (int i = 0, count = playerList.length(); i < count; ++i) {
                        JSONObject list = playerList.optJSONObject(i);
                        // Other players are made with false as the last argument, so none of them
                        // counts as this device's player.
                        GamePlayer player = (GamePlayer) game.request(list.optInt("i"), list.optString("n"), list.optJSONObject("d"), false);
                        player.stats.setValue(list.optInt("nW"));
                        players.add(player);
                    }
                }
                callback.onRoomReady(data.optString("gT"), players);
                return;
            } else {
                // Invalid host data makes this client send 321, the leave message, to the host. It
                // then falls through to the fail dialog, as does a reply with no known flag.
                item.connection.send(321, "{}");
            }
        }

        // Show an error dialog
        dialogs.onString(App.getString2(R.string.multiplayer_fail));
    }
}
