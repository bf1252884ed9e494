/*
 * Action whose run re-runs refresh on the held SceneButton, updating its status icon and caption.
 */
package me.pou.appa.g.scene;

import me.pou.appa.creature.Action;

class SceneButtonCallback implements Action {
    final SceneButton button;

    SceneButtonCallback(SceneButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.refresh();
    }
}
