/*
 * When run, replaces the current view's screen with a CarMenu built from the scene's fields; the
 * current view must be an OutsideView or the cast fails.
 */
package me.pou.appa.game.hilldrive;

import me.pou.appa.garage.car.CarMenu;
import me.pou.appa.outside.OutsideView;
import me.pou.appa.ui.listener.ActionListener;

class HillDriveOutsideCallback implements ActionListener {
    final HillDriveScene screen;

    HillDriveOutsideCallback(HillDriveScene hillDriveScene) {
        this.screen = hillDriveScene;
    }

    @Override
    public void execute() {
        this.screen.app.currentView.setScreen(new CarMenu(this.screen.app, this.screen.state, this.screen.app.currentView, this.screen.parent, ((OutsideView) this.screen.app.currentView).getBackdrop()));
    }
}
