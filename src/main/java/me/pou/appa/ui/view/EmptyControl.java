/*
 * Control that does nothing: it draws no background, has no parent, and ignores every touch, drag
 * and release.
 */
package me.pou.appa.ui.view;

import me.pou.appa.App;
import me.pou.appa.AppView;
import me.pou.appa.progress.PetState;

public class EmptyControl extends Control {

    public EmptyControl(App app, PetState state, AppView view) {
        super(app, state, view, null, false);
    }

    @Override
    public void update(double delta) {
    }

    @Override
    public void setBounds(float left, float top, float right, float bottom) {
    }

    @Override
    public boolean onTouch(float x, float y) {
        // Returning false reports every tap as unhandled.
        return false;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onDrag(float x, float y) {
    }

    /**
     * Overriding the base layout leaves left, top, right and bottom at their default zero, since
     * setBounds is also empty.
     */
    @Override
    public void layout() {
    }
}
