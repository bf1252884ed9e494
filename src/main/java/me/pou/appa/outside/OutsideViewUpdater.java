package me.pou.appa.outside;

class OutsideViewUpdater implements Runnable {
    final OutsideView view;

    OutsideViewUpdater(OutsideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Loads the current car into the backdrop and the current pet's looks into the companion,
        // and re-places the wall only for scene2 5 with subScene 3.
        view.backdrop.setCar(view.gameState.trophies.car);
        view.companion.applyAppearance(view.gameState.collectibles.pet);

        if (view.scene2 == 5 && view.subScene == 3) {
            view.placeWall();
        }
    }
}
