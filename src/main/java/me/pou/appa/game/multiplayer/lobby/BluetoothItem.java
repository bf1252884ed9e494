/*
 * Join-list card for one discovered Bluetooth device; a click plays a sound and posts a
 * BluetoothConnectAction through the receiver manager rather than connecting directly.
 */
package me.pou.appa.game.multiplayer.lobby;

import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class BluetoothItem extends ImageTextCard {

    /**
     * Holds the address passed in by BluetoothDeviceListener; connect and isPaired both receive
     * it.
     */
    public String deviceName;

    MultiplayerGame owner;

    public BluetoothItem(ScrollList list, MultiplayerGame game, String deviceName, String caption) {
        super(list, 440, 100, caption, AppUtils.loadImage("icons/multiplayer/bluetooth.png"), true);
        this.deviceName = deviceName;
        owner = game;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        app.receiverManager.post(new BluetoothConnectAction(this));
    }
}
