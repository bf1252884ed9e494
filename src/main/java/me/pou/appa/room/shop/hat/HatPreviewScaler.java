/*
 * Loads a hat's icon into its tile's sprite, centres it, and scales it down evenly when the icon
 * plus a 30-unit scaled margin would overflow the tile.
 */
package me.pou.appa.room.shop.hat;

// Renders the hat preview off the UI thread and shrinks it to fit the tile.
class HatPreviewScaler extends Thread {
    final HatItemTile owner;
    HatPreviewScaler(HatItemTile owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.preview.setBitmap(owner.hat.getHat().getIcon(true));
        owner.preview.setPosition(owner.width/2, owner.height/2);

        // Width is checked first, and height only when the width fits; with scale 1, a 200-wide
        // icon in a 215-wide tile gives 200+30=230>215, so the factor is 215/230, about 0.93, on
        // both axes.
        if (owner.preview.width+30*owner.scale > owner.width) {
            float factor = owner.width / (owner.preview.width+30*owner.scale);
            owner.preview.setScale(factor, factor);
            owner.preview.enableFiltering();
        } else if (owner.preview.height+30*owner.scale > owner.height) {
            float factor = owner.height / (owner.preview.height+30*owner.scale);
            owner.preview.setScale(factor, factor);
            owner.preview.enableFiltering();
        }

    }
}
