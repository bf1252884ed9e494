/*
 * Runs on the host for each 311 join request. It checks the request in a fixed order and sends
 * back one 312 reply holding either a single rejection flag or "ok" with the room data. An
 * accepted player is then wired into the lobby, announced to the others with 313 and given a slot.
 */
package me.pou.appa.game.multiplayer;

import android.os.SystemClock;

import me.pou.appa.game.online.GamePlayer;
import me.pou.appa.io.MessageListener;
import me.pou.appa.login.player.PageItem;
import me.pou.appa.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/*
Handle a request to join the host's "game room"
 */
class JoinRequestHandler implements MessageListener {
    final LobbyScreen lobby;

    JoinRequestHandler(LobbyScreen screen) {
        lobby = screen;
    }

    @Override
    public void onMessage(PageItem player, JSONObject data) {
        try {
            // Set only on the branch that accepts, so a rejection sends its reply and changes no
            // lobby state.
            boolean allowed = false;
            JSONObject replyData = new JSONObject();
            // Only the first failing check adds its flag; later checks are skipped, so a wrong
            // game type is reported before a full room.
            if (data.optInt("gI") != lobby.game.rules.getCounter()) {
                replyData.put("wG", true);
            }
            // The gV values must match
            else if (data.optInt("gV") != lobby.game.getTeamSize()) {
                replyData.put("dGV", true);
            }
            // Reject invalid player data
            else if (!player.isValid(data.optJSONObject("pD"))) {
                replyData.put("bPD", true);
            }
            // Make sure we haven't started the game
            else if (lobby.launching) {
                replyData.put("gS", true);
            }
            // Make sure the player has the correct password for this room
            else if (!lobby.game.password.equals("") && !data.optString("p").equals(AppUtils.md5Hex(lobby.game.password))) {
                replyData.put("wP", true);
            }
            // Reject when the room is full
            else if (lobby.players.size() + 1 >= lobby.game.getMaxPlayers()) {
                replyData.put("gF", true);
            } else {
                allowed = true;
                replyData.put("ok", true);
                replyData.put("gT", lobby.game.gameName);
                // Data of the player on this device
                replyData.put("mD", lobby.host.getInfo());
                replyData.put("mNW", lobby.host.stats.getValue());
                // Create a list of the other players in the multiplayer room
                JSONArray items = new JSONArray();
                // Locked because other handlers change players; the reply lists everyone except an
                // entry that already has the requester's index.
                synchronized (lobby.players) {
                    for (Object item : lobby.players) {
                        GamePlayer existingPlayer = (GamePlayer) item;
                        if (existingPlayer.index != player.index) {
                            JSONObject playerData = new JSONObject();
                            playerData.put("i", existingPlayer.index);
                            playerData.put("n", existingPlayer.label);
                            playerData.put("d", existingPlayer.getInfo());
                            playerData.put("nW", existingPlayer.stats.getValue());
                            items.put(playerData);
                        }
                    }
                }
                replyData.put("oS", items);
            }
            // Reply to the request
            player.connection.send(312, replyData.toString());
            // Add the accepted player to the room
            if (allowed) {
                // Set up after the 312 reply is sent, so the new player's handlers are in place
                // before the 313 broadcast and addPlayer.
                lobby.setupPlayer(player);
                // Remember the additional data about the player
                player.load(data.optJSONObject("pD"));
                try {
                    // Update all other clients that a new player has joined the room
                    JSONObject newPlayerData = new JSONObject();
                    newPlayerData.put("i", player.index);
                    newPlayerData.put("n", player.label);
                    newPlayerData.put("d", player.getInfo());
                    String playerName = newPlayerData.toString();
                    synchronized (lobby.players) {
                        for (Object item : lobby.players) {
                            PageItem oldPlayer = (PageItem) item;
                            if (oldPlayer != player) {
                                oldPlayer.connection.send(313, playerName);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
                // Ignore touches for a moment
                lobby.nextClickTime = SystemClock.elapsedRealtime() + 1500;
                // addPlayer first removes any entry with the same index, then fills a free slot or
                // adds a new one.
                lobby.addPlayer((GamePlayer) player);
            }
        } catch (Exception ex) {
        }
    }
}
