/*
 * Screen that lists games to join over wifi and Bluetooth, with a status icon for each below the
 * list. update drives three timers: a wifi broadcast every 2 s when the game can start, a
 * Bluetooth scan every 10 s when billing is active, and an icon refresh each second. The two
 * listeners built in createItems add or rename cards as answers arrive, and tapping an icon
 * explains its state. dispose stops both searches.
 */
package me.pou.appa.game.multiplayer.lobby;

import android.graphics.Canvas;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.R;
import me.pou.appa.game.online.MultiplayerGame;
import me.pou.appa.bluetooth.DeviceFoundListener;
import me.pou.appa.login.lan.PeerListener;
import me.pou.appa.progress.PetState;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.view.Control;
import me.pou.appa.ui.view.ScrollList;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinScreen extends ScrollList {

    MultiplayerGame game;

    /**
     * Time of the next icon refresh; package-visible so posted handlers can set it to 0 and force
     * a refresh on the next update.
     */
    double nextRefreshTime;

    private Sprite wifiIcon;

    private Sprite bluetoothIcon;

    /**
     * Both start at 0, so the first update with a positive time pings and scans at once.
     */
    private double nextScanTime;
    private double nextPingTime;

    private DeviceFoundListener bluetoothListener;
    private PeerListener wifiListener;

    public JoinScreen(App app, PetState state, AppView view, Control list, MultiplayerGame game) {
        super(app, state, view, list, true, app.getString(R.string.menu_multiplayer));

        this.game = game;

        // Reserves 70 scaled units at the bottom, where layout puts the two icons.
        bottomPadding = 70 * scale;

        wifiIcon = new Sprite(null);
        // Each icon is created before its update method, which sets its bitmap.
        updateVisibleRange();

        bluetoothIcon = new Sprite(null);
        updateBluetoothIcon();
    }

    private void updateVisibleRange() {
        // Wifi counts as on only when the game can start and a network name is known; the file
        // becomes wifi_on.png or wifi_off.png.
        boolean enabled = game.canStart() && app.lan.getWifiSsid() != null;
        wifiIcon.setBitmap(AppUtils.loadImage("icons/multiplayer/wifi_o" + (enabled ? "n" : "ff") + ".png"));
    }

    private void updateBluetoothIcon() {
        // Bluetooth shows as on only if billing is active and the receiver manager reports it
        // enabled.
        boolean enabled = app.isBillingActive() && app.receiverManager.isEnabled();
        bluetoothIcon.setBitmap(AppUtils.loadImage("icons/multiplayer/bluetooth_" + (enabled ? "on" : "off") + ".png"));
    }

    @Override
    protected ArrayList createItems() {
        // The list starts empty; cards come later from the listeners made here as peers and
        // devices answer.
        wifiListener = new WifiDeviceListener(this, this);
        bluetoothListener = new BluetoothDeviceListener(this, this);
        return new ArrayList();
    }

    @Override
    public void update(double time) {
        super.update(time);

        // look for wifi games every 2 s, bluetooth devices every 10 s, refresh the icons every second
        if (time > nextPingTime) {
            // The next deadline advances from the current time even when no ping is sent.
            nextPingTime = time + 2;

            if (game.canStart()) {
                try {
                    // Payload carries the rules' counter under gI; a JSONException from put is
                    // swallowed, skipping only that round.
                    app.lan.broadcast(new JSONObject().put("gI", game.rules.getCounter()), wifiListener);
                } catch (JSONException ignored) {
                }
            }
        }
        if (time > nextScanTime) {
            nextScanTime = time + 10;

            if (app.isBillingActive()) {
                app.receiverManager.discover(bluetoothListener);
            }
        }
        // Posted handlers reset nextRefreshTime to 0 to force this branch on the next call.
        if (time > nextRefreshTime) {
            nextRefreshTime = time + 1;

            updateVisibleRange();
            updateBluetoothIcon();
        }
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);

        wifiIcon.drawTransformed(c);
        bluetoothIcon.drawTransformed(c);
    }

    @Override
    public boolean onTouch(float x, float y) {
        // Icons react only when the list did not consume the touch; the method returns true either
        // way.
        if (!super.onTouch(x, y)) {
            if (wifiIcon.checkTouch(x, y, false)) {
                app.soundManager.play(Sounds.click);

                String msg;
                // Message choice: game can't start gives the wifi-off text; a known network name
                // gives the device text with '#' replaced by it; hotspot on gives the network-fail
                // text; otherwise the wifi-on text.
                if (game.canStart()) {
                    String name = app.lan.getWifiSsid();

                    if (name != null) {
                        msg = app.getString(R.string.status_device).replace("#", name) + " " + app.getString(R.string.status_device_2);
                    } else if (app.lan.isHotspotEnabled()) {
                        msg = app.getString(R.string.status_network_fail) + " " + app.getString(R.string.status_network_fail_2);
                    } else {
                        msg = app.getString(R.string.status_wifi_on) + " " + app.getString(R.string.status_wifi_on_2);
                    }
                } else {
                    msg = app.getString(R.string.status_wifi_off);
                }
                app.showDialog(null, msg);
            } else if (bluetoothIcon.checkTouch(x, y, false)) {
                app.soundManager.play(Sounds.click);

                // Without billing only the premium notice appears; with it, WifiOffHandler chooses
                // between a status note and a confirm prompt.
                if (app.isBillingActive()) {
                    app.receiverManager.post(new WifiOffHandler(this));
                } else {
                    app.showDialog(null, app.getString(R.string.error_bluetooth_premium));
                }
            }
        }
        return true;
    }

    @Override
    public void dismiss() {
        // Skipped when already dismissed, so the posted work below is not repeated.
        if (!dismissed) {
            if (app.isBillingActive()) {
                // When the game cannot start, a PingTimeoutHandler is posted that zeroes
                // nextRefreshTime.
                if (!game.canStart()) {
                    app.receiverManager.post(new PingTimeoutHandler(this));
                }
            }

            super.dismiss();
        }
    }

    @Override
    public void dispose() {
        super.dispose();

        // Wifi broadcasting always stops; discovery is cancelled only under billing, the same
        // condition under which update starts it.
        app.lan.stopBroadcast();

        if (app.isBillingActive()) {
            app.receiverManager.cancelDiscovery();
        }
    }

    @Override
    public void layout() {
        super.layout();

        wifiIcon.snapTo(centerX - largeMargin / 2 - wifiIcon.width, bottom - 10f * scale - wifiIcon.height);
        bluetoothIcon.snapTo(centerX + largeMargin / 2, wifiIcon.y);
    }
}
