/*
 * Item source for one window style; its columns are that style's windows at levels 1 to 20, built
 * afresh on each call.
 */
package me.pou.appa.windows;

import android.graphics.Bitmap;

import java.util.ArrayList;

import me.pou.appa.creature.ItemSource;

public class WindowType extends ItemSource {

    public WindowType(int type) {
        super(type);
    }

    @Override
    public ArrayList getRows() {
        return null;
    }

    @Override
    public ArrayList getColumns() {
        ArrayList apps = new ArrayList();
        for (int track = 1; track <= 20; track++) {
            apps.add(new Window(this, track));
        }
        return apps;
    }

    public Bitmap getPreview() {
        // The preview uses colour points 2, so it goes through tinting and is cached like any
        // other window image.
        return Window.loadBitmap(getCount(), 2);
    }
}
