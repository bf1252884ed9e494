/*
 * List button for one ShoeItem node. loadSlot, called from a ShoeListLoader thread, finds a sample
 * Shoe for the node's slot id to use as its image, then sets the caption. Tapping opens a deeper
 * ShoeListMenu when the node has rows, or a ShoeMenu of purchasable shoes when it does not.
 */
package me.pou.appa.shoes;

import android.util.SparseArray;

import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;
import me.pou.appa.sound.Sounds;
import java.util.ArrayList;

public class ShoeSlotButton extends ImageCaption {
    private ShoeItem shoe;
    private ShoeContext manager;

    public ShoeSlotButton(ScrollList l, ShoeItem t, ShoeContext m) {
        super(l, null, "");

        shoe = t;
        manager = m;
    }

    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.click);

        // The rows are fetched once and handed on, so the next menu lists this same list.
        ArrayList r = shoe.getRows();

        if(r != null)
            this.view.setScreen(new ShoeListMenu(this.app, this.state, this.view, this.list, false, shoe, r, manager));
        else
            this.view.setScreen(new ShoeMenu(this.app, this.state, this.view, this.list, shoe, manager));
    }

    public void loadSlot(SparseArray palettes, SparseArray pals) {
        int shoeType = shoe.getSlotType();
        Shoe item = (Shoe)manager.shoes.source.find(shoeType, palettes, pals);

        // When no Shoe is found the image is left unset, but the caption is still set.
        if(item != null) {
            setImage(item.getThumbnail());

            // Shrink the image so it is at most 100 scaled units tall
            if(imageCard.height > (100.0F * scale)) {
                // For example, an image 160 units tall at scale 1 gets the factor 100 / 160 =
                // 0.625.
                float sc = (100.0F * scale) / imageCard.height;

                imageCard.setScale(sc, sc);
            }
        }

        setText(shoe.getSubName());
    }
}
