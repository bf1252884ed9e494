/*
 * Runs once each time a WigView scrolls in. It puts the tile's wig icon into that view's sprite,
 * centres it, and shrinks it to leave a 30*scale margin. It reads the view's package-private tile
 * and wigView fields directly.
 */
package me.pou.appa.room.wigs;

// Loads and scales the wig image in the background.
class WigLayoutThread extends Thread {

    final WigView owner;

    WigLayoutThread(WigView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.wigView.setBitmap(owner.tile.getWig().getIcon(true));
        owner.wigView.setPosition(owner.width / 2, owner.height / 2);
        // Width is checked first; with width 215 and scale 1, an icon 300 wide gets 215/330, about
        // 0.65. Height is checked only when the width fits.
        if (owner.wigView.width + 30f * owner.scale > owner.width) {
            float scaleW = owner.width / (owner.wigView.width + 30f * owner.scale);
            owner.wigView.setScale(scaleW, scaleW);
            owner.wigView.enableFiltering();
        } else if (owner.wigView.height + 30f * owner.scale > owner.height) {
            float scaleH = owner.height / (owner.wigView.height + 30f * owner.scale);
            owner.wigView.setScale(scaleH, scaleH);
            owner.wigView.enableFiltering();
        }
    }

}
