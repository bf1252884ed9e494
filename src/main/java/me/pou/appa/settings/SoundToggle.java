/*
 * Notifications switch that flips the app's notificationsDisabled flag and shows the off icon
 * while notifications are disabled.
 */
package me.pou.appa.settings;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class SoundToggle extends ImageTextCard {
    public SoundToggle(ScrollList list) {
        super(list, 440, 100, App.getString2(R.string.settings_notifications), null, true);
        updateIcon();
    }

    private void updateIcon() {
        this.setImage(AppUtils.loadImage("icons/dialog/o" + (app.notificationsDisabled ? "ff" : "n") + ".png"));
    }

    @Override
    public void onClick(float x, float y) {
        // Unlike the volume toggles, this click plays on every tap, before the flag flips.
        app.soundManager.play(Sounds.click);
        app.notificationsDisabled = !app.notificationsDisabled;
        updateIcon();
    }
}
