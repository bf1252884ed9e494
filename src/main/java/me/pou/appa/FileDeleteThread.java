/*
 * Background thread that deletes the file at filePath and reports through callback: true once
 * delete returns, whether or not a file was removed, and false only when an exception is thrown.
 */
package me.pou.appa;

import java.io.File;

import me.pou.appa.ui.listener.BooleanListener;

class FileDeleteThread extends Thread {
    final App app;
    private final String filePath;
    private final BooleanListener callback;

    FileDeleteThread(App app, String filePath, BooleanListener callback) {
        this.app = app;
        this.filePath = filePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            new File(this.filePath).delete();
            this.callback.onChanged(true);
        } catch (Exception ex) {
            this.callback.onChanged(false);
        }
    }
}
