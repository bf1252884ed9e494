/*
 * Filters a folder listing down to plain files whose name ends in .png; accept looks only at the
 * file itself.
 */
package me.pou.appa;

import java.io.File;
import java.io.FileFilter;

/**
 * Lets through the photos in the photo folder: plain files saved as PNG, as the snapshot dialog
 * saves them.
 */
class PhotoFileFilter implements FileFilter {
    final App app;

    PhotoFileFilter(App app) {
        this.app = app;
    }

    @Override
    public boolean accept(File file) {
        // Lower-casing the name first lets ".PNG" and ".Png" through as well.
        return file.isFile() && file.getName().toLowerCase().endsWith(".png");
    }
}
