/*
 * Callback that receives a single Bitmap through onBitmap.
 */
package me.pou.appa.ui.listener;

import android.graphics.Bitmap;

public interface BitmapListener {

    void onBitmap(Bitmap bitmap);
}
