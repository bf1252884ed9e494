package me.pou.appa.ui.view;

import android.graphics.Canvas;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;

/**
 * Item in a ScrollList; x and y are its offsets inside the list's scrolled content, set by
 * ScrollList.layout().
 */
public abstract class Element {

    public float x;
    public float y;
    public float width;
    public float height;
    public float scale;
    public ScrollList list;
    public App app;
    public PetState state;
    public AppView view;

    /**
     * Scroll list element which holds a width, height and can be drawn on a canvas.
     */
    public Element(ScrollList list, float width, float height) {
        this.list = list;
        // The list must already be constructed, because app, state and view are copied from it
        // here.
        this.app = list.app;
        this.state = list.state;
        this.view = list.view;
        scale = App.scale;
        // The size is stored scaled; for example, width 100 at scale 1.5 becomes 150.
        this.width = width * scale;
        this.height = height * scale;
    }

    /**
     * Called by ScrollList when the element leaves the visible range; onScrolledIn is called when
     * it enters.
     */
    public void onScrolledOut() {
    }

    public void onScrolledIn() {
    }

    /**
     * Updates graphic state.
     *
     * @param delta Change in time since last call to update
     */
    public abstract void update(double delta);

    /**
     * Draws the graphic object on a canvas.
     *
     * @param canvas Canvas on which the object is drawn
     */
    public abstract void draw(Canvas canvas);

    /**
     * Triggered from a parent list when the graphic object
     * is tapped by the user.
     *
     * @param x Touch x coordinate
     * @param y Touch y coordinate
     */
    public abstract void onClick(float x, float y);
}
