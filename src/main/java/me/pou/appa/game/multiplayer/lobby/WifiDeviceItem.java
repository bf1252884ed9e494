/*
 * Join-list card for one wifi host found by broadcast. A click plays a sound, shows loading and
 * asks the LAN helper to connect to the stored address; WifiConnectHandler continues on success
 * and WifiFailHandler clears loading on failure.
 */
package me.pou.appa.game.multiplayer.lobby;

import java.net.InetAddress;

import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class WifiDeviceItem extends ImageTextCard {

    /**
     * Key that WifiDeviceListener compares with equals to avoid duplicate cards.
     */
    public InetAddress address;

    MultiplayerGame game;

    public WifiDeviceItem(ScrollList list, MultiplayerGame game, InetAddress address, String caption) {
        super(list, 440, 100, caption, AppUtils.loadImage("icons/multiplayer/wifi.png"), true);

        this.game = game;
        this.address = address;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        app.setLoading(true);
        app.lan.connectTo(address, game, new WifiConnectHandler(this), new WifiFailHandler(this));
    }
}
