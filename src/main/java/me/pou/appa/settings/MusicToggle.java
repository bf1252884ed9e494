/*
 * Music switch that flips the music manager between volume 0 and 1. It keeps the app's music-muted
 * flag in step and updates the icon to match.
 */
package me.pou.appa.settings;

import me.pou.appa.App;
import me.pou.appa.R;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageTextCard;
import me.pou.appa.ui.view.ScrollList;

public class MusicToggle extends ImageTextCard {
    public MusicToggle(ScrollList list) {
        super(list, 440, 100, App.getString2(R.string.music), null, true);
        updateIcon();
    }

    private void updateIcon() {
        this.setImage(AppUtils.loadImage("icons/dialog/o" + (app.musicManager.volume == 0 ? "ff" : "n") + ".png"));
    }

    @Override
    public void onClick(float x, float y) {
        // Any nonzero volume counts as on, so a single tap mutes it fully.
        if (app.musicManager.volume == 0) {
            app.musicManager.setVolume(1.0F);
            app.musicMuted = false;
            // This confirmation plays through the sound manager, so whether it is heard depends on
            // the effects volume.
            app.soundManager.play(Sounds.musicOn);
        } else {
            app.musicManager.setVolume(0.0F);
            app.musicMuted = true;
        }
        updateIcon();
    }
}
