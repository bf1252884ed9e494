/*
 * Receives the room name and other players once a join succeeds.
 */
package me.pou.appa.game.online;

import java.util.ArrayList;

public interface RoomReadyListener {
    void onRoomReady(String roomName, ArrayList players);
}
