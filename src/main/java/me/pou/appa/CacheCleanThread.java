/*
 * Background thread that deletes the app's cache folder on external storage through
 * App.deleteRecursive when it exists, ignoring any exception.
 */
package me.pou.appa;

import android.os.Environment;

import java.io.File;

class CacheCleanThread extends Thread {
    final App app;

    CacheCleanThread(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        try {
            File cacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/me.pou.appa/cache");
            if (cacheDir.exists()) {
                this.app.deleteRecursive(cacheDir);
            }
        } catch (Exception ex) {
        }
    }
}
