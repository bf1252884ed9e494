/*
 * Shop entry titled "wigs" that opens the root WigCategoryScreen. It enables the remove option and
 * builds a new WigContext from the pet state's saved wigs and this avatar.
 */
package me.pou.appa.wigs;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class WigRootButton extends ShopItem {
    private Avatar avatar;

    public WigRootButton(ScrollList list, Avatar avatar) {
        super(list, "wigs");
        this.avatar = avatar;
    }

    @Override
    public void onClick(float f, float f2) {
        this.app.soundManager.play(Sounds.click);
        this.view.setScreen(
                new WigCategoryScreen(this.app, this.state, this.view, this.list, true, null, null, new WigContext(this.state.wigs, this.avatar)));
    }
}
