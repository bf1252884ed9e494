/*
 * A background thread that draws preview icons for a menu's cards. It builds one avatar from a
 * copy of the menu's pet state, forced to full size, no obesity, mood 80, awake, healthy, clean
 * and lit. It then passes that avatar to each OutfitCard in the list in order.
 */
package me.pou.appa.outfit;

import java.util.ArrayList;

import me.pou.appa.eyes.colors.EyeColorEntry;
import me.pou.appa.character.Avatar;
import me.pou.appa.progress.PetState;
import me.pou.appa.ui.view.Element;

class PreviewThread extends Thread {
    final OutfitListMenu menu;
    private final ArrayList items;

    PreviewThread(OutfitListMenu outerMenu, ArrayList list) {
        super();
        this.menu = outerMenu;
        this.items = list;
    }

    @Override
    public void run() {
        // Previews use a copy of the pet in a neutral, healthy state.
        PetState state = this.menu.state.copy();
        state.size = 1.0F;
        state.obesity = 0.0D;
        state.overallMood = 80.0D;
        state.hungry = false;
        state.sleeping = false;
        state.tired = false;
        state.sick = false;
        state.isDirty = false;
        state.lightOn = true;
        Avatar avatar = new Avatar(this.menu.app, state);

        // Before any card uses it, the avatar is stripped of items, given the eye color node with
        // id 1 and scaled to 0.48.
        avatar.clearItems();
        avatar.eyes.setIrisColor((EyeColorEntry) state.fridge.getOrCreateNodeById(1));
        avatar.setScale(0.48F);

        for (Element el : (ArrayList<Element>) this.items) {
            if (el instanceof OutfitCard) {
                ((OutfitCard) el).updateIcon(avatar);
            }
        }
    }
}
