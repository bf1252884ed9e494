/*
 * A list entry for one clothing item, captioned with its description and sharing one avatar scene
 * with the menus it opens. Tapping it opens an OutfitMenu when the item has rows and an
 * OutfitListMenu otherwise. renderPreview sets the button image from a bitmap cached under
 * "outfits/previews". On a miss it dresses the scene, renders the bitmap and saves it before use.
 */
package me.pou.appa.outfit;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.appa.App;
import me.pou.appa.bodycolor.BodyColorSlot;
import me.pou.appa.character.Avatar;
import me.pou.appa.sound.Sounds;
import me.pou.appa.ui.view.ImageCaption;
import me.pou.appa.ui.view.ScrollList;

public class OutfitButton extends ImageCaption {
    private Clothing outfit;
    private Avatar scene;

    public OutfitButton(ScrollList list, Clothing item, Avatar scene) {
        super(list, null, item.getDescription());

        this.outfit = item;
        this.scene = scene;
    }

    @Override
    public void onClick(float x, float y) {
        this.app.soundManager.play(Sounds.click);

        // A null result from getRows is the only case that leads to the list-style menu.
        ArrayList items = this.outfit.getRows();
        if (items != null) {
            this.view.setScreen(new OutfitMenu(this.app, this.state, this.view, this.list, false, this.outfit, items, this.scene));
        }
        else {
            this.view.setScreen(new OutfitListMenu(this.app, this.state, this.view, this.list, this.outfit, this.scene));
        }
    }

    public void renderPreview(Avatar scene) {
        // Previews are cached on disk by outfit id.
        String name = "c" + this.outfit.getCount();
        Bitmap bitmap = App.loadCachedBitmap("outfits/previews", name);
        if (bitmap == null) {
            // The body color node is looked up by the item's priority and the outfit node by its
            // default id, each created in the state if absent.
            scene.setBodyColor((BodyColorSlot) this.state.bodyColor.getOrCreateNodeById(this.outfit.getPriority()));
            scene.setOutfit((OutfitItemHolder) this.state.bathroomDecor.getOrCreateNodeById(this.outfit.getDefaultId()));
            bitmap = scene.renderBitmapFull();
            App.saveBitmap(bitmap, "outfits/previews", name);
        }

        this.setImage(bitmap);
        // Bottom-aligns the image at 103 scaled units, e.g. at scale 1 a card 60 units tall gets y
        // = 43.
        this.imageCard.y = 103.0F * this.scale - this.imageCard.height;
    }
}
