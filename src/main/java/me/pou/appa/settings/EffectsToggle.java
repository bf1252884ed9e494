/*
 * Sound-effects switch that flips the sound manager between volume 0 and 1. It keeps the app's
 * muted flag in step and shows a matching off or on icon.
 */
package me.pou.appa.settings;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class EffectsToggle extends ImageTextCard {
    public EffectsToggle(ScrollList list) {
        super(list, 440, 100, App.getString2(R.string.sfx), null, true);
        updateIcon();
    }

    private void updateIcon() {
        // Any volume other than exactly 0 shows the on icon.
        this.setImage(AppUtils.loadImage("icons/dialog/o" + (app.soundManager.volume == 0 ? "ff" : "n") + ".png"));
    }

    @Override
    public void onClick(float x, float y) {
        if (app.soundManager.volume == 0) {
            app.soundManager.setVolume(1.0F);
            app.soundMuted = false;
            // The click plays only after unmuting, once it can be heard.
            app.soundManager.play(Sounds.click);
        } else {
            app.soundManager.setVolume(0.0F);
            app.soundMuted = true;
        }
        updateIcon();
    }
}
