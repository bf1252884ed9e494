package me.pou.appa.room.outfits;

/**
 * Renders the outfit image of one {@link OutfitPreview} on a background
 * thread and centers it in the tile.
 */
class OutfitPreviewRenderer extends Thread {
    /**
     * Runs after each scroll-in.
     */
    final OutfitPreview owner;

    OutfitPreviewRenderer(OutfitPreview owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The bitmap is set from this thread while the UI thread may be drawing; the render scale
        // of 0.5 matches the neckwear previews.
        this.owner.sprite.setBitmap(this.owner.item.getItem().renderPreview(this.owner.app, this.owner.state, null, 0.5f, this.owner.item));
        this.owner.sprite.setPosition((float) (this.owner.width / 2), (float) (this.owner.height / 2));
    }
}
