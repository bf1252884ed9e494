/*
 * Shop entry with the "body_colors" key; a click plays the click sound and opens BodyColorScreen
 * for the given avatar.
 */
package me.pou.appa.bodycolor;

import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.ui.view.ScrollList;

public class BodyColorMenuButton extends ShopItem {

    private Avatar owner;

    public BodyColorMenuButton(ScrollList list, Avatar owner) {
        super(list, "body_colors");
        this.owner = owner;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.CLICK);
        view.setScreen(new BodyColorScreen(app, state, view, list, owner));
    }
}
