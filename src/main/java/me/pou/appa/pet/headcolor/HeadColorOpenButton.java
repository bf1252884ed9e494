/*
 * Shop entry created with "pet_head_colors". When tapped, it plays the click sound and opens a
 * HeadColorList that shares the same transaction.
 */
package me.pou.appa.pet.headcolor;

import me.pou.appa.sound.Sounds;
import me.pou.appa.store.ShopItem;
import me.pou.appa.pet.PetTransaction;
import me.pou.appa.ui.view.ScrollList;

public class HeadColorOpenButton extends ShopItem {

    private PetTransaction transaction;

    public HeadColorOpenButton(ScrollList list, PetTransaction transaction) {
        super(list, "pet_head_colors");
        this.transaction = transaction;
    }

    @Override
    public void onClick(float x, float y) {
        app.soundManager.play(Sounds.click);
        view.setScreen(new HeadColorList(app, state, view, list, transaction));
    }
}
