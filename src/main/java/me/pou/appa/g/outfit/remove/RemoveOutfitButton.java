/*
 * A list entry with a remove icon that, when tapped, plays a click, clears the owner's stored
 * selection, sets the owner's neckwear to null and then clears the view's screen.
 */
package me.pou.appa.g.outfit.remove;

import me.pou.appa.sound.Sounds;
import me.pou.appa.util.AppUtils;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class RemoveOutfitButton extends ImageCaption {
    private NeckwearData owner;

    public RemoveOutfitButton(ScrollList list, NeckwearData owner) {
        super(list, AppUtils.loadImage("icons/remove.png"), list.app.getString(2131230848));
        this.owner = owner;
    }

    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.click);
        this.owner.data.selected = null;
        this.owner.owner.setNeckwear((NeckwearChoice) null);
        this.view.clearScreen();
    }
}
