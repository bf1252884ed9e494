/*
 * Background thread that PNG-encodes the bitmap into memory, then writes it as fileName inside
 * folderName under the app's cache folder on external storage, replacing any existing file. Any
 * failure is swallowed and nothing reports success.
 */
package me.pou.appa;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;

class BitmapSaveThread extends Thread {
    private final Bitmap bitmap;
    private final String folderName;
    private final String fileName;

    BitmapSaveThread(Bitmap bitmap, String folderName, String fileName) {
        this.bitmap = bitmap;
        this.folderName = folderName;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Nothing is written if compression fails.
            if (this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)) {
                String storagePath = "Android/data/me.pou.appa/cache/";
                // folderName is appended as given after the cache path.
                storagePath = new StringBuilder(String.valueOf(storagePath)).append(this.folderName).toString();
                File os = new File(Environment.getExternalStorageDirectory(), storagePath);
                os.mkdirs();
                os = new File(os, this.fileName);
                // The old file is deleted first, and bytes are written only if a new empty file
                // could be created.
                os.delete();
                if (os.createNewFile()) {
                    OutputStream os2 = App.instance.getContentResolver().openOutputStream(Uri.fromFile(os));
                    os2.write(bos.toByteArray());
                    os2.flush();
                    os2.close();
                }
            }
        } catch (Exception e) {
        }
    }
}
