package me.pou.appa.ui.view;

import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;

/**
 * Base screen or panel: it holds shared app references, the scaled margins and the bounds that
 * layout() fills in.
 */
public abstract class Control {

    public App app;
    public PetState state;
    public AssetManager assets;
    public AppView view;
    public Control parent;
    public boolean showBackground;
    public boolean enabled;
    protected float left;
    protected float top;
    protected float right;
    protected float bottom;
    protected float centerX;
    protected float centerY;
    protected float lastTouchX;
    protected float lastTouchY;
    protected float scale;
    protected float zeroMargin;
    protected float smallMargin;
    protected float largeMargin;
    protected boolean dismissed;
    private Paint backgroundPaint;
    private Disposable disposable;

    /**
     * Constructs a control.
     *
     * @param app            App instance
     * @param state          PetState instance
     * @param view           AppView instance
     * @param parent         Parent control
     * @param showBackground true if a background is shown, false otherwise
     */
    public Control(App app, PetState state, AppView view, Control parent, boolean showBackground) {
        this.app = app;
        this.state = state;
        this.view = view;
        this.parent = parent;
        this.showBackground = showBackground;
        enabled = true;
        assets = app.getAssets();
        scale = App.scale;
        // Margins are in unscaled units times App.scale; at scale 2, smallMargin is 20 and
        // largeMargin is 30.
        zeroMargin = 0f * scale;
        smallMargin = 10f * scale;
        largeMargin = 15f * scale;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);
        // Alpha 220 of 255 leaves the white background slightly see-through.
        backgroundPaint.setAlpha(220);
    }

    /**
     * Updates controller state.
     *
     * @param delta Change in time since last call to update.
     */
    public abstract void update(double delta);

    /**
     * Sets the control bounds.
     *
     * @param left   Left edge x coordinate
     * @param top    Top edge y coordinate
     * @param right  Right edge x coordinate
     * @param bottom Bottom edge y coordinate
     */
    public abstract void setBounds(float left, float top, float right, float bottom);

    /**
     * Draws the control.
     *
     * @param canvas Canvas on which the control is drawn
     */
    public void draw(Canvas canvas) {
        if (showBackground) {
            canvas.drawRect(left, top, right, bottom, backgroundPaint);
        }
    }

    /**
     * Triggered when the user is tapping the screen.
     *
     * @param x Tap x coordinate
     * @param y Tap y coordinate
     * @return True if the tap was handled, false otherwise
     */
    public abstract boolean onTouch(float x, float y);

    /**
     * Triggered by a quick swipe: the finger went down at (downX, downY) and was lifted at (x, y)
     * within half a second. No control reacts to it by default.
     */
    public void handleTripleTap(float downX, float downY, float x, float y) {
    }

    /**
     * Triggered when the user lifts their finger from the screen.
     */
    public abstract void onRelease();

    /**
     * Triggered when the user is dragging a finger on the screen.
     *
     * @param x Drag x coordinate
     * @param y Drag y coordinate
     */
    public abstract void onDrag(float x, float y);

    /**
     * Checks if the given coordinate is located inside the control bounds.
     *
     * @param x Point x coordinate
     * @param y Point y coordinate
     * @return True if the point lies within the bounds, false otherwise
     */
    public final boolean containsPoint(float x, float y) {
        // The edges count as inside, and the point is recorded only on a hit; ScrollList.onDrag
        // measures drag distance from this point.
        if (x >= left && x <= right && y >= top && y <= bottom) {
            lastTouchX = x;
            lastTouchY = y;
            return true;
        }
        return false;
    }

    /**
     * Marks the control as dismissed.
     */
    public void dismiss() {
        dismissed = true;
    }

    /**
     * Does nothing unless a Disposable has been assigned.
     */
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void onShow() {}

    public void onHide() {}

    /**
     * Computes the control bounds from the size of the view.
     */
    public void layout() {
        left = 0f;
        right = view.width;
        // centerX is half the width, which is the true center only while left is 0.
        centerX = (right - left) / 2f;
        // The content area begins below the top bar, so centerY is the midpoint of the area under
        // the bar.
        top = view.topBarHeight;
        bottom = view.height;
        centerY = top + (bottom - top) / 2f;
    }

}
