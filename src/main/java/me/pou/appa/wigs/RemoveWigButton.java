/*
 * A list entry that takes off the worn wig. On click it plays the click sound, clears the saved
 * selection, hands the avatar no wig and clears the screen.
 */
package me.pou.appa.wigs;

import me.pou.appa.App;
import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class RemoveWigButton extends ImageCaption {
    private WigContext context;

    public RemoveWigButton(ScrollList list, WigContext wigContext) {
        super(list, AppUtils.loadImage("icons/remove.png"), App.getString2(2131230848));
        this.context = wigContext;
    }

    @Override
    public void onClick(float f, float f2) {
        this.app.soundManager.play(Sounds.click);
        // Clearing the selection here makes toJson() write no "a" key for the wig.
        this.context.saveState.selectedWig = null;
        // WigCategoryScreen adds this button only while a wig is selected, so there is always a
        // wig to take off here.
        this.context.owner.setWig((WigTile) null);
        this.view.clearScreen();
    }
}
