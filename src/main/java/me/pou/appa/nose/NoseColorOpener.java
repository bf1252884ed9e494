/*
 * Shop entry that plays the click sound when tapped and opens the nose colour panel, handing on
 * the same pet transaction so the panel and its dialogs share it.
 */
package me.pou.appa.nose;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.ui.view.ScrollList;

public class NoseColorOpener extends ShopItem {

    private PetTransaction transaction;

    public NoseColorOpener(ScrollList list, PetTransaction transaction) {
        super(list, "pet_nose_colors");
        this.transaction = transaction;
    }

    @Override
    public void onClick(float sceneX, float sceneY) {
        app.soundManager.play(Sounds.CLICK);
        view.setScreen(new NoseColorPanel(app, state, view, list, transaction));
    }
}
