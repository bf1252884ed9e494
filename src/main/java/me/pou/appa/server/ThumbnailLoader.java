/*
 * Supplies a thumbnail bitmap by name on a worker thread, trying the local "thumb" cache first and
 * otherwise downloading it. The download URL is listThumbUrl followed by the name and ".png". The
 * decoded image is saved into the cache before it is handed to the listener, so later loads of the
 * same name skip the network.
 */
package me.pou.appa.server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import me.pou.appa.App;
import me.pou.appa.ui.listener.BitmapListener;

class ThumbnailLoader extends Thread {
    final ServerClient server;
    private final String thumbName;
    private final BitmapListener callback;

    ThumbnailLoader(ServerClient s, String n, BitmapListener b) {
        server = s;
        thumbName = n;
        callback = b;
    }

    @Override
    public void run() {
        // Any IOException raised in this block ends the thread without calling the listener.
        try {
            Bitmap image = App.loadCachedBitmap("thumb", thumbName);
            if (image != null) {
                callback.onBitmap(image);
            } else {
                URL url = new URL(server.listThumbUrl + thumbName + ".png");
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setDoInput(true);
                c.connect();
                InputStream is = c.getInputStream();
                image = BitmapFactory.decodeStream(is);
                App.saveBitmap(image, "thumb", thumbName);

                callback.onBitmap(image);
            }
        } catch (IOException e) {
        }
    }
}
