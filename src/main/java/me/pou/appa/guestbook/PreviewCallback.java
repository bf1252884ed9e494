/*
 * Turns a loaded bitmap into the owning row's preview sprite, scaled to the row's height.
 */
package me.pou.appa.guestbook;

import android.graphics.Bitmap;

import me.pou.appa.util.graphics.Sprite;
import me.pou.appa.ui.listener.BitmapListener;

class PreviewCallback implements BitmapListener {
    final ItemRow owner;
    
    PreviewCallback(ItemRow owner) {
        this.owner = owner;
    }
    
    @Override
    public void onBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.owner.preview = new Sprite(bitmap);
            this.owner.preview.setPosition(50 * this.owner.scale, 50 * this.owner.scale);
            // Dividing row height by bitmap height fits the image to the row; for example, 100 /
            // 200 gives a scale of 0.5.
            float s = this.owner.height / this.owner.preview.height;
            this.owner.preview.setScale(s, s);
            this.owner.preview.enableFiltering();
        }
    }
}
